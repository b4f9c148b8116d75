/*
 * Loads one home-page payload from Api.Home0 and binds it into the home screen. onViewCreated
 * wires the header click listeners, then starts the request, and the loading listener hands the
 * result to initData. initData fills a banner pager, a category grid, a wide ad, up to three
 * announcement ads, floor rows with nested goods grids, a recommended goods grid, an optional
 * pop-up web dialog and a title bar that fades as the page scrolls. Every step calls
 * requireView(), so initData must only run while the fragment's view exists. onClick sends header
 * taps to customer service or to the search screens.
 */
package com.solvotra.qwapp.ui.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v4.view.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solvotra.qwapp.R
import com.solvotra.qwapp.adapter.GoodsGridAdapter
import com.solvotra.qwapp.base.BaseFragment
import com.solvotra.qwapp.entity.HomeEntity0
import com.solvotra.qwapp.entity.Link
import com.solvotra.qwapp.manager.UserInfoManager
import com.solvotra.qwapp.network.Api
import com.solvotra.qwapp.network.LoadData
import com.solvotra.qwapp.tools.StringAttr
import com.solvotra.qwapp.ui.goods.SearchActivity
import com.solvotra.qwapp.ui.goods.SearchResultActivity
import com.solvotra.qwapp.widget.dialog.FullWebDialog
import com.zhusx.core.adapter._BaseRecyclerAdapter
import com.zhusx.core.adapter._ViewHolder
import com.zhusx.core.widget._CirclePageIndicatorView
import com.zhusx.core.widget._LooperViewPager
import com.zhusx.core.widget.view._FrameLayout

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class HomeFragment0 : BaseFragment() {

    /**
     * Delegated to StringAttr; holds the last pop-up URL shown, and initData compares against it
     * so the same pop-up is not opened twice in a row.
     */
    private var pop_ad: String by StringAttr()

    /**
     * Assigned in initRequest; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var homeData: LoadData<HomeEntity0>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners are wired before the request starts, so the header works while data is
        // still loading.
        initView()
        initRequest()
    }

    private fun initRequest() {

        homeData = LoadData(Api.Home0, this)
        // The listener gets the scroll view and homeData; its callback uses data!!, so a null
        // result throws instead of binding an empty screen.
        homeData._setOnLoadingListener(InitRequestListener<HomeEntity0>(
            requireView().findViewById<NestedScrollView>(R.id.scrollView), homeData
        ) { data -> initData(data!!) })
        // Starts the load; initData runs only from the listener above.
        homeData._refreshData()

    }

    /**
     * All five header views share this fragment as their listener, and onClick tells them apart by
     * view id.
     */
    private fun initView() {

        requireView().apply {
            findViewById<ImageView>(R.id.iv_message_1).setOnClickListener(this@HomeFragment0)
            findViewById<ImageView>(R.id.iv_message_2).setOnClickListener(this@HomeFragment0)
            findViewById<ImageView>(R.id.iv_search).setOnClickListener(this@HomeFragment0)
            findViewById<TextView>(R.id.tv_search).setOnClickListener(this@HomeFragment0)
            findViewById<ImageView>(R.id.iv_search2).setOnClickListener(this@HomeFragment0)
        }
    }

    fun initData(data: HomeEntity0) {

        // hot_key becomes the search box text, which the iv_search2 branch of onClick later sends
        // as the query.
        UserInfoManager.setKeyword(data.hot_keywords)
        requireView().findViewById<TextView>(R.id.tv_search).text = data.hot_key

        // banner
        requireView().findViewById<_LooperViewPager>(R.id.viewPager).adapter = BannerPagerAdapter(data.banner)
        // The indicator is bound to the same viewPager id that just got the banner adapter, so it
        // follows those pages.
        requireView().findViewById<_CirclePageIndicatorView>(R.id.pagerIndicator).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // Only a non-null empty list hides lv_conter; a null banner leaves it in its layout state.
        if (data.banner?.isEmpty() == true) {
            requireView().findViewById<_FrameLayout>(R.id.lv_conter).visibility = View.GONE
        }

        // top ad
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).adapter = object : _BaseRecyclerAdapter<Link>(R.layout.item_grid_home2_category, data.cat_ads) {
            // Category images are rounded by 5dp, converted to pixels with anko's dip.
            override fun bindViewHolder(holder: _ViewHolder, position: Int, link: Link) {

                val view = holder.getView<ImageView>(R.id.iv_image)
                Glide.with(view).load(link.img_url).apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(view.context.dip(5))
                    )
                ).into(view)

                holder.getView<TextView>(R.id.tv_name).text = link.title

                holder.rootView.setOnClickListener { link.goLink(it.context) }
            }
        }
        // Visibility is set in both branches, so a later call with categories shows a grid that an
        // earlier empty result hid.
        if (data.cat_ads.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).visibility = GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).visibility = VISIBLE
        }

        // top 2 ad
        data.ht_ad?.let { ad ->
            requireView().findViewById<_FrameLayout>(R.id.fl_top_lenghtimg).visibility = VISIBLE
            // Runs only when ht_ad is non-null; fl_top_lenghtimg is never hidden here, so with no
            // ad it keeps its layout default.
            val imgView = requireView().findViewById<ImageView>(R.id.img_image)
            Glide.with(imgView).load(ad.img_url).into(imgView)
            // Looks up the same img_image view again to attach the click.
            requireView().findViewById<ImageView>(R.id.img_image)
                .setOnClickListener { ad.goLink(it.context) }
        }

        // top 3 gg 图片
        data.product_announcement?.let {
            // first ad
            if (!it.isNullOrEmpty()) {
                // Only a non-empty list makes the container visible; an empty list leaves it
                // untouched.
                val ad = it[0]
                requireView().findViewById<LinearLayout>(R.id.ll_margin_three_ad_top).visibility =
                    VISIBLE
                val imgView = requireView().findViewById<ImageView>(R.id.iv_ad1)
                Glide.with(imgView).load(ad.img_url).into(imgView)
                imgView.setOnClickListener { ad.goLink(it.context) }
            }
            // second ad
            if (it.size >= 2) {
                // Slots are filled by list size: with two entries iv_ad1 and iv_ad2 are bound and
                // iv_ad3 keeps its layout image.
                val ad = it[1]
                val imgView = requireView().findViewById<ImageView>(R.id.iv_ad2)
                Glide.with(imgView).load(ad.img_url).into(imgView)
                imgView.setOnClickListener { ad.goLink(it.context) }
            }
            // third ad
            if (it.size >= 3) {
                val ad = it[2]
                val imgView = requireView().findViewById<ImageView>(R.id.iv_ad3)
                Glide.with(imgView).load(ad.img_url).into(imgView)
                imgView.setOnClickListener { ad.goLink(it.context) }
            }
        }

        // One row per floor_cat entry, each with a heading, an optional ad image and an optional
        // goods grid.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFloor).adapter = object : _BaseRecyclerAdapter<HomeEntity0.Home0FloorCat>(R.layout.item_list_home0_floor, data.floor_cat) {
            override fun bindViewHolder(holder: _ViewHolder, position: Int, floor: HomeEntity0.Home0FloorCat) {

                // floor_heading is read without a null check and its goLink handles the heading
                // tap.
                holder.getView<TextView>(R.id.tv_name).text = floor.floor_heading.title
                holder.getView<TextView>(R.id.tv_name)
                    .setOnClickListener { floor.floor_heading.goLink(it.context) }

                // layout_image and the goods grid are hidden first, and shown again only when this
                // floor has an ad or goods, so a recycled row keeps nothing of an earlier floor.
                holder.getView<View>(R.id.layout_image).visibility = GONE
                holder.getView<RecyclerView>(R.id.recyclerView_goods).visibility = GONE
                // The ad image gets only a 1dp rounding, unlike the 5dp on category icons.
                floor.floor_ad?.let { ad ->
                    holder.getView<View>(R.id.layout_image).visibility = VISIBLE
                    holder.getView<ImageView>(R.id.img_image).let {
                        Glide.with(it).load(ad.img_url).apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(it.context.dip(1))
                            )
                        ).into(it)
                    }
                    holder.getView<ImageView>(R.id.img_image).setOnClickListener { ad.goLink(it.context) }
                }

                floor.goods_list?.let {
                    if (!it.isNullOrEmpty()) {
                        // Each bind creates a new three-column GridLayoutManager and a new inner
                        // adapter, so a recycled row never shows another floor's goods.
                        holder.getView<RecyclerView>(R.id.recyclerView_goods).layoutManager = GridLayoutManager(context, 3)
                        holder.getView<RecyclerView>(R.id.recyclerView_goods).isNestedScrollingEnabled = true
                        holder.getView<RecyclerView>(R.id.recyclerView_goods).setHasFixedSize(false)
                        holder.getView<RecyclerView>(R.id.recyclerView_goods).visibility = VISIBLE
                        // The inner adapter reads floor.goods_list directly, the same list checked
                        // non-empty above.
                        holder.getView<RecyclerView>(R.id.recyclerView_goods).adapter = object : _BaseRecyclerAdapter<Link>(R.layout.item_grid_image, floor.goods_list) {
                            override fun bindViewHolder(holder: _ViewHolder, position: Int, link: Link) {

                                holder.getView<ImageView>(R.id.iv_image).let {
                                    Glide.with(it).load(link.img_url).apply(
                                        RequestOptions.bitmapTransform(
                                            RoundedCorners(it.context.dip(1))
                                        )
                                    ).into(it)
                                }

                                // Each goods cell opens its own link on tap.
                                holder.rootView.setOnClickListener { link.goLink(it.context) }

                            }
                        }
                    }
                }
            }
        }

        // recommended goods
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            GoodsGridAdapter(data.goods_recommend)
        //pop广告
        data.pop_layer?.let {
            // The URL must be longer than five characters and differ from pop_ad; it is stored
            // before the dialog opens, so a repeat of the same URL is skipped.
            if (it.length > 5 && pop_ad != it) {
                pop_ad = it
                FullWebDialog(requireActivity()).apply {
                    setUrl(it)
                    show()
                }
            }
        }

        //滑动过程中的处理
        val startY = requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollY
        // density is null when context is null, and the !! on the next line then throws.
        val density: Float? = context?.resources?.displayMetrics?.density
        // 440dp converted to pixels with +0.5 for rounding; at density 3 this gives 1320.5.
        val currentHeaderHeight = (440 * density!! + 0.5f)
        // startY is read once when initData runs, so offsets are measured from that scroll
        // position.
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ -> // scrollY为滑动值
                if ((scrollY - startY).toFloat() <= currentHeaderHeight) {
                    requireView().findViewById<LinearLayout>(R.id.layout_title).alpha = (scrollY - startY) * 1.0f / currentHeaderHeight
                    requireView().findViewById<RelativeLayout>(R.id.layout_title_1).visibility = VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_title_2).visibility = GONE
                } else if (scrollY - startY > currentHeaderHeight) {
                    // Past the header the title is fully opaque and layout_title_2 replaces
                    // layout_title_1.
                    requireView().findViewById<LinearLayout>(R.id.layout_title).alpha = 1.0f
                    requireView().findViewById<RelativeLayout>(R.id.layout_title_1).visibility = GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_title_2).visibility = VISIBLE
                }
            })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_message_1 -> {
                // Both message icons open the same customer service entry with the same label; the
                // cast throws ClassCastException if the view's context is not an Activity.
                openKefu("首页", v.context as Activity)
            }

            R.id.iv_message_2 -> {
                openKefu("首页", v.context as Activity)
            }

            R.id.iv_search -> {
                // The search icon and the search text both open a blank search screen.
                requireActivity().startActivity<SearchActivity>()
            }
            R.id.tv_search -> {
                requireActivity().startActivity<SearchActivity>()
            }
            R.id.iv_search2 -> {

                // The search box shows hot_key from initData; empty text opens a blank search,
                // otherwise the text is passed to SearchResultActivity under the key "data".
                var hintString = requireView().findViewById<TextView>(R.id.tv_search).text
                if (hintString.isNullOrEmpty()) {
                    requireActivity().startActivity<SearchActivity>()
                } else {
                    requireActivity().startActivity<SearchResultActivity>("data" to hintString)
                }
            }

        }
    }


}
