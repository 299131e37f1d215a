/*
 * Converts between pixels and dp using a density factor computed on the first conversion and
 * cached in static fields. Later calls reuse that factor whatever context they pass. The screen
 * methods cast the context to Activity and read real metrics from its default display.
 */
package ru.tordarix.zhkh.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public final class DimensionUtils {
	private static float PIXELS_PER_ONE_DP;
	private static boolean sIsInitialised = false;

	private static void initialise(Context context) {
		// Example: 480 dpi / 160 gives a factor of 3.0.
		PIXELS_PER_ONE_DP = (float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
		sIsInitialised = true;
	}

	public static float pxToDp(Context context, float px) {
		if (!sIsInitialised) initialise(context);
		// Removes the 0.5 rounding term added by dpToPx. With factor 3, 10 dp gives 30.5 px, and
		// 30.5 px gives back 10 dp.
		return (px - 0.5f) / PIXELS_PER_ONE_DP;
	}

	public static float dpToPx(Context context, float dp) {
		if (!sIsInitialised) initialise(context);
		return dp * PIXELS_PER_ONE_DP + 0.5f;
	}
	
	/**
	 * Diagonal in inches from pixels per dpi. Example: 1080/400 = 2.7 and 1920/400 = 4.8, so
	 * sqrt(7.29 + 23.04) ≈ 5.51.
	 */
	public static float getScreenSize(Context c) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity)c).getWindowManager()
				.getDefaultDisplay().getRealMetrics(displayMetrics);
	    double x = displayMetrics.widthPixels/displayMetrics.xdpi;
	    double y = displayMetrics.heightPixels/displayMetrics.ydpi;
		return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}

	public static float getScreenWidthInDp(Context c) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity)c).getWindowManager()
				.getDefaultDisplay().getRealMetrics(displayMetrics);
		// The density is worked out again here, not taken from the cached factor.
		float density = ((float) displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		return (float) displayMetrics.widthPixels / density;
	}

	public static Point getDisplaySize(Context c) {
		Display display = ((Activity)c).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getRealSize(size);
		return size;
	}
}
