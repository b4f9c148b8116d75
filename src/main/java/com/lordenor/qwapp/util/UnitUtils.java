package com.lordenor.qwapp.util;

import android.content.Context;

import com.zsx.util.Lib_Util_Widget;
import com.zsx.util._DensityUtil;

import java.util.UUID;

public class UnitUtils {

	/** Dips to pixels, rounded: 10 dp is 30 px at density 3. */
	public static int dip2px(Context context, int dip) {
		return _DensityUtil.dip2px(context, dip);
	}

	/** The screen width in pixels. */
	public static int getWidth(Context context) {
		return Lib_Util_Widget.getWidth(context);
	}

	/** A new chat user name, 16 lower-case letters and digits, different on every call. */
	public static String getRandomAccount() {
		return "qw" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
	}
}
