package com.solvotra.qwapp.entity

import android.content.Context
import android.content.Intent
import com.solvotra.qwapp.ui.user.WebActivity

/** A picture that links to a web page. */
class Link {
    var title: String? = null
    var img_url: String? = null
    var link_url: String? = null

    /** Opens link_url in WebActivity under title. */
    fun goLink(context: Context) = context.startActivity(
        Intent(context, WebActivity::class.java).putExtra("123123", "web").putExtra("data", link_url)
            .putExtra(Intent.EXTRA_TITLE, title)
    )
}
