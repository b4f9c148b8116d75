package com.solvotra.qwapp.entity

import com.lordenor.qwapp.entity.HomeEntity

/** The answer of Api.Home0: the sections of HomeFragment0, each of them optional. */
class HomeEntity0 {
    var hot_key: String? = null
    var hot_keywords: List<String>? = null
    var banner: List<Link>? = null
    var cat_ads: List<Link>? = null
    var ht_ad: Link? = null
    var product_announcement: List<Link>? = null
    var floor_cat: List<Home0FloorCat>? = null
    var goods_recommend: List<HomeEntity.HomeItem>? = null
    /** The address of the pop-up page. */
    var pop_layer: String? = null

    class Home0FloorCat {
        lateinit var floor_heading: Link
        var floor_ad: Link? = null
        var goods_list: List<Link>? = null
    }
}
