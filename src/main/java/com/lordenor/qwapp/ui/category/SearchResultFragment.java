/*
 * Shows the goods found for a search keyword, passed in the "extra_String" argument, in a child
 * list fragment. onCreateView binds the views and then runs the whole setup: the keyword becomes
 * the title, page 1 of the search is requested, and a list in linear mode is attached. The first
 * page reaches the list through initGoodsResult. Later pages are asked for by the list and bound
 * directly by loadNextPageData. The top toggle changes the list's span count.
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
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

/**
 * 顶部搜索结果Fragment
 */
public class SearchResultFragment extends _BaseFragment {

	@InjectView(R.id.top_toggle)
	public ToggleButton toggleV;

	@InjectView(R.id.tv_search)
	public TextView topTitle;

	@InjectView(R.id.content_layout)
	public LinearLayout contentView;

	private LoadData loadData;
	private GoodsRecyclerListFragment goodsRecyclerFragment;

	private String searchKey;// 搜索关键字

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search_list, null);
		ButterKnife.inject(this, rootView);

		initSearchResult();

		return rootView;
	}

	/**
	 * 获取首页搜索结果
	 */
	private void initSearchResult() {

		// getArguments() must carry the keyword under "extra_String"; the same keyword is reused
		// by every later page request.
		searchKey = getArguments().getString("extra_String");
		topTitle.setText(searchKey);

		loadData = new LoadData(LoadData.Api.搜索商品, this);
		// This listener, tied to contentView, handles the page 1 response; loadNextPageData later
		// replaces it on the same LoadData.
		loadData._setOnLoadingListener(new LoadingHelper<GoodsCategoryDetailEntity>(contentView, loadData) {
			@Override
			public void __onComplete(Lib_HttpRequest<Object> httpRequest, Lib_HttpResult<GoodsCategoryDetailEntity> response) {
				initGoodsResult(response.getData());
			}
		});
		loadData._loadData(searchKey, 1);
		// The list is attached in linear mode; the toggle only changes its span count afterwards,
		// without creating a new fragment.
		attachFragment(false);

		toggleV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (goodsRecyclerFragment != null) {
					goodsRecyclerFragment.initSpanCount(isChecked);
				}
			}
		});
	}

	/**
	 * 绑定list搜索结果数据
	 *
	 * @param data
	 */
	public void initGoodsResult(GoodsCategoryDetailEntity data) {
		// Does nothing if no list is attached; the data is bound to whichever list attachFragment
		// created last.
		if (goodsRecyclerFragment != null) {
			goodsRecyclerFragment.bindData(data);
		}
	}

	/**
	 * 绑定Fragment
	 *
	 * @param isGrid true 表示网格模式 false表示线性模式
	 */
	private void attachFragment(final boolean isGrid) {
		// The list is a child of this fragment, in its R.id.layout_container. Each view gets a new
		// list, which replaces one left from an earlier view and is filled by the new load; it is
		// put in at once, so that it has its view when the toggle is restored.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		// The list reads its starting layout from "extra_boolean".
		bundle.putBoolean("extra_boolean", isGrid);

		goodsRecyclerFragment = new GoodsRecyclerListFragment();
		// The list calls back with the page it last showed; loading the next one is left to this
		// fragment.
		goodsRecyclerFragment.setLoadMoreData(new GoodsRecyclerListFragment.LoadMoreData() {
			@Override
			public void loadMoreData(int currentPage) {
				loadNextPageData(currentPage);
			}
		});

		goodsRecyclerFragment.setArguments(bundle);
		transaction.replace(R.id.layout_container, goodsRecyclerFragment);
		transaction.commitNowAllowingStateLoss();

	}

	/**
	 * @param currentPage 当前页码
	 */
	private void loadNextPageData(final int currentPage) {
		loadData._setOnLoadingListener(new SimpleLoadListener() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest request, Lib_HttpResult t) {
				if (goodsRecyclerFragment != null) {
					GoodsCategoryDetailEntity entity = (GoodsCategoryDetailEntity) t.getData();
					goodsRecyclerFragment.bindData(entity);
				}
			}
		});
		// Requests the page after the one the list reports, so a list on page 1 asks for page 2,
		// with the same keyword as the first search.
		loadData._loadData(searchKey, currentPage + 1);
	}

}
