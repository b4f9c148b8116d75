/*
 * Stand-in for the Baidu app-statistics SDK (stubs/, see README; an analytics service is not
 * rebuilt): events are written to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", eventId + " " + label);
    }
}
