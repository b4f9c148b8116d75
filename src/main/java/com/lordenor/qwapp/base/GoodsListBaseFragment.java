/*
 * Base fragment for a paged goods list that can be filtered by characteristic, brand and price
 * range. The filter fields and the sort key are turned into a query map by updateRequestParams,
 * which passes it to loadGoodsData. The response is stored in data and handed, by load type, to
 * initGoodsData, rankGoodsBy or loadMoreGoodsData, none of which are defined in this class.
 * initPopWindow builds a filter popup from data.screening. Picking an entry sets a filter field,
 * adds or updates a removable chip in the header and reloads from page 1. Subclasses supply the
 * header view, content view, layout and request URL.
 */
package com.lordenor.qwapp.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.listener.GoodsListListener;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;
import com.zsx.util.Lib_Util_Widget;
import com.zsx.util._DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GoodsListBaseFragment extends _BaseFragment implements GoodsListListener {
    /**
     * -1 means no brand filter; it is set by the popup's brand rows and reset by a chip click or
     * the delete-all button.
     */
    public int brandClick = -1;         //品牌
    /**
     * null means no characteristic filter.
     */
    public String charaClick;           //性质
    /**
     * -1 means that bound is not sent; both bounds are set together from one price grade and
     * cleared together.
     */
    public int minPrice = -1;           //最小价格
    public int maxPrice = -1;
    /**
     * Response of the last non-load-more request; it feeds the filter popup and setHeaderView, so
     * both need a finished first load.
     */
    protected GoodsCategoryDetailEntity data;
    private FilterPopupWindow popupWindow;
    /**
     * Reset to 1 by reLoadData; nothing in this class advances it.
     */
    public int currentPage = 1;
    private LinearLayout filterLayout;
    private RelativeLayout filterContainer;
    /**
     * Sent as "sort" on every request while it is non-null.
     */
    protected String sortStr = "default"; //排序字段

    /**
     * Load types that decide which callback path loadGoodsData takes.
     */
    public final int INIT_GOODS_DATA = 0;
    public final int SORT_GOODS_DATA = 1;
    public final int SCREEN_DATA = 2;
    public final int LOAD_MORE_DATA = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * 更新请求参数
     *
     * @param type type为判断哪一种加载方式
     * @param page 当前请求的页
     */
    @Override
    public void updateRequestParams(int type, int page) {
        // Each key is added only when its value is set; e.g. brandClick 12, minPrice 100, maxPrice
        // -1 and page 2 give sort=default, page=2, brand=12, min=100, with no max.
        HashMap<String, String> hashMap = new HashMap<>();
        if (sortStr != null) {
            hashMap.put("sort", sortStr);
        }
        // A page of 0 or less leaves the page parameter out.
        if (page > 0) {
            hashMap.put("page", String.valueOf(page));
        }
        if (brandClick != -1) {
            hashMap.put("brand", String.valueOf(brandClick));
        }
        if (charaClick != null) {
            hashMap.put("chara", charaClick);
        }

        if (minPrice != -1) {
            hashMap.put("min", String.valueOf(minPrice));
        }
        if (maxPrice != -1) {
            hashMap.put("max", String.valueOf(maxPrice));
        }
        loadGoodsData(type, hashMap);
    }


    /**
     * 加载数据
     *
     * @param type      加载类型
     * @param hashMaps  参数
     */
    public void loadGoodsData(final int type, HashMap<String, String> hashMaps) {
        LoadData<GoodsCategoryDetailEntity> goodsData = new LoadData<>(LoadData.Api.分类商品列表, this);

        // Load-more results go straight to loadMoreGoodsData and do not replace data, so the popup
        // keeps the screening data of the first page.
        if (type == LOAD_MORE_DATA) {
            goodsData._setOnLoadingListener(new SimpleLoadListener<GoodsCategoryDetailEntity>() {
                @Override
                public void onLoadComplete(LoadData.Api _api, Lib_HttpRequest<Object> request, Lib_HttpResult<GoodsCategoryDetailEntity> t) {
                    loadMoreGoodsData(t.getData());
                }
            });
        } else {
            // Every other type goes through a LoadingHelper tied to the content view; the result
            // replaces data before the type-specific hook runs.
            goodsData._setOnLoadingListener(new LoadingHelper<GoodsCategoryDetailEntity>(getContentView(), goodsData) {
                @Override
                public void __onComplete(Lib_HttpRequest<Object> request, Lib_HttpResult<GoodsCategoryDetailEntity> result) {
                    data = result.getData();
                    switch (type) {
                        //初始化数据
                        case INIT_GOODS_DATA:
                            initGoodsData(data);
                            break;
                        // Sorting and screening share rankGoodsBy; for any other type the result
                        // is only stored in data.
                        case SORT_GOODS_DATA:
                            rankGoodsBy(data);
                            break;
                        case SCREEN_DATA:
                            rankGoodsBy(data);
                            break;

                    }

                }
            });
        }

        // Nothing is requested when the map or the subclass URL is null, even though a listener
        // was set.
        if (hashMaps != null && getLinkUrl() != null) {
            goodsData._loadData(getLinkUrl(), hashMaps);
        }
    }


    @Override
    public void initPopWindow(View v) {
        // Before the first response arrives this does nothing.
        if (data != null) {
            List<GoodsCategoryDetailEntity.Brands> brands = data.screening.brands;
            List<GoodsCategoryDetailEntity.PriceGrade> priceGrades = data.screening.price_grade;
            List<GoodsCategoryDetailEntity.Characteristic> characteristics = data.screening.characteristic;
            HashMap<String, Object> hashMap = new HashMap<>();
            // These labels are the keys initRightCategory matches on; a group is added only when
            // its list is non-empty.
            if (characteristics != null && characteristics.size() > 0) {
                hashMap.put("特点", characteristics);
            }
            if (brands != null && brands.size() > 0) {
                hashMap.put("品牌", brands);
            }
            if (priceGrades != null && priceGrades.size() > 0) {
                hashMap.put("价格", priceGrades);
            }

            // The popup is built only when at least one group exists; otherwise a toast reports
            // there are no filters.
            if (hashMap.size() > 0) {
                popupWindow = new FilterPopupWindow(getActivity(), hashMap);
                // Current selections are passed with max before min, which is the parameter order
                // of showAsDropDown.
                popupWindow.showAsDropDown(v, brandClick, charaClick, maxPrice, minPrice);
            } else {
                _showToast("该产品暂无筛选项");
            }
        }
    }

    /**
     * 加载更多商品
     */
    @Override
    public void loadNextPage(int currentPage) {
        // Asks for the page after the given one; the caller tracks which page is current.
        updateRequestParams(LOAD_MORE_DATA, currentPage + 1);
    }

    /**
     * 筛选数据
     *
     * @param type type判断为哪一中筛选方式，品牌 价格 特性三者选其一
     */
    public void refreshGoodsData(final String name, final int type) {
        // The popup is closed before the chip is updated and the list reloads.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        addCondition(name, type);
        reLoadData();
    }

    @Override
    public void reLoadData(){
        // Going back to page 1 makes the next load-more ask for page 2.
        currentPage = 1;
        updateRequestParams(SCREEN_DATA, 1);
    }

    /**
     * 添加过滤条件
     *
     * @param name 过滤条件显示的名称  type 判断是哪一种过滤条件
     */
    public void addCondition(String name, final int type) {
        // Without a header no chip or button handler is set up, but refreshGoodsData still
        // reloads.
        View headerView = getHeaderView();
        if (headerView != null) {
            filterLayout = (LinearLayout) headerView.findViewById(R.id.filter_layout);
            // Each chip carries its filter type as tag (0 characteristic, 1 brand, 2 price). If a
            // chip for this type exists, only its text changes and the method returns, so there is
            // at most one chip per type.
            for (int i = filterLayout.getChildCount() - 1; i >= 0; i--) {
                TextView v = (TextView) filterLayout.getChildAt(i);
                // The tag was stored as an Integer by setTag, so it is turned into text and parsed
                // back.
                int tag = Integer.parseInt(String.valueOf(v.getTag()));
                if (tag == type) {
                    v.setText(getString(R.string.goods_filter_tv, name));
                    return;
                }
            }
            final TextView t = new TextView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = _DensityUtil.dip2px(getActivity(), 10);
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setBackgroundResource(R.drawable.filter_text_bg);
            t.setTextColor(getResources().getColor(R.color.c_a5));
            t.setTag(type);
            t.setText(getString(R.string.goods_filter_tv, name));
            t.setTextSize(12);
            filterLayout.addView(t, lp);
            // Clicking a chip removes it, clears only that filter's fields, reloads from page 1
            // and updates the category grid.
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterLayout.removeView(t);
                    // The container is hidden once the last chip is gone.
                    if (filterLayout.getChildCount() == 0) {
                        filterContainer.setVisibility(View.GONE);
                    }
                    // These cases match the type numbers passed by the popup row handlers.
                    switch (type) {
                        case 0:
                            charaClick = null;
                            break;
                        case 1:
                            brandClick = -1;
                            break;
                        case 2:
                            minPrice = -1;
                            maxPrice = -1;
                            break;
                    }
                    reLoadData();
                    setHeaderView();
                }
            });
            // Adding a chip always makes the filter container visible.
            filterContainer = (RelativeLayout) getHeaderView().findViewById(R.id.filter_container);
            filterContainer.setVisibility(View.VISIBLE);
            TextView deleteTv = (TextView) getHeaderView().findViewById(R.id.tv_delete);
            // The delete-all handler is set again each time a new chip is added. It clears every
            // chip and every filter field, then requests page 1.
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterLayout.removeAllViews();
                    filterContainer.setVisibility(View.GONE);
                    brandClick = minPrice = maxPrice = -1;
                    charaClick = null;
                    updateRequestParams(SCREEN_DATA, 1);
                    setHeaderView();
                }
            });
            // A chip now exists, so this hides the category grid.
            setHeaderView();
        }
    }


    /**
     * The grid is hidden while any chip is shown, and shown when there are none and data has
     * categories. If there are no chips and no categories, visibility is left as it was. It needs
     * a non-null header and data.
     */
    public void setHeaderView() {
        GridView headerGridView = (GridView) getHeaderView().findViewById(R.id.category_gridview);

        if (filterLayout == null || filterLayout.getChildCount() <= 0) {
            if (data.cat_list.size() > 0) {
                headerGridView.setVisibility(View.VISIBLE);
            }
        } else {
            headerGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤弹窗
     */
    public class FilterPopupWindow extends PopupWindow {
        /**
         * Selections given to showAsDropDown, kept for the popup's lifetime.
         */
        private int brandId;
        private int priceMin, priceMax;
        private String charactId;
        public ListView rightListView, leftListView;
        public _BaseAdapter rightAdapter, leftAdapter;
        public int padding;
        public HashMap<String, Object> hashMap;
        public String current;

        @SuppressWarnings({"deprecation", "ResourceAsColor"})
        public FilterPopupWindow(Context context, HashMap<String, Object> hashMap) {
            super(context);
            // 10 dp converted to pixels.
            padding = _DensityUtil.dip2px(context, 10);
            View popupView = LayoutInflater.from(context).inflate(R.layout.popup_goods_filter, null, false);
            // Tapping the layout_null area of the popup closes it.
            popupView.findViewById(R.id.layout_null).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            this.hashMap = hashMap;
            rightListView = (ListView) popupView.findViewById(R.id.listView);
            leftListView = (ListView) popupView.findViewById(R.id.listview_category);
            setContentView(popupView);
            // The popup spans the full screen width and fills the height.
            setWidth(Lib_Util_Widget.getWidth(context));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // PopupWindow needs a background for outside touches to dismiss it; focusable lets it
            // take key events such as back.
            setBackgroundDrawable(new BitmapDrawable());

            setOutsideTouchable(true);

            setFocusable(true);

        }

        /**
         * Arguments take max before min; the popup is shown first and then its lists are filled.
         */
        public void showAsDropDown(View anchor, int brandId, String charactId, int priceMax, int priceMin) {
            super.showAsDropDown(anchor);
            this.brandId = brandId;
            this.charactId = charactId;
            this.priceMax = priceMax;
            this.priceMin = priceMin;
            initData();
        }

        private void initData() {
            // The left list shows the group labels in HashMap iteration order, not insertion
            // order.
            final List<String> leftList = new ArrayList<>(hashMap.keySet());
            leftAdapter = new _BaseAdapter<String>(getContentView().getContext(), leftList) {
                @Override
                public View getView(LayoutInflater layoutInflater, String s, int i, View view, ViewGroup viewGroup) {
                    // Judging by its use, index 0 is the row view and index 1 is the title view
                    // inside it.
                    View[] vs = _getViewHolder(layoutInflater, view, viewGroup, R.layout.popup_goods_filter_item, R.id.title);
                    _toTextView(vs[1]).setText(s);
                    return vs[0];
                }
            };
            leftListView.setAdapter(leftAdapter);
            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    initRightCategory(leftList.get(i));
                }
            });
            // initPopWindow only builds the popup with a non-empty map, so index 0 exists; the
            // right list starts on the first group.
            initRightCategory(leftList.get(0));
            // Simulating a click on row 0 runs the item listener, which builds the right list for
            // the first group again.
            leftListView.performItemClick(leftListView.getChildAt(0), 0, leftListView.getItemIdAtPosition(0));
        }

        /**
         * An unknown key leaves the previous rightAdapter in place; the final null check only
         * guards against no adapter at all.
         */
        public void initRightCategory(String key) {
            if (key.equals("特点")) {
                List<GoodsCategoryDetailEntity.Characteristic> characteristics = (List<GoodsCategoryDetailEntity.Characteristic>) hashMap.get(key);
                rightAdapter = new _BaseAdapter<GoodsCategoryDetailEntity.Characteristic>(getContentView().getContext(), characteristics) {
                    @Override
                    public View getView(LayoutInflater layoutInflater, final GoodsCategoryDetailEntity.Characteristic s, int i, View view, ViewGroup viewGroup) {
                        View[] vs = _getViewHolder(layoutInflater, view, viewGroup, R.layout.popup_goods_filter_categoryitem, R.id.title);
                        _toTextView(vs[1]).setText(s.name);
                        vs[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The fragment field is set before refreshGoodsData, so the reload
                                // already carries the new characteristic; type 0 selects the
                                // characteristic chip.
                                charaClick = s.chara;
                                refreshGoodsData(s.name, 0);
                            }
                        });
                        return vs[0];
                    }
                };
            } else if (key.equals("品牌")) {
                List<GoodsCategoryDetailEntity.Brands> brandses = (List<GoodsCategoryDetailEntity.Brands>) hashMap.get(key);
                rightAdapter = new _BaseAdapter<GoodsCategoryDetailEntity.Brands>(getContentView().getContext(), brandses) {
                    @Override
                    public View getView(LayoutInflater layoutInflater, final GoodsCategoryDetailEntity.Brands s, int i, View view, ViewGroup viewGroup) {
                        View[] vs = _getViewHolder(layoutInflater, view, viewGroup, R.layout.popup_goods_filter_categoryitem, R.id.title);
                        _toTextView(vs[1]).setText(s.brand_name);
                        vs[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type 1 selects the brand chip and its reset case.
                                brandClick = s.brand_id;
                                refreshGoodsData(s.brand_name, 1);
                            }
                        });

                        return vs[0];
                    }
                };

            } else if (key.equals("价格")) {
                List<GoodsCategoryDetailEntity.PriceGrade> priceGrades = (List<GoodsCategoryDetailEntity.PriceGrade>) hashMap.get(key);
                rightAdapter = new _BaseAdapter<GoodsCategoryDetailEntity.PriceGrade>(getContentView().getContext(), priceGrades) {
                    @Override
                    public View getView(LayoutInflater layoutInflater, final GoodsCategoryDetailEntity.PriceGrade s, int i, View view, ViewGroup viewGroup) {
                        View[] vs = _getViewHolder(layoutInflater, view, viewGroup, R.layout.popup_goods_filter_categoryitem, R.id.title);
                        _toTextView(vs[1]).setText(s.price_range);
                        vs[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both bounds come from the chosen grade; type 2 clears both when
                                // its chip is removed.
                                minPrice = s.min;
                                maxPrice = s.max;
                                refreshGoodsData(s.price_range, 2);
                            }
                        });
                        return vs[0];
                    }
                };
            }
            if (rightAdapter != null) {
                rightListView.setAdapter(rightAdapter);
            }
        }
    }

    /**
     * Must hold filter_layout, filter_container, tv_delete and category_gridview; null disables
     * chips.
     */
    public abstract View getHeaderView();

    /**
     * Used as the LoadingHelper's view and as the source of the popup adapters' context.
     */
    public abstract View getContentView();

    /**
     * onCreateView delegates the layout entirely to this method.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Request URL; returning null stops every load.
     */
    public abstract String getLinkUrl();
}
