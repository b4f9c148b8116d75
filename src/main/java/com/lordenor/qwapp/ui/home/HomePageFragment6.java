/*
 * Builds a home screen from one server list of promotional items and sends a tap on any slot to
 * the screen that item names. When the view is ready, a LoadData request is started, and its
 * completion callback fills every widget. Each slot reads a fixed index range of the same list:
 * 0–3 go to a swiping header, 4–7 to a four-column grid, 8–11 to a two-by-two image block, and 12,
 * 17, 22 and 27 to single banners. Those banners each head a two-column grid that takes 13–16,
 * 18–21, 23–26 or 28–31. So the list must hold at least 32 items, and anything past index 31 is
 * never shown.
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
import com.lordenor.qwapp.entity.HomeEntity.HomeItem;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadData.Api;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

import static com.lordenor.qwapp.entity.HomeEntity.gotoActivity;

/**
 * Inflates a fixed layout and fills it only after the ad-slot request returns. Nothing is drawn
 * from data before that callback runs.
 */
public class HomePageFragment6 extends _BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated root without adding it to container,
        // which is what the fragment framework expects from onCreateView.
        return inflater.inflate(com.lordenor.qwapp.R.layout.fragment_homepage6, container, false);
    }

    @BindView(R.id.cn_home_circle)
    public CircleBarView mCircleBarView;
    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;
    /**
     * The card block and banner image views are assigned inside the load callback, so they stay
     * null until a list of at least 32 items has arrived.
     */
    SimpleImageView imageView1,imageView2,imageView3,imageView4,imageViewtop4,imageView5,imageView6,imageView7;
    /**
     * Grids for the category row (f3) and the four banner-headed sections (f4–f7), also assigned
     * only in the load callback.
     */
    RecyclerView   f3RV, f4RV,f5RV,f6RV,f7RV;
    @BindView(R.id.layout_top)
    public View topView;
    /**
     * Starts the single network load whose callback does all of the view setup. The view passed in
     * is captured by that callback and used to look up every widget.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the loader in a field so it remains reachable for as long as the fragment is.
        tjAdList = new LoadData<>(Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeItem>>() {

            @Override
            public void onLoadComplete(Api api, HttpRequest<Object> request, HttpResult<List<HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeItem> tjList = t.getData();
                // Guards every fixed index below: with fewer than 32 items only a toast is shown
                // and the layout stays empty, while 32 or more items all fill slots by position.
                if (tjList.size() < 32) {

                    _showToast("广告位数不能小于32个");
                } else {
                    // The header, pager and indicator are looked up again from the captured view
                    // here, so this code does not rely on the annotated fields having been bound
                    // before the callback fires.
                    topView = view.findViewById(R.id.layout_top);
                    mViewPager = (ViewPager) view.findViewById(R.id.viewPager1);
                    mCircleBarView = (CircleBarView) view.findViewById(R.id.cn_home_circle);
                    ViewGroup.LayoutParams lp = topView.getLayoutParams();

                    // The header is half as tall as the screen is wide, for example 1080 px wide
                    // gives a 540 px high header.
                    lp.height = (int) (_getFullScreenWidth() * 0.5f);
                    topView.setLayoutParams(lp);

                    // The pager shows items 0 to 3. The end index of subList is exclusive, so (0,
                    // 4) yields four pages.
                    mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeItem>(tjList.subList(0, 4)) {

                        @Override
                        public View getView(LayoutInflater inflater, int position, final HomeItem s, View convertView, ViewGroup container) {

                            // A new SimpleImageView is created only when no view is offered for
                            // reuse. A recycled one keeps its instance but is re-bound below.
                            if (convertView == null) {
                                convertView = new SimpleImageView(inflater.getContext());
                            }
                            // The listener is set on every call, not only on creation, so a reused
                            // view always opens the item now bound to it rather than an earlier
                            // one.
                            convertView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    gotoActivity(s, v.getContext());
                                }
                            });
                            _displayFrescoImage(s.img_url, (SimpleImageView) convertView);
                            return convertView;
                        }
                    });
                    // Links the indicator to the pager after the pager has its adapter.
                    mCircleBarView._setViewPager(mViewPager);

                    f3RV = (RecyclerView) view.findViewById(R.id.rv_f3);
                    // Four columns with four items (4 to 7) make one row. Turning off nested
                    // scrolling lets the outer page scroll instead of this grid.
                    f3RV.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    f3RV.setNestedScrollingEnabled(false);
                    f3RV.setHasFixedSize(true);
                    f3RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeItem>(tjList.subList(4, 8)) {
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, final HomeItem homeItem) {
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            LinearLayout.LayoutParams line_params= (LinearLayout.LayoutParams) topView.getLayoutParams();
                            // The image is a square of one quarter of the screen width minus 100
                            // px, for example 1080 / 4 - 100 = 170 px. Narrow screens can make
                            // this small or negative, because nothing clamps it.
                            int w = _getFullScreenWidth() / 4-100;
                            line_params.width=w;
                            line_params.height=w;
                            topView.setLayoutParams(line_params);
                            // An item whose main_title equals this literal opens the category
                            // screen through gocat, and every other item goes through
                            // gotoActivity. A null main_title would throw here, because equals is
                            // called on it.
                            if(homeItem.main_title.equals("全部分类")){
                                holder.rootView.setOnClickListener(v -> gocat());
                            }else{
                                holder.rootView.setOnClickListener(v -> gotoActivity(homeItem, getContext()));
                            }

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text;
                        }
                    });


                    // Each tile of the two-by-two block is half the screen width after a 50 px
                    // allowance, with half that as its height. For example, 1080 px gives w = 515
                    // and h = 257 (integer division).
                    int w = (int) ((_getFullScreenWidth() -50)* 0.50f);
                    int h = w / 2;
                    // The first tile gets fresh params, which carry no relative-position rules
                    // from the layout file, so only the size and left margin given here apply to
                    // it. The other three tiles change their existing params instead.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                    params.leftMargin = 20;
                    params.rightMargin = 0;

                    imageView1= (SimpleImageView) view.findViewById(R.id.iv_top_left);
                    HomeItem goods =  tjList.get(8);
                    _displaySimpleFrescoImage(goods.img_url, imageView1);
                    imageView1.setLayoutParams(params);
                    // goods is reassigned for each slot, so each click lambda captures its own
                    // final copy. A lambda can only capture a variable that is effectively final.
                    final HomeItem finalGoods1 = goods;
                    imageView1.setOnClickListener(v -> gotoActivity(finalGoods1, getContext()));


                    imageView2= (SimpleImageView) view.findViewById(R.id.iv_top_right);
                    goods =  tjList.get(9);
                    _displaySimpleFrescoImage(goods.img_url, imageView2);
                    params =  (RelativeLayout.LayoutParams)imageView2.getLayoutParams();
                    params.width=w;
                    params.height=h;
                    params.leftMargin = 0;
                    params.rightMargin = 20;
                    // alignWithParent makes RelativeLayout fall back to aligning with the parent
                    // when an anchor view named in this tile's rules is gone.
                    params.alignWithParent=true;
                    imageView2.setLayoutParams(params);
                    final HomeItem finalGoods2 = goods;
                    imageView2.setOnClickListener(v -> gotoActivity(finalGoods2, getContext()));


                    imageView3= (SimpleImageView) view.findViewById(R.id.iv_bottom_left);
                    // The bottom-left tile takes index 11 and the bottom-right tile takes index
                    // 10. The server order for the second row is therefore right then left.
                    goods =  tjList.get(11);
                    _displaySimpleFrescoImage(goods.img_url, imageView3);
                    params =  (RelativeLayout.LayoutParams)imageView3.getLayoutParams();
                    params.width=w;
                    params.height=h;
                    params.leftMargin = 20;
                    params.rightMargin = 0;
                    params.topMargin=10;
                    params.alignWithParent=true;
                    imageView3.setLayoutParams(params);
                    final HomeItem finalGoods3 = goods;
                    imageView3.setOnClickListener(v -> gotoActivity(finalGoods3, getContext()));


                    imageView4= (SimpleImageView) view.findViewById(R.id.iv_bottom_right);
                    goods =  tjList.get(10);
                    _displaySimpleFrescoImage(goods.img_url, imageView4);
                    params =  (RelativeLayout.LayoutParams)imageView4.getLayoutParams();
                    params.width=w;
                    params.height=h;
                    params.leftMargin = 0;
                    params.rightMargin = 20;
                    params.topMargin=10;
                    params.alignWithParent=true;
                    imageView4.setLayoutParams(params);
                    final HomeItem finalGoods4 = goods;
                    imageView4.setOnClickListener(v -> gotoActivity(finalGoods4, getContext()));

                    //--------广告2
                    imageViewtop4 = (SimpleImageView) view.findViewById(R.id.iv_f4_top);
                    // Index 12 is the banner above the first two-column grid.
                    goods = tjList.get(12);
                    _displaySimpleFrescoImage(goods.img_url, imageViewtop4);
                    final HomeItem finalGoods = goods;
                    imageViewtop4.setOnClickListener(v -> gotoActivity(finalGoods, getContext()));
                    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) imageViewtop4.getLayoutParams();
                    // The banner spans the full screen width, and its height is width times a
                    // value just under one third. For example, 1080 px gives about 360 px, and the
                    // int cast truncates any fraction.
                    w = _getFullScreenWidth() + 0;
                    h = (int) (w * 0.3333333333333333); //设置3:1比例
                    lparams.width = w;
                    lparams.height = h;
                    imageViewtop4.setLayoutParams(lparams);
                    f4RV = (RecyclerView) view.findViewById(R.id.rv_f4);
                    // Two columns with items 13 to 16 give two rows. This grid and the next three
                    // keep nested scrolling enabled, unlike the category row.
                    f4RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    f4RV.setNestedScrollingEnabled(true);
                    f4RV.setHasFixedSize(true);
                    // The binder below is repeated verbatim for the f5, f6 and f7 grids, so a
                    // change to card styling must be made in all four.
                    f4RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeItem>(tjList.subList(13, 17)) {
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, final HomeItem homeItem) {
                            // Title colour, subtitle size and subtitle top margin are set on every
                            // bind, so a recycled row never carries over styling from another
                            // source.
                            TextView mainL = (TextView) holder.rootView.findViewById(R.id.iv_title);
                            mainL.setTextColor(getResources().getColor(R.color.c_48));
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            TextView subL = (TextView) holder.rootView.findViewById(R.id.iv_title2);
                            subL.setTextSize(12);
                            LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
                            subLp.topMargin = 5;
                            subL.setLayoutParams(subLp);
                            holder.setText(R.id.iv_title2, homeItem.subtitle);
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            //调整rc图片大小
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                            // 宽度
                            int w= (_getFullScreenWidth() - 60) / 2;
                            // Square image cells are half of the screen width minus 60 px, for
                            // example (1080 - 60) / 2 = 510 px.
                            layoutParams.width= w;
                            layoutParams.height= w;
                            topView.setLayoutParams(layoutParams);

                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            holder.rootView.setOnClickListener(v -> gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text1_text2;
                        }
                    });


//-----------广告3
                    imageView5 = (SimpleImageView) view.findViewById(R.id.iv_f5_top);
                    // Index 17 is the banner above the f5 grid, which shows items 18 to 21.
                    goods = tjList.get(17);
                    _displaySimpleFrescoImage(goods.img_url, imageView5);

                    final HomeItem finalGoods7 = goods;
                    imageView5.setOnClickListener(v -> gotoActivity(finalGoods7, getContext()));
                    lparams = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
                    w = _getFullScreenWidth() + 0;
                    h = (int) (w * 0.3333333333333333); //设置3:1比例
                    lparams.width = w;
                    lparams.height = h;
                    imageView5.setLayoutParams(lparams);
                    f5RV = (RecyclerView) view.findViewById(R.id.rv_f5);
                    f5RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    f5RV.setNestedScrollingEnabled(true);
                    // This grid and the two after it call setHasFixedSize(false), unlike f3 and
                    // f4.
                    f5RV.setHasFixedSize(false);
                    f5RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeItem>(tjList.subList(18, 22)) {
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, final HomeItem homeItem) {
                            TextView mainL = (TextView) holder.rootView.findViewById(R.id.iv_title);
                            mainL.setTextColor(getResources().getColor(R.color.c_48));
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            TextView subL = (TextView) holder.rootView.findViewById(R.id.iv_title2);
                            subL.setTextSize(12);
                            LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
                            subLp.topMargin = 5;
                            subL.setLayoutParams(subLp);
                            holder.setText(R.id.iv_title2, homeItem.subtitle);
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            //调整rc图片大小
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                            // 宽度
                            int w= (_getFullScreenWidth() - 60) / 2;
                            layoutParams.width= w;
                            layoutParams.height= w;
                            topView.setLayoutParams(layoutParams);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            holder.rootView.setOnClickListener(v -> gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text1_text2;
                        }
                    });

                    //-----------广告4
                    imageView6 = (SimpleImageView) view.findViewById(R.id.iv_f6_top);
                    // Index 22 is the banner above the f6 grid. Its size is not changed in code,
                    // so it keeps whatever the layout file gives it.
                    goods = tjList.get(22);
                    _displaySimpleFrescoImage(goods.img_url, imageView6);

                    final HomeItem finalGoods5 = goods;
                    imageView6.setOnClickListener(v -> gotoActivity(finalGoods5, getContext()));

                    f6RV = (RecyclerView) view.findViewById(R.id.rv_f6);
                    f6RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    f6RV.setNestedScrollingEnabled(true);
                    f6RV.setHasFixedSize(false);
                    // Items 23 to 26, with the same card binding as f4.
                    f6RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeItem>(tjList.subList(23, 27)) {
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, final HomeItem homeItem) {
                            TextView mainL = (TextView) holder.rootView.findViewById(R.id.iv_title);
                            mainL.setTextColor(getResources().getColor(R.color.c_48));
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            TextView subL = (TextView) holder.rootView.findViewById(R.id.iv_title2);
                            subL.setTextSize(12);
                            LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
                            subLp.topMargin = 5;
                            subL.setLayoutParams(subLp);
                            holder.setText(R.id.iv_title2, homeItem.subtitle);
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            //调整rc图片大小
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                            // 宽度
                            int w= (_getFullScreenWidth() - 60) / 2;
                            layoutParams.width= w;
                            layoutParams.height= w;
                            topView.setLayoutParams(layoutParams);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            holder.rootView.setOnClickListener(v -> gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text1_text2;
                        }
                    });



                    // 广告5
                    imageView7 = (SimpleImageView) view.findViewById(R.id.iv_f7_top);
                    // Index 27 is the last banner, sized below with its own ratio.
                    goods = tjList.get(27);
                    _displaySimpleFrescoImage(goods.img_url, imageView7);

                    final HomeItem finalGoods6 = goods;
                    imageView7.setOnClickListener(v -> gotoActivity(finalGoods6, getContext()));

                    lparams = (LinearLayout.LayoutParams) imageView7.getLayoutParams();
                    w = _getFullScreenWidth() + 0;
                    // Height is width times a fixed factor, truncated to int, so this banner keeps
                    // a fixed aspect ratio whatever the screen width.
                    h = (int) (w * 0.5522388059701493);
                    lparams.width = w;
                    lparams.height = h;
                    imageView7.setLayoutParams(lparams);


                    f7RV = (RecyclerView) view.findViewById(R.id.rv_f7);
                    f7RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    f7RV.setNestedScrollingEnabled(true);
                    f7RV.setHasFixedSize(false);
                    // Items 28 to 31 are the last four rows that the 32-item check protects. Its
                    // upper bound of 32 is exclusive, so index 31 is the final item read.
                    f7RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(28, 32)) {
                        @Override
                        protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            TextView mainL = (TextView) holder.rootView.findViewById(R.id.iv_title);
                            mainL.setTextColor(getResources().getColor(R.color.c_48));
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            TextView subL = (TextView) holder.rootView.findViewById(R.id.iv_title2);
                            subL.setTextSize(12);
                            LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
                            subLp.topMargin = 5;
                            subL.setLayoutParams(subLp);
                            holder.setText(R.id.iv_title2, homeItem.subtitle);
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            //调整rc图片大小
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                            // 宽度
                            int w= (_getFullScreenWidth() - 60) / 2;
                            layoutParams.width= w;
                            layoutParams.height= w;
                            topView.setLayoutParams(layoutParams);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            holder.rootView.setOnClickListener(v -> gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text1_text2;
                        }
                    });

                }


            }

            @Override
            public void onLoadError(Api api, HttpRequest<Object> request, HttpResult<List<HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);

            }
        });
        // The call is made once per onViewCreated, so the screen is filled again each time the
        // view is recreated. The argument is passed through to the loader unchanged.
        tjAdList._loadData("696");
    }

    /**
     * Created in onViewCreated, so it is null before the first view is built.
     */
    LoadData<List<HomeEntity.HomeItem>>         tjAdList;

    @OnClick(R.id.tv_search)
    public void goSearch() {
        startActivityForFragment(SearchFragment.class, null);
    }

    /**
     * The target class comes from TemplateManage at tap time rather than being fixed here. It is
     * reached from the grid item whose title matches the literal checked in the f3 binder.
     */
    public void gocat() {
       startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }
}
