/*
 * Turns the banner's links into pager pages. A null list becomes an empty one, so the pager then
 * has no pages.
 */
package com.solvotra.qwapp.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.solvotra.qwapp.entity.Link
import com.zhusx.core.adapter.Lib_BasePagerAdapter

/** The home banner: a picture for each link; a tap opens it. */
class BannerPagerAdapter(list: List<Link>?) : Lib_BasePagerAdapter<Link>(list ?: emptyList()) {

    override fun getView(inflater: LayoutInflater, position: Int, item: Link, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given; otherwise it makes a new ImageView that
        // centre-crops its picture.
        val view = convertView as ImageView? ?: ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        Glide.with(view).load(item.img_url).into(view)
        // Replaced on every call, so a reused view opens the link of the item it now shows.
        view.setOnClickListener { item.goLink(it.context) }
        return view
    }
}
