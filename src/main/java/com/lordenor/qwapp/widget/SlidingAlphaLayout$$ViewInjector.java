/*
 * Binds the three view fields of SlidingAlphaLayout by resource id, and clears them again in
 * reset.
 */
package com.lordenor.qwapp.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class SlidingAlphaLayout$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.widget.SlidingAlphaLayout target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the source, so all three views must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
		target.topLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.tv_titleBar_title, "field 'titleTv'");
		target.titleTv = (TextView) view;
		view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
		target.topLine = view;
	}

	public static void reset(com.lordenor.qwapp.widget.SlidingAlphaLayout target) {
		target.topLayout = null;
		target.titleTv = null;
		target.topLine = null;
	}
}
