package com.lordenor.qwapp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.util.UnitUtils;

/** Page dots under a pager: one dot per page, the current page's dot selected. */
public class CircleBar extends LinearLayout {

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Call after the pager has its adapter: the dots follow its pages from then on. */
	public void _setViewPager(ViewPager pager) {
		removeAllViews();
		int size = UnitUtils.dip2px(getContext(), 6);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(R.drawable.circle_bar_dot);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, lp);
		}
		select(pager.getCurrentItem());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}
}
