/*
 * Shows a goods' comments as inflated rows in layout_comments, taken either from an entity in the
 * arguments or from a goods detail request. Both paths end in show(), which caps the rows at
 * PREVIEW_COUNT when isShowAll is false.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.util.List;

/**
 * The comments of a goods: those of the GoodsDetailEntity in "extra_Serializable", or, without
 * it, those loaded for the goods "extra_id". With setIsShowAll(false) only the first ones show.
 */
public class GoodsCommentListFragment extends _BaseFragment {
	/**
	 * The number of rows shown in preview mode.
	 */
	static final int PREVIEW_COUNT = 2;

	private boolean isShowAll = true;
	private LinearLayout listLayout;

	/**
	 * Only show() reads this, so it must be set before the view is created, or at least before the
	 * request completes.
	 */
	public void setIsShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_goods_comment_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listLayout = view.findViewById(R.id.layout_comments);
		GoodsDetailEntity en = (GoodsDetailEntity) getArguments().getSerializable("extra_Serializable");
		// When an entity is passed in, no request is made.
		if (en != null) {
			show(en.comment_list);
			return;
		}
		LoadData<GoodsDetailEntity> loadData = new LoadData<>(LoadData.Api.商品详情首页, this);
		loadData._setOnLoadingListener(new LoadingHelper<GoodsDetailEntity>(listLayout, loadData) {
			@Override
			public void __onComplete(Lib_HttpRequest<Object> request, Lib_HttpResult<GoodsDetailEntity> result) {
				// Runs when the goods detail request completes; only its comment list is used.
				show(result.getData().comment_list);
			}
		});
		loadData._loadData(getArguments().getString("extra_id"), "", "");
	}

	private void show(List<GoodsDetailEntity.Comment> comments) {
		// For example, 5 comments in preview mode give min(2, 5) = 2 rows, 1 comment gives 1 row,
		// and an empty list adds nothing.
		int count = isShowAll ? comments.size() : Math.min(PREVIEW_COUNT, comments.size());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < count; i++) {
			GoodsDetailEntity.Comment comment = comments.get(i);
			View row = inflater.inflate(R.layout.item_goods_comment, listLayout, false);
			((TextView) row.findViewById(R.id.tv_name)).setText(comment.user_name);
			((TextView) row.findViewById(R.id.tv_date)).setText(_toDateString(comment.add_time));
			((TextView) row.findViewById(R.id.tv_content)).setText(comment.content);
			// Rows are appended after whatever listLayout already holds.
			listLayout.addView(row);
		}
	}
}
