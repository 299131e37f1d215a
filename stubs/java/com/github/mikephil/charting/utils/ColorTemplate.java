// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.utils;

/** Ready-made colour palettes (ARGB ints); the colour values are this stand-in's own choice. */
public final class ColorTemplate {
    private ColorTemplate() {}

    /** Soft pastels. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFFC2EBB4, 0xFFFFF5A3, 0xFFFFD6A1, 0xFFA3DBF5, 0xFFFFB3BA };
    /** Bright warm and cool tones. */
    public static final int[] JOYFUL_COLORS = {
            0xFFE0405F, 0xFFF7A03C, 0xFFF5DD4B, 0xFF4FBF73, 0xFF36A2C9 };
    /** Strong saturated colours. */
    public static final int[] COLORFUL_COLORS = {
            0xFFC4273A, 0xFFF0B823, 0xFF2E9E58, 0xFF2A6FB8, 0xFF8E3FAF };
    /** Muted light blues and greens. */
    public static final int[] LIBERTY_COLORS = {
            0xFFCFE8F0, 0xFF9CCFE0, 0xFF6FB7C9, 0xFF4F9BAA, 0xFF3D7A86 };
    /** Pale tints. */
    public static final int[] PASTEL_COLORS = {
            0xFFB0C4DE, 0xFFE6C3A8, 0xFFD4E6A8, 0xFFC8A8E6, 0xFFA8E6D9 };
}
