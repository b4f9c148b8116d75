/*
 * Shows a paged goods list in a RecyclerView whose adapter is wrapped for headers and footers, and
 * switches between a one-column list and a two-column grid. Paging state lives in mCurrentPage and
 * totalPageCount. initViews seeds the total from the arguments, bindData appends a page and
 * resetData replaces every item. When the scroll listener reports the end of the list,
 * onLoadNextPage either asks the LoadMoreData callback for more and marks the footer Loading, or
 * marks it TheEnd. bindData and resetData set the footer back to Normal, which re-arms loading.
 */
package com.lordenor.qwapp.ui.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.GoodsListRecyclerAdapter;
import com.lordenor.qwapp.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.listener.RecyclerOnScrollListener;
import com.lordenor.qwapp.util.HeaderSpanSizeLookup;
import com.lordenor.qwapp.util.RecyclerViewStateUtils;
import com.lordenor.qwapp.util.RecyclerViewUtils;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.GoodsListHeaderLayout;
import com.lordenor.qwapp.widget.LoadingFooter;
import com.lordenor.qwapp.widget.LinearLayoutDecoration;

import java.util.List;

public class GoodsRecyclerListFragment extends _BaseFragment {

    @InjectView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public LoadMoreData loadMoreData;
    private GoodsListRecyclerAdapter dataAdapter;
    /**
     * Passed with every footer state change made in onLoadNextPage.
     */
    private int requestCount = 10;
    /**
     * The pages loaded: starts at 0, a non-empty bindData advances it, and resetData sets it to 1.
     */
    private int mCurrentPage = 0;
    /**
     * The page total from the latest entity, and loading stops once mCurrentPage reaches it. With
     * no entity in the arguments it stays 0, so the first scroll to the end shows TheEnd (0 < 0 is
     * false) until bindData or resetData sets a real total.
     */
    private int totalPageCount;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutDecoration marginDecoration;
    private GoodsListHeaderLayout goodsListHeaderLayout;
    private GoodsCategoryDetailEntity goodsCategoryDetailEntity;
    private ViewStub viewStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_recyclerview, null);
        ButterKnife.inject(this, rootView);
        viewStub = (ViewStub) rootView.findViewById(R.id.empty_layout);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The arguments must exist, though the entity inside them is optional.
        if (getArguments().containsKey("extra_Serializable")) {
            goodsCategoryDetailEntity = (GoodsCategoryDetailEntity) getArguments().getSerializable("extra_Serializable");
        }
        if (goodsCategoryDetailEntity != null) {
            totalPageCount = goodsCategoryDetailEntity.page_total;
        }
        // Item width for two columns: the screen width minus three margins (left, middle, right),
        // halved. For example, 1080 px with a 16 px margin gives (1080 - 48) / 2 = 516.
        int width = (int) ((UnitUtils.getWidth(getActivity()) - 3 * getActivity().getResources().getDimension(R.dimen.item_margin)) / 2);
        marginDecoration = new LinearLayoutDecoration(getActivity());
        dataAdapter = new GoodsListRecyclerAdapter(getActivity(), recyclerView, width);
        // The data adapter is wrapped so that a header view and the loading footer can be added
        // around its items.
        final HeaderAndFooterRecyclerViewAdapter recyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(dataAdapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        // Runs after dataAdapter exists, because showLinearLayout switches the adapter's mode.
        showLinearLayout();
        recyclerView.addOnScrollListener(mOnScrollListener);

    }

    public void bindData(GoodsCategoryDetailEntity data) {
        if (dataAdapter != null) {
            // An empty page shows the empty stub and leaves the page counter unchanged. The stub
            // inflates itself when first made visible and later only shows its view again.
            if (data.goods_list.size() == 0) {
                viewStub.setVisibility(View.VISIBLE);
            } else {
                mCurrentPage++;
                dataAdapter.append(data.goods_list);
                totalPageCount = data.page_total;
            }
            // The footer goes back to Normal, also after an empty page, so the next scroll to the
            // end can trigger a load again, since onLoadNextPage ignores scrolls while the footer
            // is Loading.
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * Replaces all items and restarts paging at page 1 of data's page_total.
     */
    public void resetData(GoodsCategoryDetailEntity data) {
        if (dataAdapter != null) {
            mCurrentPage = 1;
            totalPageCount = data.page_total;
            dataAdapter.initData(data.goods_list);
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }


    /**
     * Each call builds and installs a new header and fills it from data. A tap on a category opens
     * GoodsListFragment with the category name and its link_url as the id. recyclerView must
     * already be injected, so this runs only after onCreateView.
     */
    public void initHeader(GoodsCategoryDetailEntity data) {
        goodsListHeaderLayout = new GoodsListHeaderLayout(getActivity());
        RecyclerViewUtils.setHeaderView(recyclerView, goodsListHeaderLayout);
        goodsListHeaderLayout.updateData(data);
        goodsListHeaderLayout.setOnItemClickLister(new GoodsListHeaderLayout.OnItemClickLister() {
            @Override
            public void OnItemClick(GoodsCategoryDetailEntity.Cat entity) {
                Bundle extras = new Bundle();
                extras.putString("extra_String", entity.cat_name);
                extras.putString("extra_id", String.valueOf(entity.link_url));
                startActivityForFragment(GoodsListFragment.class, extras);
            }
        });
    }

    public GoodsListHeaderLayout getGoodsListHeaderLayout() {
        return goodsListHeaderLayout;
    }

    /**
     * true selects the two-column grid and false the single-column list.
     */
    public void initSpanCount(boolean type) {
        if (type) {
            showGridLayout();
        } else {
            showLinearLayout();
        }
    }

    private void showGridLayout() {
        // The layout managers are created once and reused on every switch.
        if (gridLayoutManager == null)
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        dataAdapter.switchMode(true);
        // The span lookup is built from the wrapping adapter and the grid's span count of 2.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((com.lordenor.qwapp.adapter.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
        // Margins apply only in grid mode. showLinearLayout removes this same decoration instance,
        // and it is removed here first so a second call does not add it twice.
        recyclerView.removeItemDecoration(marginDecoration);
        recyclerView.addItemDecoration(marginDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void showLinearLayout() {
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(getActivity());
        }
        dataAdapter.switchMode(false);
        recyclerView.removeItemDecoration(marginDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // While a request is in flight the footer stays Loading, so repeated end-of-list
            // scrolls do not send duplicate requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // For example, with 2 pages loaded and a total of 5 this requests more; with 5 of 5 it
            // shows TheEnd.
            if (mCurrentPage < totalPageCount) {
                loadMoreData();
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.Loading, null);
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void loadMoreData() {
        if (loadMoreData != null) {
            // Passes mCurrentPage, the count of pages already loaded. Nothing happens if no
            // callback has been set.
            loadMoreData.loadMoreData(mCurrentPage);
        }
    }

    public void setLoadMoreData(LoadMoreData loadMoredata) {
        this.loadMoreData = loadMoredata;
    }

    public interface LoadMoreData {
        void loadMoreData(int page);
    }
}
