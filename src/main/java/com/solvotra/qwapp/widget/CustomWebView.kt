package com.solvotra.qwapp.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web pages' view. */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    /** Loads the address, which carries the token query; without an address nothing loads. */
    fun loadUrlWithToken(url: String?) {
        url?.let { loadUrl(it) }
    }
}
