/*
 * Converts between dp and px with the system display density, cutting each result down to a whole
 * number.
 */
package ru.tordarix.chartlib.utils;

import android.content.res.Resources;

public class Sizes {
	/** @return dp -> px */
	public static float dpToPx(float dp) {
		// The int cast truncates: with density 2.75, 10 dp gives 27.5, returned as 27.
		return (int) (   dp * Resources.getSystem().getDisplayMetrics().density   );
	}
	/** @return px -> dp */
	public static float pxToDp(float px) {
		return (int) (   px / Resources.getSystem().getDisplayMetrics().density   );
	}
}
