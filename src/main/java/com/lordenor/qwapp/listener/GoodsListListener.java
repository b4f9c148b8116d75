package com.lordenor.qwapp.listener;

import android.view.View;

import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;

/**
 * Callbacks a goods list receives for its first load, for each further page, and after re-sorting.
 */
public interface GoodsListListener {

    void initGoodsData(GoodsCategoryDetailEntity goodsData);

    void loadMoreGoodsData(GoodsCategoryDetailEntity lastGoodsEntity);

    void rankGoodsBy(GoodsCategoryDetailEntity lastGoodsEntity);

    /** Requests page (left out when 0 or less) with the current sort and filters; type picks the callback. */
    void updateRequestParams(int type, int page);

    /** Opens the filter choices below v. */
    void initPopWindow(View v);

    void loadNextPage(int currentPage);

    /** Loads page 1 again with the current filters. */
    void reLoadData();
}
