/* Stand-in for the author's older utility library, com.zsx (stubs/, see README): screen size. */
package com.zsx.util;

import android.content.Context;

public class Lib_Util_Widget {
    /** The screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
