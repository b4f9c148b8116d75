package com.lordenor.qwapp.util;

import android.content.Context;

public class UnitUtils {

	/** Dips to pixels, rounded: 10 dp is 30 px at density 3. */
	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen width in pixels. */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
