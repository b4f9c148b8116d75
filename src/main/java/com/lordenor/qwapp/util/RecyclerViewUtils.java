package com.lordenor.qwapp.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordenor.qwapp.adapter.HeaderAndFooterRecyclerViewAdapter;

public class RecyclerViewUtils {

	/** Sets (or replaces) the header of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter. */
	public static void setHeaderView(RecyclerView recyclerView, View view) {
		((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
	}
}
