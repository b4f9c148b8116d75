package com.lordenor.qwapp.listener;

import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;

/**
 * Callbacks a goods list receives for its first load, for each further page, and after re-sorting.
 */
public interface GoodsListListener {

    void initGoodsData(GoodsCategoryDetailEntity goodsData);

    void loadMoreGoodsData(GoodsCategoryDetailEntity lastGoodsEntity);

    void rankGoodsBy(GoodsCategoryDetailEntity lastGoodsEntity);
}
