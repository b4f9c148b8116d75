/*
 * Builds a home page of four ad sections from one LoadData.Api.广告位 response, requested with "686".
 * The sections are a top image pager with an indicator, a four-column text grid whose first cell
 * is red, a five-column image-and-title grid and a two-column image grid. All of them are created
 * in onLoadComplete, each from a fixed sublist of the same response, and none are set up if the
 * list is too short. Each page and cell opens its item through HomeEntity.gotoActivity, and a
 * click on the search view opens SearchFragment.
 */
package zapp.ui;

import android.graphics.Color;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.ui.home.HomeBaseFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class ZappHomePage extends HomeBaseFragment {
    /**
     * Loader for the single response that feeds every section, rebuilt on each onViewCreated.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    @BindView(R.id.rv_f2)
    RecyclerView f2RV;
    @BindView(R.id.rv_f3)
    RecyclerView f3RV;
    @BindView(R.id.rv_f4)
    RecyclerView f4RV;

    /**
     * Page indicator, linked to mViewPager once the pager has its adapter.
     */
    @BindView(R.id.cn_home_circle)
    public CircleBarView mCircleBarView;
    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;
    @Override
    public int getLayoutResId() {
        return R.layout.zapp_home_fragment;
    }
    /**
     * Looked up by an id from the baselib R class rather than the app's R, so the inflated layout
     * must contain a view under that id.
     */
    @BindView(com.solvotra.baselib.R.id.layout_top)
    public View topView;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位,this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>(){
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                // The slices below read up to index 18, so the list must hold at least 19 items.
                // With fewer, only a toast is shown and no section is set up.
                List<HomeEntity.HomeItem> tjList = t.getData();
                if (tjList.size() < 19) {
                    _showToast("广告位数不能小于19个");
                    return;
                }
                //顶部轮播图
                    ViewGroup.LayoutParams lp = topView.getLayoutParams();
                    // The top area is half the screen width tall: a 1080-wide screen gives 540.
                    lp.height = (int) (_getFullScreenWidth()*0.5f);
                    topView.setLayoutParams(lp);
                    // subList gives a view of tjList rather than a copy, and the pager shows items
                    // 0, 1 and 2.
                    mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0,3)){

                        @Override
                        public View getView(LayoutInflater layoutInflater, int position, HomeEntity.HomeItem item, View convertView, ViewGroup parent) {
                            // A recycled page view is reused, and a new SimpleImageView is created
                            // only when none is passed in; the cast below relies on every page
                            // view being one.
                            if(convertView==null){
                                convertView = new SimpleImageView(layoutInflater.getContext());
                            }
                            // The listener is reset on every call, so a reused view opens the item
                            // for its current position, not the one it showed before.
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
                    // Called after setAdapter, so the indicator is linked to a pager that already
                    // holds its three pages.
                    mCircleBarView._setViewPager(mViewPager);

                    //文字广告，第一项标红
                    f2RV.setLayoutManager(new GridLayoutManager(getContext(),4));
                    f2RV.setNestedScrollingEnabled(false);
                    f2RV.setHasFixedSize(true);
                    // Items 3 to 6 fill one row of four text cells.
                    f2RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3,7)){
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                            holder.setText(R.id.tv_title, homeItem.main_title);
                            TextView textView = (TextView)holder.getView(R.id.tv_title);
                            // Only the cell at position 0 has its text color set, to red.
                            if(position==0){
                                textView.setTextColor(Color.RED);
                            }
                            holder.rootView.setOnClickListener(v->{HomeEntity.gotoActivity(homeItem,getContext());});
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.f2_itemad_textview;
                        }
                    });

                    //图文广告
                    f3RV.setLayoutManager(new GridLayoutManager(getContext(),5));
                    f3RV.setNestedScrollingEnabled(false);
                    f3RV.setHasFixedSize(true);
                    // Items 8 to 12 fill one row of five image-and-title cells. No layout params
                    // are set here, so their size comes from the item_imgtext layout.
                    f3RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(8,13)){
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            SimpleImageView topView = (SimpleImageView)holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            holder.rootView.setOnClickListener(v->{HomeEntity.gotoActivity(homeItem,getContext());});
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_imgtext;
                        }
                    });

                    //图片广告，两列
                    f4RV.setLayoutManager(new GridLayoutManager(getContext(),2));
                    f4RV.setNestedScrollingEnabled(false);
                    f4RV.setHasFixedSize(true);
                    // Items 13 to 18 fill three rows of two image cells.
                    f4RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(13,19)){
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                            SimpleImageView iv_homead1 = (SimpleImageView) holder.getView(R.id.iv_img);
                            _displaySimpleFrescoImage(homeItem.img_url, iv_homead1);
                            // Each image is half of the screen width minus 120, and its height is
                            // half of that. A 1080-wide screen gives (1080-20-100)*0.5 = 480 wide
                            // by 240 tall, with 10 above and 10 below.
                            int width = (int) ((_getFullScreenWidth()-20-100)*0.5f);
                            int height = (int) (width*0.5f);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, height);
                            layoutParams1.bottomMargin = 10;
                            layoutParams1.topMargin = layoutParams1.bottomMargin;
                            iv_homead1.setLayoutParams(layoutParams1);
                            holder.rootView.setOnClickListener(v->{HomeEntity.gotoActivity(homeItem,getContext());});
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_imgview;
                        }
                    });

            }

            @Override
            public void onLoadError(LoadData.Api api,HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Errors get only SimpleLoadListener's default handling, and no section receives
                // an adapter.
                super.onLoadError(api, request, t, isApiError, errorMessage);

            }
        });

        //广告位的数据
        tjAdList._loadData("686");

    }

    /**
     * Overrides HomeBaseFragment's hook with an empty body, so calling it has no effect on this
     * page.
     */
    @Override
    public void setHideDaily() {

    }
    @OnClick(R.id.tv_search)
    public void goSearch(){
        // Opens SearchFragment through the base-class helper, passing null as its second argument.
        startActivityForFragment(SearchFragment.class,null);
    }
}
