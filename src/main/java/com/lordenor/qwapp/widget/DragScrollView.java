package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of the goods page. */
public class DragScrollView extends ScrollView {
	public interface OnJDScrollListener {
		void onScroll(int l, int t, int oldl, int oldt);
	}

	private OnJDScrollListener onJDScrollListener;

	public DragScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The listener is told each scroll position; t is the vertical one. */
	public void setOnJDScrollListener(OnJDScrollListener listener) {
		onJDScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onJDScrollListener != null) {
			onJDScrollListener.onScroll(l, t, oldl, oldt);
		}
	}
}
