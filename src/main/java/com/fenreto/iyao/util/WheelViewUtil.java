/*
 * Converts density-independent pixels to physical pixels for the current screen.
 */
package com.fenreto.iyao.util;

import android.content.Context;

/**
 * 滚轮控件尺寸工具
 */
public class WheelViewUtil {

	/**
	 * dp转px
	 */
	public static int dipToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest pixel. Example: 3dp at
		// density 1.5 is 4.5 + 0.5 = 5.0, so 5px.
		return (int) (dp * density + 0.5f);
	}
}
