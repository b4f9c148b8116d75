/*
 * Stand-in for the Baidu app-statistics SDK (stubs/, see README; an analytics service is not
 * rebuilt): events, visits and page views are written to the log under the tag "StatService".
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", eventId + " " + label);
    }

    public static void onResume(Context context) {
        Log.i("StatService", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("StatService", "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String page) {
        Log.i("StatService", "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i("StatService", "onPageEnd " + page);
    }
}
