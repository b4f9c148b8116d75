/* Stand-in for the author's older utility library, com.zsx (stubs/, see README): unit conversion. */
package com.zsx.util;

import android.content.Context;

public class _DensityUtil {
    /** Dips to pixels, rounded. */
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
