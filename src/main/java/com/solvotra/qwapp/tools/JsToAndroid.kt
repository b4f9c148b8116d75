package com.solvotra.qwapp.tools

import android.webkit.JavascriptInterface
import com.solvotra.qwapp.ui.user.WebActivity

/** The web pages' "zt" bridge: a page's pay calls, with the order as JSON, run on the activity's thread. */
class JsToAndroid(private val activity: WebActivity) {
    @JavascriptInterface
    fun coursePayStringCreat(info: String) = activity.runOnUiThread { activity.coursePayStringCreat(info) }

    @JavascriptInterface
    fun vipPayStringCreat(info: String) = activity.runOnUiThread { activity.vipPayStringCreat(info) }
}
