/*
 * Builds an online home page from a HomeEntity1 passed in the fragment's arguments, filling four
 * blocks with its top_ads list and sizing most views from the screen width. onViewCreated does
 * everything in one pass once ButterKnife has bound the layout: a pager of ad images at the top, a
 * four-column icon grid, two fixed groups of seven images built from the first ad, and a list
 * whose rows each hold a three-column grid. Taps call HomeEntity.gotoActivity with their item. The
 * exceptions are the grid entry titled "全部分类", which opens the category screen, and the search and
 * service views, which open their own screens.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;

public class HomeOnLinePageFragment4 extends _BaseFragment {
    /**
     * These fields are filled by the binding class and stay null until ButterKnife.bind runs in
     * onViewCreated.
     */
    @BindView(R.id.layout_top)
    public View topView;

    @BindView(R.id.cn_home_circle)
    public CircleBarView mCircleBarView;

    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;

    @BindView(R.id.rv_f1)
    public RecyclerView f1View;

    @BindView(R.id.iv_f2_1)
    public SimpleImageView f2view1;
    @BindView(R.id.iv_f2_2)
    public SimpleImageView f2view2;
    @BindView(R.id.iv_f2_3)
    public SimpleImageView f2view3;
    @BindView(R.id.iv_f2_4)
    public SimpleImageView f2view4;

    @BindView(R.id.iv_f3_1)
    public SimpleImageView f3view1;
    @BindView(R.id.iv_f3_2)
    public SimpleImageView f3view2;
    @BindView(R.id.iv_f3_3)
    public SimpleImageView f3view3;

    @BindView(R.id.rv_f4)
    public RecyclerView f4view;

    /**
     * Read from the arguments in onViewCreated; its top_ads list feeds every block, including the
     * inner grids that are built later while rows are bound.
     */
    HomeEntity1 entity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_home_online_page4, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every block below reads the @BindView fields.
        ButterKnife.bind(this, view);
        // The arguments must hold a HomeEntity1 under "extra_Serializable". Another type there
        // fails the cast, and a missing or null entry returns at once, leaving the layout bound
        // but every block empty.
        entity = (HomeEntity1) getArguments().getSerializable("extra_Serializable");
        if (entity == null) {
            return;
        }

        // appWidth is the screen width, used as pixels by all the LayoutParams below. It is final
        // so the adapters and lambdas can capture it; the examples below assume 1080.
        final int appWidth = _getFullScreenWidth();
        ViewGroup.LayoutParams lp = topView.getLayoutParams();
        // The top block is half as tall as it is wide: 1080 gives 540.
        lp.height = (int) (appWidth * 0.5f);
        topView.setLayoutParams(lp);

        //顶部点击滚动板块
        Lib_BasePagerAdapter<HomeEntity.HomeItem> adapter = new Lib_BasePagerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
            @Override
            public View getView(LayoutInflater inflater, int position, HomeEntity.HomeItem item, View convertView, ViewGroup parent) {
                // A new SimpleImageView is made only when none is passed in. A passed-in view is
                // reused and later cast to SimpleImageView, so every view handed back must be of
                // that type.
                if (convertView == null) {
                    convertView = new SimpleImageView(inflater.getContext());
                }
                // The listener is set on every call so that a reused view opens the item it now
                // shows, not the one it held before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeEntity.gotoActivity(item, v.getContext());
                    }
                });

                _displayFrescoImage(item.img_url, (SimpleImageView) convertView);
                return convertView;
            }
        };
        // The adapter is set before the pager is handed to mCircleBarView, so that view receives a
        // pager that already has its pages.
        mViewPager.setAdapter(adapter);
        mCircleBarView._setViewPager(mViewPager);

        //第一个板块
        f1View.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Nested scrolling is turned off and the size is fixed, so content changes do not resize
        // the grid; the same three settings are used for every RecyclerView below.
        f1View.setNestedScrollingEnabled(false);
        f1View.setHasFixedSize(true);
        f1View.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
            @Override
            protected int __getLayoutResource(int viewType) {
                return R.layout.item_img_text;
            }

            @Override
            protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                holder.setText(R.id.iv_title, homeItem.main_title);
                final SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                _displaySimpleFrescoImage(homeItem.img_url, topView);

                LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                // The icon side is a quarter of the width minus 100: 1080 / 4 − 100 = 170. A width
                // of 400 or less gives zero or below.
                int w = appWidth / 4 - 100;
                line_params.width = w;
                line_params.height = w;
                topView.setLayoutParams(line_params);

                // Only an entry whose main_title equals "全部分类" goes to gocat. Because the title is
                // compared directly, every item needs a non-null main_title.
                if (homeItem.main_title.equals("全部分类")) {
                    // A listener is set in both branches, so a recycled holder never keeps the
                    // handler of the item it showed before.
                    holder.rootView.setOnClickListener(view -> {
                        gocat();
                    });
                } else {
                    holder.rootView.setOnClickListener(view -> {
                        HomeEntity.gotoActivity(homeItem, getContext());
                    });
                }
            }
        });

        //第二个板块
        // The blocks below show the first ad; with no ads they are left empty.
        if (entity.top_ads.isEmpty()) {
            return;
        }
        // The first ad is final so the seven click lambdas below can capture it; each image in
        // blocks two and three loads its img_url.
        final HomeEntity.HomeItem homeItem = entity.top_ads.get(0);
        RelativeLayout.LayoutParams rela_params = (RelativeLayout.LayoutParams) f2view1.getLayoutParams();
        // At width 1080, w = (int) 294.5 = 294 and the left margin is 30, so f2view1 and f2view2
        // are both 294 × 294 squares.
        int w = (int) ((float) appWidth * 0.2727272727272727);
        rela_params.width = w;
        rela_params.height = w;
        rela_params.leftMargin = (int) ((float) appWidth * 0.02809917355371901);
        f2view1.setLayoutParams(rela_params);
        _displaySimpleFrescoImage(homeItem.img_url, f2view1);
        f2view1.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        RelativeLayout.LayoutParams rela_params1 = (RelativeLayout.LayoutParams) f2view2.getLayoutParams();
        rela_params1.width = w;
        rela_params1.height = w;
        // This left margin, 14 at width 1080, is shared by f2view2, f2view3 and f2view4.
        rela_params1.leftMargin = (int) ((float) appWidth * 0.013223140495867768);
        f2view2.setLayoutParams(rela_params1);
        _displaySimpleFrescoImage(homeItem.img_url, f2view2);
        f2view2.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        // The two smaller images share one size: at 1080, w2 = (int) 399.9 = 399 and h2 = (int)
        // (399 × 0.3214…) = 128.
        int w2 = (int) ((float) appWidth * 0.3702479338842975);
        int h2 = (int) (w2 * 0.32142857142857145);
        RelativeLayout.LayoutParams rela_params2 = (RelativeLayout.LayoutParams) f2view3.getLayoutParams();
        rela_params2.width = w2;
        rela_params2.height = h2;
        rela_params2.leftMargin = (int) ((float) appWidth * 0.013223140495867768);
        f2view3.setLayoutParams(rela_params2);
        _displaySimpleFrescoImage(homeItem.img_url, f2view3);
        f2view3.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        RelativeLayout.LayoutParams rela_params3 = (RelativeLayout.LayoutParams) f2view4.getLayoutParams();
        rela_params3.width = w2;
        rela_params3.height = h2;
        // The top margin is the square side minus two image heights: 294 − 2 × 128 = 38 at width
        // 1080.
        rela_params3.topMargin = (int) ((float) appWidth * 0.2727272727272727) - h2 * 2;
        rela_params3.leftMargin = (int) ((float) appWidth * 0.013223140495867768);
        f2view4.setLayoutParams(rela_params3);
        _displaySimpleFrescoImage(homeItem.img_url, f2view4);
        f2view4.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        //第三个版块
        LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) f3view1.getLayoutParams();
        // This image spans the width less a side margin on each side: 1080 − 2 × 30 = 1020 wide
        // and (int) (1020 × 0.2454…) = 250 tall, with a 30-pixel margin on all four sides. w2 and
        // h2 are reused from block two.
        w2 = appWidth - ((int) ((float) appWidth * 0.02809917355371901)) * 2;
        h2 = (int) ((float) w2 * 0.24543946932006633);
        line_params.width = w2;
        line_params.height = h2;
        line_params.leftMargin = (int) ((float) appWidth * 0.02809917355371901);
        line_params.rightMargin = (int) ((float) appWidth * 0.02809917355371901);
        line_params.topMargin = (int) ((float) appWidth * 0.02809917355371901);
        line_params.bottomMargin = (int) ((float) appWidth * 0.02809917355371901);
        f3view1.setLayoutParams(line_params);
        _displaySimpleFrescoImage(homeItem.img_url, f3view1);
        f3view1.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        LinearLayout.LayoutParams line_params1 = (LinearLayout.LayoutParams) f3view2.getLayoutParams();
        // The two lower images split the inset width less a gap: (1080 − 60 − 21) / 2 = 499 wide
        // and (int) (499 × 0.4801…) = 239 tall. The integer division drops the odd pixel.
        w2 = (appWidth - ((int) ((float) appWidth * 0.02809917355371901)) * 2 - ((int) ((float) appWidth * 0.019834710743801654))) / 2;
        h2 = (int) ((float) w2 * 0.48013245033112584);
        line_params1.width = w2;
        line_params1.height = h2;
        line_params1.leftMargin = (int) ((float) appWidth * 0.02809917355371901);
        f3view2.setLayoutParams(line_params1);
        _displaySimpleFrescoImage(homeItem.img_url, f3view2);
        f3view2.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        LinearLayout.LayoutParams line_params2 = (LinearLayout.LayoutParams) f3view3.getLayoutParams();
        w2 = (appWidth - ((int) ((float) appWidth * 0.02809917355371901)) * 2 - ((int) ((float) appWidth * 0.019834710743801654))) / 2;
        h2 = (int) ((float) w2 * 0.48013245033112584);
        line_params2.width = w2;
        line_params2.height = h2;
        // f3view3 takes the 21-pixel gap as its left margin instead of the 30-pixel side margin
        // that f3view2 uses.
        line_params2.leftMargin = (int) ((float) appWidth * 0.019834710743801654);
        f3view3.setLayoutParams(line_params2);
        _displaySimpleFrescoImage(homeItem.img_url, f3view3);
        f3view3.setOnClickListener(v -> {
            HomeEntity.gotoActivity(homeItem, getContext());
        });

        //第四个版块
        f4view.setLayoutManager(new GridLayoutManager(getContext(), 1));
        f4view.setNestedScrollingEnabled(false);
        f4view.setHasFixedSize(true);
        f4view.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
            @Override
            protected int __getLayoutResource(int viewType) {
                return R.layout.item_onlinehome4_floor4;
            }

            @Override
            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                holder.setText(R.id.tv_title, homeItem.main_title);
                final SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_img);
                _displaySimpleFrescoImage(homeItem.img_url, topView);

                LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                // At 1080 the row image is (int) 973.7 = 973 wide and (int) (973 × 0.3743…) = 364
                // tall.
                int w2 = (int) ((float) appWidth * 0.9015625);
                line_params.width = w2;
                line_params.height = (int) ((float) w2 * 0.37435008665511266);
                topView.setLayoutParams(line_params);

                // Tapping the row opens the row's item. Taps on the inner images open their own
                // item instead, through the inner homeItem parameter, which hides this one.
                holder.rootView.setOnClickListener(view -> {
                    HomeEntity.gotoActivity(homeItem, getContext());
                });

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_items);
                // A new layout manager and adapter are made each time a row is bound, so a
                // recycled row replaces its inner grid. The inner adapter is given the whole
                // entity.top_ads list, so every row's grid lists every ad.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text1_text2;
                    }

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);
                        holder.setText(R.id.iv_title2, homeItem.subtitle);
                        final SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                        // The inner icon side is a third of the width minus 100: 1080 / 3 − 100 =
                        // 260.
                        int w = appWidth / 3 - 100;
                        line_params.width = w;
                        line_params.height = w;
                        topView.setLayoutParams(line_params);
                        topView.setOnClickListener(view -> {
                            HomeEntity.gotoActivity(homeItem, getContext());
                        });
                    }
                });
            }
        });
    }

    /**
     * Called through the binding class's debounced listener on tv_search; it opens SearchFragment
     * through the base class, with null as the second argument.
     */
    @OnClick(R.id.tv_search)
    public void goSearch() {
        startActivityForFragment(SearchFragment.class, null);
    }

    @OnClick(R.id.iv_kefu)
    public void goKefu() {
        startActivityForFragment(OnlineServiceFragment.class, null);
    }

    /**
     * Called from the first block's category entry. The fragment class is taken from
     * TemplateManage at run time, so that manager decides which screen opens.
     */
    public void gocat() {
        startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }
}
