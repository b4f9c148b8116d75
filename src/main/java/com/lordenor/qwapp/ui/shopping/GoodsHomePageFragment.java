package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.widget.SlidingAlphaLayout;

/**
 * The goods page ("extra_id" the goods id, optional "extra_Strings" [special id, special type]):
 * it embeds GoodsHomeDetailFragment with the same arguments and hides the countdown row when the
 * sale's time is over, under a title bar that names the goods.
 */
public class GoodsHomePageFragment extends _BaseFragment implements GoodsHomeDetailFragment.GoodsImageLoadSuccess {
	private GoodsHomeDetailFragment detail;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_goods_home_page;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (savedInstanceState == null) {
			GoodsHomeDetailFragment fragment = new GoodsHomeDetailFragment();
			fragment.setArguments(getArguments());
			getChildFragmentManager().beginTransaction().add(R.id.layout_detail, fragment).commit();
		}
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
		if (childFragment instanceof GoodsHomeDetailFragment) {
			detail = (GoodsHomeDetailFragment) childFragment;
			detail.setLoadSuccess(this);
		}
	}

	/** The title bar shows the goods name and turns solid once the detail scrolls past half a gallery image. */
	@Override
	public void imageLoadSuccess(View view, GoodsDetailEntity en) {
		SlidingAlphaLayout title = getView().findViewById(R.id.title);
		if (view == null)
			title.setTitleTv(en.goods_info.goods_name);
		title.setScrollView(detail.getmScrollView(), view);
	}

	@Override
	public void loadSuccess() {
	}

	@Override
	public void timeOver() {
		detail.timerLayout.setVisibility(View.GONE);
	}
}
