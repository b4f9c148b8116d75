/*
 * Fills a horizontal row with hot-recommended categories, each shown as an 80 dp image with its
 * name. The data comes from the HomeCategoryEntity in the arguments when one is present. Otherwise
 * it is loaded over the network, and the row is filled when the load completes. Tapping an item
 * opens GoodsListFragment for that category.
 */
package com.lordenor.qwapp.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeCategoryEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.util.UnitUtils;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.util.List;

public class HotRecommendFragment extends _BaseFragment {

    @InjectView(R.id.hot_layout)
    public LinearLayout hotLayout;
    private HomeCategoryEntity data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot_recommend, null);
        ButterKnife.inject(this, rootView);
        initRecommendData();
        return rootView;
    }


    private void initRecommendData() {
        Bundle bundle = getArguments();
        // The bundle is null when the fragment is created without arguments, as SearchFragment
        // does, and that case falls through to the network load.
        if (bundle != null && getArguments().containsKey("extra_Serializable")) {
            data = (HomeCategoryEntity) getArguments().getSerializable("extra_Serializable");
        }
        if (data != null) {
            initHotProducts(data);
        } else {
            LoadData<HomeCategoryEntity> loadCategoryData = new LoadData<>(LoadData.Api.分类首页, this);
            loadCategoryData._setOnLoadingListener(new SimpleLoadListener<HomeCategoryEntity>() {
                @Override
                public void onLoadComplete(LoadData.Api s, Lib_HttpRequest<Object> request, Lib_HttpResult<HomeCategoryEntity> t) {
                    // Called only on completion, with the loaded entity.
                    initHotProducts(t.getData());
                }
            });
            loadCategoryData._loadData();
        }
    }

    private void initHotProducts(final HomeCategoryEntity recommends) {
        final List<HomeCategoryEntity.Category> hot_recommend = recommends.hot_recommend;
        for (int i = 0; i < hot_recommend.size(); i++) {
            final HomeCategoryEntity.Category category = hot_recommend.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_category_found_hot_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_price);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            textView.setText(category.cat_name);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginValue = (int) getResources().getDimension(R.dimen.category_horizontal_margin);
            // Every item except the first gets a left margin, which spaces the items apart without
            // a leading gap.
            if (i != 0) {
                lp.setMargins(marginValue, 0, 0, 0);
            }
            view.setLayoutParams(lp);
            // The image is requested at 80 dp converted to pixels.
            _displayImageViewBysize(category.cat_img, imageView, UnitUtils.dip2px(getActivity(), 80));
            hotLayout.addView(view);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    // The category's link_url is the id and its name the title for
                    // GoodsListFragment.
                    b.putString("extra_id", category.link_url);
                    b.putString("extra_String", category.cat_name);
                    startActivityForFragment(GoodsListFragment.class, b);
                }
            });
        }
    }


}
