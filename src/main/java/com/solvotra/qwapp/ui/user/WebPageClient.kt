package com.solvotra.qwapp.ui.user

import android.webkit.WebViewClient

/** Keeps the links of a web page in its web view. */
class WebPageClient : WebViewClient()
