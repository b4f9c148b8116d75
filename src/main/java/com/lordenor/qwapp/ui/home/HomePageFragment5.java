/*
 * Loads one ad-slot list through LoadData when the view is created and, on a successful load,
 * spreads its items over the page: a banner pager with a circle indicator, a four-column icon
 * grid, four images sized in code in two rows, and three three-column price grids each headed by a
 * full-width image. Every item click passes its item to HomeEntity.gotoActivity, except grid icons
 * carrying the category title, which call gocat. The search label reaches goSearch through the
 * generated binding class. The RecyclerView and image fields are assigned only inside the load
 * callback, so they stay null until a load with enough items completes.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * Home page built from one ad-slot list, where each screen block reads fixed positions of that
 * list. The load needs at least 22 items. With fewer, only a toast is shown and no block is
 * filled.
 */
public class HomePageFragment5 extends _BaseFragment {
    /**
     * Set by the generated binding after inflation and set again from the root view in the load
     * callback; the same holds for mCircleBarView and topView.
     */
    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;
    @BindView(R.id.cn_home_circle)
    public CircleBarView mCircleBarView;
    @BindView(R.id.layout_top)
    public View topView;

    /**
     * Assigned only in onLoadComplete, so they are null before a successful load and stay null if
     * the list is too short.
     */
    RecyclerView f3RV, f4RV,f5RV,f6RV;

    SimpleImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    /**
     * Loader for the ad-slot list, created anew in every onViewCreated call; its listener fills
     * the page from the result.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated layout to the fragment machinery rather than
        // adding it to container here.
        return inflater.inflate(R.layout.fragment_homepage5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enum constant picks the endpoint; passing this ties the loader to the fragment.
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                // Positions 0 to 21 are read below, so the size check guards every later get and
                // subList call.
                List<HomeEntity.HomeItem> tjList = t.getData();
                if (tjList.size() < 22) {
                    _showToast("广告位数不能小于22个");
                    return;
                }
                // The lambda's view is the root passed to onViewCreated, so these lookups read the
                // same layout the binding used.
                topView = view.findViewById(R.id.layout_top);
                mViewPager = (ViewPager) view.findViewById(R.id.viewPager1);
                mCircleBarView = (CircleBarView) view.findViewById(R.id.cn_home_circle);
                ViewGroup.LayoutParams lp = topView.getLayoutParams();
                // The top block is half as tall as the screen is wide, e.g. a 1080 px screen gives
                // 540 px.
                lp.height = (int) (_getFullScreenWidth() * 0.5f);
                topView.setLayoutParams(lp);
                // Items 0 to 2 become the three banner pages; subList gives a view backed by
                // tjList, not a copy.
                mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 3)) {

                    @Override
                    public View getView(LayoutInflater layoutInflater, int position, HomeEntity.HomeItem item, View view, ViewGroup viewGroup) {
                        // A recycled page view is reused as is; only a null one causes a new
                        // SimpleImageView.
                        if (view == null) {
                            view = new SimpleImageView(layoutInflater.getContext());
                        }
                        // The listener is set on every call, so a reused view always opens the
                        // item now shown in it.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                        _displayFrescoImage(item.img_url, (SimpleImageView) view);
                        return view;
                    }

                });
                // Links the circle indicator to the pager that now holds the three banner pages.
                mCircleBarView._setViewPager(mViewPager);
                f3RV = (RecyclerView) view.findViewById(R.id.rv_f3);
                f3RV.setLayoutManager(new GridLayoutManager(getContext(), 4));
                // With nested scrolling off, this grid does not pass scroll events to a scrolling
                // parent.
                f3RV.setNestedScrollingEnabled(false);
                f3RV.setHasFixedSize(true);
                // Items 3 to 6 fill the single four-column row.
                f3RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3, 7)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);
                        SimpleImageView topView = holder.getView(R.id.iv_top_img);

                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        // The title is compared with a fixed literal; only a match opens the
                        // category page, any other title opens its own item.
                        if (homeItem.main_title.equals("全部分类")) {
                            holder.rootView.setOnClickListener(v -> HomePageFragment5.this.gocat());
                        } else {
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text;

                    }
                });
                // Square cell size is a third of the screen width less 40 px, truncated: on 1080
                // px, (1080 − 40) × 0.33 = 343.2, so w = h = 343.
                int w = (int) ((_getFullScreenWidth() - 40) * 0.33f);
                int h = w;
                // A new params object carries no layout rules from XML, so this image keeps only
                // its size and margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                params.leftMargin = 20;
                params.rightMargin = 0;

                imageView1 = (SimpleImageView) view.findViewById(R.id.iv_top_left);
                // Item 7 goes to the top-left square; the top row is w plus 2w, e.g. 343 + 686 px,
                // with 20 px at each outer edge.
                HomeEntity.HomeItem goods = tjList.get(7);
                _displaySimpleFrescoImage(goods.img_url, imageView1);
                imageView1.setLayoutParams(params);
                imageView1.setOnClickListener(v -> HomeEntity.gotoActivity(goods, getContext()));

                imageView2 = (SimpleImageView) view.findViewById(R.id.iv_top_right);
                HomeEntity.HomeItem goods1 = tjList.get(8);
                _displaySimpleFrescoImage(goods1.img_url, imageView2);

                // Unlike the first image, the existing params are edited, so rules from XML stay
                // and only size and margins change.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                params1.width = w * 2;
                params1.height = h;
                params1.leftMargin = 0;
                params1.rightMargin = 20;
                // If a view this one is anchored to is gone, RelativeLayout aligns this edge to
                // the parent instead.
                params1.alignWithParent = true;
                imageView2.setLayoutParams(params1);
                imageView2.setOnClickListener(v -> HomeEntity.gotoActivity(goods1, getContext()));

                imageView3 = (SimpleImageView) view.findViewById(R.id.iv_bottom_left);
                // The bottom row swaps the widths: item 10 takes the double-width left slot and
                // item 9 the single square on the right.
                HomeEntity.HomeItem goods2 = tjList.get(10);
                _displaySimpleFrescoImage(goods2.img_url, imageView3);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
                params2.width = w * 2;
                params2.height = h;
                params2.leftMargin = 20;
                params2.rightMargin = 0;
                // The 10 px top margin puts a gap between the two rows.
                params2.topMargin = 10;
                params2.alignWithParent = true;
                imageView3.setLayoutParams(params2);
                imageView3.setOnClickListener(v -> HomeEntity.gotoActivity(goods2, getContext()));

                imageView4 = (SimpleImageView) view.findViewById(R.id.iv_bottom_right);
                HomeEntity.HomeItem goods3 = tjList.get(9);
                _displaySimpleFrescoImage(goods3.img_url, imageView4);
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
                params3.width = w;
                params3.height = h;
                params3.leftMargin = 0;
                params3.rightMargin = 20;
                params3.topMargin = 10;
                params3.alignWithParent = true;
                imageView4.setLayoutParams(params3);
                imageView4.setOnClickListener(v -> HomeEntity.gotoActivity(goods3, getContext()));

                f4RV = (RecyclerView) view.findViewById(R.id.rv_f4);
                f4RV.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // Unlike the icon grid, the three price grids keep nested scrolling on and do not
                // declare a fixed size.
                f4RV.setNestedScrollingEnabled(true);
                f4RV.setHasFixedSize(false);
                // Items 11 to 13 form this grid's one row of three.
                f4RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(11, 14)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);
                        TextView pricV = holder.getView(R.id.iv_title2);
                        // The price is shown after a fixed currency sign by string concatenation.
                        pricV.setText("￥" + homeItem.goods_price);

                        SimpleImageView topView = holder.getView(R.id.iv_top_img);

                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text1_text2;
                    }
                });

                // Item 14 heads the next price grid as a full-width image.
                imageView5 = (SimpleImageView) view.findViewById(R.id.iv_f5_top);
                HomeEntity.HomeItem goods4 = tjList.get(14);
                _displaySimpleFrescoImage(goods4.img_url, imageView5);
                imageView5.setOnClickListener(v -> HomeEntity.gotoActivity(goods4, getContext()));
                LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
                w = _getFullScreenWidth() + 0;
                // Height is a fixed fraction of screen width, truncated: 1080 × 0.5522388… =
                // 596.4, so 596 px.
                h = (int) (w * 0.5522388059701493);
                lparams.width = w;
                lparams.height = h;
                imageView5.setLayoutParams(lparams);
                f5RV = (RecyclerView) view.findViewById(R.id.rv_f5);
                f5RV.setLayoutManager(new GridLayoutManager(getContext(), 3));
                f5RV.setNestedScrollingEnabled(true);
                f5RV.setHasFixedSize(false);
                // Items 15 to 17 fill the grid under the first full-width image.
                f5RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(15, 18)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);
                        TextView pricV = holder.getView(R.id.iv_title2);
                        pricV.setText("￥" + homeItem.goods_price);

                        SimpleImageView topView = holder.getView(R.id.iv_top_img);

                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text1_text2;
                    }
                });

                imageView6 = (SimpleImageView) view.findViewById(R.id.iv_f6_top);
                // Item 18 heads the last grid, sized the same way as item 14.
                HomeEntity.HomeItem goods5 = tjList.get(18);
                _displaySimpleFrescoImage(goods5.img_url, imageView6);
                imageView6.setOnClickListener(v -> HomeEntity.gotoActivity(goods5, getContext()));
                LinearLayout.LayoutParams lparams1 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
                w = _getFullScreenWidth() + 0;
                h = (int) (w * 0.5522388059701493);
                lparams1.width = w;
                lparams1.height = h;
                imageView6.setLayoutParams(lparams1);

                f6RV = (RecyclerView) view.findViewById(R.id.rv_f6);
                f6RV.setLayoutManager(new GridLayoutManager(getContext(), 3));
                f6RV.setNestedScrollingEnabled(true);
                f6RV.setHasFixedSize(false);
                // subList end is exclusive, so index 21 is the last item read; this is why the
                // list needs 22 items.
                f6RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(19, 22)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);
                        TextView pricV = holder.getView(R.id.iv_title2);
                        pricV.setText("￥" + homeItem.goods_price);

                        SimpleImageView topView = holder.getView(R.id.iv_top_img);

                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text1_text2;
                    }
                });
            }

            // On failure only the parent listener runs; no block on the page is filled.
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);

            }
        });
        // Starts the request with this argument; the result arrives in the listener registered
        // above.
        tjAdList._loadData("591");
    }

    /**
     * Reached through the binding's click listener on the search label; opens the search screen
     * with no arguments.
     */
    @OnClick(R.id.tv_search)
    public void goSearch() {

        startActivityForFragment(SearchFragment.class, null);
    }

    /**
     * The category screen class is asked of the TemplateManage singleton at each call, not stored.
     */
    public void gocat() {
        startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }
}
