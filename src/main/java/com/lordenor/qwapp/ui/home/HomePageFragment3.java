/*
 * Shows a home page variant from a HomeEntity1 passed in the fragment arguments. It builds a
 * vertical list of top ad images and a grid of recommended goods, and adds search and help
 * shortcuts. onViewCreated runs initViews, which needs the @BindView fields to be filled. A tapped
 * ad is handed to HomeEntity.gotoActivity. A tapped goods cell opens GoodsHomePageFragment with
 * that item's id, special id and type, and attribute in a Bundle. If the arguments hold no entity,
 * neither the list nor the grid gets an adapter.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;

public class HomePageFragment3 extends HomeBaseFragment {
    @BindView(R.id.recycler_banner)
    RecyclerView recyclerView;
    @BindView(R.id.grid_goods)
    GridView goodsGv;

    /**
     * Read in initViews from the argument key "extra_Serializable"; stays null when that argument
     * is missing.
     */
    HomeEntity1 entity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage3;
    }

    @Override
    public void setHideDaily() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated because it touches recyclerView and goodsGv.
        initViews();
    }

    private void initViews() {
        // getArguments() must not be null here, or this line throws NullPointerException before
        // the entity null check is reached.
        entity = (HomeEntity1) getArguments().getSerializable("extra_Serializable");
        if (entity != null) {
            // Nested scrolling is turned off so the list does not take part in scroll gestures as
            // a nested child. Fixed size tells the RecyclerView that changes to its items do not
            // change its own bounds.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(getContext(), entity.top_ads) {

                @Override
                protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                    ((SimpleImageView) holder.rootView).setImageURI(homeItem.img_url);
                    holder.rootView.setOnClickListener(view -> HomeEntity.gotoActivity(homeItem, HomePageFragment3.this.getContext()));
                }

                @Override
                protected int __getLayoutResource(int viewType) {
                    return R.layout.item_home3_banner;
                }
            });

            goodsGv.setAdapter(new _BaseAdapter<HomeEntity1.Goods>(getActivity(), entity.product_recommendation) {
                @Override
                public View getView(LayoutInflater inflater, final HomeEntity1.Goods goods, int position, View convertView, ViewGroup parent) {
                    // The code uses vs[0] as the row view it returns, and vs[1] to vs[4] as the
                    // views for iv_image, tv_name, tv_price and tv_sales, in the order the ids are
                    // passed.
                    View[] vs = _getViewHolder(inflater, convertView, parent, R.layout.item_shopcar_foot, R.id.iv_image, R.id.tv_name, R.id.tv_price, R.id.tv_sales);

                    HomePageFragment3.this._displaySimpleFrescoImage(goods.img_url, (SimpleImageView) vs[1]);
                    _toTextView(vs[2]).setText(goods.goods_name);
                    // _toPrice formats app_price, and the result is shown after a ¥ sign.
                    _toTextView(vs[3]).setText("¥" + HomePageFragment3.this._toPrice(goods.app_price));
                    _toTextView(vs[4]).setText("销量" + goods.sold_num);

                    // A fresh listener is set on every getView call, so a recycled row opens the
                    // goods item it currently shows rather than an earlier one.
                    vs[0].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(goods.goods_id));
                            bundle.putStringArray("extra_Strings", new String[]{goods.special_id, String.valueOf(goods.special_type)});
                            // goods_attr must hold an integer string; otherwise parseInt throws
                            // NumberFormatException when the cell is tapped.
                            bundle.putInt("extra_Integer", Integer.parseInt(goods.goods_attr));
                            HomePageFragment3.this.startActivityForFragment(GoodsHomePageFragment.class, bundle);
                        }
                    });
                    return vs[0];
                }
            });
        }
    }

    /**
     * Only these two ids are wired here; any other view id passed in matches no case and does
     * nothing.
     */
    @OnClick({R.id.tv_search_title, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_title:
                startActivityForFragment(SearchFragment.class, null);
                break;
            case R.id.tv_service:
                startActivityForFragment(HelpFragment.class, null);
                break;
        }
    }
}
