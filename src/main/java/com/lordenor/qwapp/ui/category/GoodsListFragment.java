/*
 * Shows a paged goods list for one category link, taking the link and the title from the
 * arguments. It asks the base class for page 1, then hosts a GoodsRecyclerListFragment that
 * renders what comes back. The base-class callbacks forward results to that child, and the child's
 * load-more callback asks the base class for the next page. A sort change from the action bar
 * restarts at page 1, the filter button opens the filter popup, and the toggle changes the child's
 * span count.
 */
package com.lordenor.qwapp.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.GoodsListBaseFragment;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.widget.GoodsListActionbar;

/**
 * 商品列表分页
 */
public class GoodsListFragment extends GoodsListBaseFragment {

    @InjectView(R.id.goods_list_bar)
    public GoodsListActionbar goodsListBar;
    @InjectView(R.id.top_toggle)
    public ToggleButton toggleV;

    @InjectView(R.id.layout_content) // 定义根View
    public LinearLayout contentView;
    @InjectView(R.id.tv_search)
    public TextView mSearchTV;

    private String linkUrl; // 商品链接地址

    /**
     * Injection must come first, since initGoodsList writes the title into mSearchTV.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_category_goodslist_home, null);
        ButterKnife.inject(this, contentView);

        initGoodsList();
        initScreenButtons();
        return contentView;
    }

    /**
     * Created in attachFragment; the callbacks below do nothing while it is null.
     */
    private GoodsRecyclerListFragment goodsRecyclerFragment;

    /**
     * 初始化商品列表
     */
    private void initGoodsList() {

        Bundle mBundle = getArguments();
        String mKeyValue = mBundle.getString("extra_String");
        linkUrl = mBundle.getString("extra_id"); // 获取到指定参数
        mSearchTV.setText(mKeyValue);

        // Sent before the child list exists; a result delivered before attachFragment runs is
        // skipped by initGoodsData's null check.
        updateRequestParams(INIT_GOODS_DATA, 1); // 标识0 - 请求第1页
        // Starts in list mode; the toggle later changes only the span count and does not attach
        // again.
        attachFragment(false);

        toggleV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (goodsRecyclerFragment != null) {
                    goodsRecyclerFragment.initSpanCount(isChecked);
                }
            }
        });
    }

    /**
     * Puts the list fragment into layout_container, in place of one restored there. Call this at
     * most once per instance, because adding an already-added fragment throws.
     */
    private void attachFragment(boolean isGrid) {
        // Uses the activity's fragment manager, so the child lives in the activity's
        // layout_container rather than under this fragment.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        Bundle mBundle = new Bundle();
        mBundle.putBoolean("extra_boolean", isGrid);

        if (goodsRecyclerFragment == null) {
            goodsRecyclerFragment = new GoodsRecyclerListFragment();
        }

        // Next-page requests from the list go to the base class's loadNextPage with the child's
        // current page.
        goodsRecyclerFragment.setLoadMoreData(new GoodsRecyclerListFragment.LoadMoreData() {
            @Override
            public void loadMoreData(int currentPage) {

                // 加载下一页数据
                loadNextPage(currentPage);
            }
        });
        goodsRecyclerFragment.setArguments(mBundle);
        transaction.replace(R.id.layout_container, goodsRecyclerFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 为分类的头部view添加监听事件
     */
    private void initScreenButtons() {

        goodsListBar.setRankChangeLister(new GoodsListActionbar.RankChangeLister() {
            @Override
            public void onRankChange(String sortStr) {
                // Stores the sort in the base class field and resets currentPage, so later
                // next-page requests count on from page 1.
                GoodsListFragment.this.sortStr = sortStr;
                currentPage = 1;
                updateRequestParams(SORT_GOODS_DATA, 1); // 请求第一页
            }

            @Override
            public void onFilterClick(View v) {
                initPopWindow(v);
            }
        });
    }

    @Override
    public void rankGoodsBy(GoodsCategoryDetailEntity lastGoodsEntity) {
        // Sorted results go to the child through resetData rather than bindData.
        if (goodsRecyclerFragment != null) {
            goodsRecyclerFragment.resetData(lastGoodsEntity);
        }
    }

    @Override
    public void initGoodsData(GoodsCategoryDetailEntity goodsData) {
        if (goodsRecyclerFragment != null) {
            goodsRecyclerFragment.bindData(goodsData);
            // The list header is built here; loadMoreGoodsData binds without it.
            goodsRecyclerFragment.initHeader(goodsData);
        }
    }

    @Override
    public void loadMoreGoodsData(GoodsCategoryDetailEntity goodsData) {
        if (goodsRecyclerFragment != null) {
            goodsRecyclerFragment.bindData(goodsData);
        }
    }

    /**
     * Null until createView has read the arguments.
     */
    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Null until attachFragment has created the child.
     */
    @Override
    public View getHeaderView() {
        return goodsRecyclerFragment != null ? goodsRecyclerFragment.getGoodsListHeaderLayout()
                : null;
    }

    /**
     * Returns the injected layout_content view, not the inflated root, which createView holds in a
     * local variable of the same name.
     */
    @Override
    public View getContentView() {
        return contentView;
    }
}
