package com.solvotra.qwapp.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView

/** A web page over the whole screen; back closes it. */
class FullWebDialog(activity: Activity) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
    private val webView = WebView(activity).also { setContentView(it) }

    fun setUrl(url: String) = webView.loadUrl(url)
}
