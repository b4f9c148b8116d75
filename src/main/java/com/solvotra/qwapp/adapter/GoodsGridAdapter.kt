/*
 * Binds each HomeItem into a goods row. Glide loads img_url into the image, main_title and the
 * price (with a "¥" prefix) become text, and a tap hands the item to HomeEntity.gotoActivity.
 */
package com.solvotra.qwapp.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lordenor.qwapp.R
import com.lordenor.qwapp.entity.HomeEntity
import com.zhusx.core.adapter._BaseRecyclerAdapter
import com.zhusx.core.adapter._ViewHolder

/** Goods with picture, name and price; a tap opens the goods. */
class GoodsGridAdapter(list: List<HomeEntity.HomeItem>?) :
    _BaseRecyclerAdapter<HomeEntity.HomeItem>(R.layout.item_shopping_goods_tuijian, list) {

    override fun bindViewHolder(holder: _ViewHolder, position: Int, item: HomeEntity.HomeItem) {
        holder.getView<ImageView>(R.id.iv_image).let { Glide.with(it).load(item.img_url).into(it) }
        holder.getView<TextView>(R.id.tv_name).text = item.main_title
        holder.getView<TextView>(R.id.tv_price).text = "¥" + item.goods_price
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows.
        holder.rootView.setOnClickListener { HomeEntity.gotoActivity(item, it.context) }
    }
}
