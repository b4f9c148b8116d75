/*
 * Builds a home page whose banner, four-cell grid and two-column staggered list are all filled
 * from one ad-slot request. onViewCreated binds views with ButterKnife, creates tjAdList for
 * LoadData.Api.广告位 and registers its listener before calling _loadData. On success, onLoadComplete
 * slices the returned list. Items 0–2 feed the ViewPager banner, 3–6 the grid and 7–14 the
 * staggered list. A list of fewer than 16 items is rejected with a toast. Item clicks go to
 * HomeEntity.gotoActivity, or to gocat for the item titled "全部分类".
 */
package com.lordenor.qwapp.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

public class HomePageFragment7 extends _BaseFragment {

    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;
    @BindView(R.id.cn_home_circle)
    public CircleBarView mCircleBarView;
    @BindView(R.id.layout_top)
    public View topView;
    /**
     * Loader for the ad-slot list; it is created in onViewCreated, and its completion listener
     * fills the banner and both lists.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    /**
     * f3RV holds the four-column grid and recyclerView the staggered list; both are looked up
     * inside onLoadComplete, not bound by ButterKnife.
     */
    RecyclerView f3RV, recyclerView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage7, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request,
                    HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Only the superclass handling runs on error, so the banner and both lists stay
                // empty.
                super.onLoadError(api, request, t, isApiError, errorMessage);

            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request,
                    HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // With fewer than 16 items a toast is shown and no view is filled; passing this
                // check also keeps every subList range below inside the list.
                if (tjList.size() < 16) {
                    _showToast("广告位数不能小于16个");
                    return;
                }
                // These lookups use the view captured from onViewCreated and the same ids
                // ButterKnife bound, so the fields end up on the same views.
                topView = view.findViewById(R.id.layout_top);
                mViewPager = (ViewPager) view.findViewById(R.id.viewPager1);
                mCircleBarView = (CircleBarView) view.findViewById(R.id.cn_home_circle);
                ViewGroup.LayoutParams lp = topView.getLayoutParams();
                // The top area becomes square: its height is set to the full screen width, e.g. a
                // width of 1080 gives a height of 1080.
                lp.height = (int) (_getFullScreenWidth() * (1.f));
                topView.setLayoutParams(lp);
                // Banner pages come from items 0, 1 and 2; subList is a view backed by tjList, not
                // a copy.
                mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(
                        tjList.subList(0, 3)
                ) {

                    @Override
                    public View getView(LayoutInflater inflater, int position, final HomeEntity.HomeItem item,
                            View convertView,
                            ViewGroup parent) {
                        // A new SimpleImageView is made only when no view is handed in for reuse;
                        // the cast below relies on any reused view being one of these.
                        if (null == convertView) {
                            convertView = new SimpleImageView(inflater.getContext());
                        }

                        // The listener is set on every call so a reused view opens the item it now
                        // shows, not the one it showed before.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                        _displayFrescoImage(item.img_url, (SimpleImageView) convertView);
                        return convertView;
                    }
                });
                mCircleBarView._setViewPager(mViewPager);

                f3RV = (RecyclerView) view.findViewById(R.id.rv_f3);
                // Nested scrolling is off so the grid moves with its scrolling parent instead of
                // scrolling by itself.
                f3RV.setLayoutManager(new GridLayoutManager(getContext(), 4));
                f3RV.setNestedScrollingEnabled(false);
                f3RV.setHasFixedSize(true);
                f3RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(
                        tjList.subList(3, 7)) {


                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                        TextView titlev = holder.getView(R.id.iv_title);
                        titlev.setLines(1);
                        titlev.setText(homeItem.main_title);
                        SimpleImageView tview = (SimpleImageView) holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, tview);
                        LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) tview.getLayoutParams();
                        // Each image is a square whose side is a quarter of the screen width less
                        // 100, e.g. 1080 / 4 - 100 = 170.
                        int w = _getFullScreenWidth() / 4 - 100;
                        line_params.width = w;
                        line_params.height = w;
                        tview.setLayoutParams(line_params);
                        // The item titled "全部分类" opens the category page through gocat; every
                        // other item goes to HomeEntity.gotoActivity with the fragment's context.
                        if (homeItem.main_title.equals("全部分类"))
                            holder.rootView.setOnClickListener(view1 -> {
                                gocat();
                            });
                        else
                            holder.rootView.setOnClickListener(view1 -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {

                        return R.layout.item_img_text;
                    }
                });

                int w = (int) ((_getFullScreenWidth() - 50) * 0.5f);
                int h = w / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                params.leftMargin = 20;
                params.rightMargin = 0;

                recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
                recyclerView.setHasFixedSize(true);
                // Two vertical columns; items 7 to 14 give eight cells.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(
                        tjList.subList(7, 15)) {

                    @SuppressLint("ResourceType")
                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                        View bjv = holder.getView(R.id.item_bjview);
                        bjv.setBackgroundColor(Color.WHITE);
                        bjv.setPadding(5, 0, 5, 5);
                        TextView titlev = holder.getView(R.id.iv_title);
                        titlev.setText(homeItem.main_title);
                        titlev.setTextColor(Color.BLACK);
                        TextView titlev2 = holder.getView(R.id.iv_title2);
                        titlev2.setText(homeItem.subtitle);
                        titlev2.setTextSize(12);
                        titlev2.setTextColor(Color.GRAY);
                        SimpleImageView tview = holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, tview);
                        LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) tview.getLayoutParams();
                        // Images are half the screen width less 100, e.g. 1080 / 2 - 100 = 440.
                        // The cell at position 1 is 1.5 times as tall (440 + 220 = 660), which
                        // offsets the two columns.
                        int w = _getFullScreenWidth() / 2 - 100;
                        line_params.width = w;
                        line_params.height = position == 1 ? w + w / 2 : w;
                        line_params.gravity = Gravity.CENTER;
                        tview.setLayoutParams(line_params);
                        // Same click rule as the grid: "全部分类" goes to gocat, anything else to
                        // HomeEntity.gotoActivity.
                        if (homeItem.main_title.equals("全部分类"))
                            holder.rootView.setOnClickListener(view1 -> {
                                gocat();
                            });
                        else
                            holder.rootView.setOnClickListener(view1 -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text1_text2;
                    }
                });


            }
        });
        // Runs only after the listener above is set, so the result reaches onLoadComplete; "616"
        // is passed to _loadData as it stands.
        tjAdList._loadData("616");

    }

    @OnClick(R.id.tv_search)
    public void goSearch() {
        // Called from the binding class when tv_search is clicked; opens SearchFragment with no
        // arguments.
        startActivityForFragment(SearchFragment.class, null);
    }

    public void gocat() {
        // The fragment class is asked of TemplateManage's shared instance on each call, then
        // opened with no arguments.
        startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);

    }
}
