/*
 * Shows a category page: once its view exists, a LoadData.Api.广告位 request is made with the
 * argument "691". When the request completes, the returned items fill a four-column grid of
 * image-and-title cells, and each cell opens its item through HomeEntity.gotoActivity. The grid is
 * set up only inside the completion callback, so the rv_f2 RecyclerView has no adapter until data
 * arrives. A click on the search view opens SearchFragment.
 */
package zapp.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class ZappCategoryPage extends _BaseFragment{

    @Override
    public int getLayoutResId() {
        return R.layout.zapp_category_fragment;
    }

    /**
     * Request object for the grid data, created anew on every onViewCreated with this fragment
     * passed in.
     */
    LoadData<List<HomeEntity.HomeItem>> adList;
    @BindView(R.id.rv_f2)
    RecyclerView f2RV;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位,this);
        adList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>(){
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                // Each completion replaces the grid's layout manager and adapter, so a repeated
                // load rebuilds the grid from the new list rather than appending to it.
                List<HomeEntity.HomeItem> tjList = t.getData();

                {
                    f2RV.setLayoutManager(new GridLayoutManager(getContext(),4));
                    // Nested scrolling is off and the size is marked fixed, so the grid does not
                    // scroll on its own or remeasure itself when its adapter's contents change.
                    f2RV.setNestedScrollingEnabled(false);
                    f2RV.setHasFixedSize(true);
                    f2RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList){
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, imageView);
                            // Image side is the screen width minus 200, split over four columns. A
                            // 1080-wide screen gives (1080-20-180)*0.25 = 220, and since height
                            // equals width the image is 220 by 220, with 20 above and 10 below.
                            int width = (int) ((_getFullScreenWidth()-20-180)*0.25f);
                            int height = (int) (width*1f);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                            layoutParams.bottomMargin = 10;
                            layoutParams.topMargin = 20;
                            imageView.setLayoutParams(layoutParams);
                            // The lambda captures this cell's item and is set on every bind, so a
                            // recycled cell opens the item it currently shows.
                            holder.rootView.setOnClickListener(v-> HomeEntity.gotoActivity(homeItem,getContext()));
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_imgtext;
                        }
                    });
                }


            }

            @Override
            public void onLoadError(LoadData.Api api,HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);

            }
        });

        //广告位的数据
        adList._loadData("691");

    }

    @OnClick(R.id.tv_search)
    public void goSearch(){
        // Opens SearchFragment through the base-class helper, passing null as its second argument.
        startActivityForFragment(SearchFragment.class,null);
    }
}
