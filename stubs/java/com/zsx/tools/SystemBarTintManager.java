/*
 * Stand-in for the author's older utility library, com.zsx (stubs/, see README): the status-bar
 * tint, handed on to the served SystemBarTint library.
 */
package com.zsx.tools;

import android.app.Activity;

public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
