package com.lordenor.qwapp.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordenor.qwapp.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.lordenor.qwapp.widget.LoadingFooter;

/** The loading footer of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter. */
public class RecyclerViewStateUtils {

	/**
	 * Shows state in the list's footer, adding the footer first if the list has none; a tap on it
	 * goes to listener. pageSize is not needed here: the caller knows the page count.
	 */
	public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
			LoadingFooter.State state, View.OnClickListener listener) {
		HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
		if (adapter.getFooterView() == null) {
			adapter.setFooterView(new LoadingFooter(instance));
		}
		setFooterViewState(recyclerView, state);
		adapter.getFooterView().setOnClickListener(listener);
	}

	/** Sets the state of the list's footer, if it has one. */
	public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
		LoadingFooter footer = footer(recyclerView);
		if (footer != null) {
			footer.setState(state);
		}
	}

	/** The footer's state; Normal while the list has no footer. */
	public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
		LoadingFooter footer = footer(recyclerView);
		return footer == null ? LoadingFooter.State.Normal : footer.getState();
	}

	private static LoadingFooter footer(RecyclerView recyclerView) {
		return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
	}
}
