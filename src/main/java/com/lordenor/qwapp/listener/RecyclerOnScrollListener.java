package com.lordenor.qwapp.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Calls onLoadNextPage each time a list (linear or grid) scrolls or is laid out with its last row in view. */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener implements LoadNextPageListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
		int count = lm.getItemCount();
		if (count > 0 && lm.findLastVisibleItemPosition() == count - 1) {
			onLoadNextPage(recyclerView);
		}
	}

	@Override
	public void onLoadNextPage(View view) {
	}
}
