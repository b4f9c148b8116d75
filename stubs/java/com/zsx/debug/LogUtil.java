/* Stand-in for the author's older utility library, com.zsx (stubs/, see README): the debug log. */
package com.zsx.debug;

import android.util.Log;

public class LogUtil {
    /** Whether debug messages are logged; off, as in a release build. */
    public static boolean DEBUG = false;

    /** Logs msg under the simple class name of tag. */
    public static void e(Object tag, String msg) {
        Log.e(tag.getClass().getSimpleName(), msg);
    }

    /** Logs the error with its stack trace. */
    public static void e(Throwable e) {
        Log.e("LogUtil", String.valueOf(e.getMessage()), e);
    }
}
