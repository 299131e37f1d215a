// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it off (it draws its own legend). */
public class Legend extends ComponentBase {
}
