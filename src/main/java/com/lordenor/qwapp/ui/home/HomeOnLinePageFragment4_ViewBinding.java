/*
 * Binds twelve views of the HomeOnLinePageFragment4 layout to the fragment's public fields and
 * connects taps on the search and service views to goSearch and goKefu. The constructor must run
 * on the UI thread before the fragment reads those fields. unbind can run once; it nulls the
 * fields and removes both listeners.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;

public class HomeOnLinePageFragment4_ViewBinding implements Unbinder {
	private HomeOnLinePageFragment4 target;

	private View searchView;
	private View kefuView;

	@UiThread
	public HomeOnLinePageFragment4_ViewBinding(final HomeOnLinePageFragment4 target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType looks the view up and casts it in one step, throwing
		// IllegalStateException when the id is missing or the view has another type. topView skips
		// the cast because its field is a plain View.
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
		target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
		target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");
		target.f1View = Utils.findRequiredViewAsType(source, R.id.rv_f1, "field 'f1View'", RecyclerView.class);
		target.f2view1 = Utils.findRequiredViewAsType(source, R.id.iv_f2_1, "field 'f2view1'", SimpleImageView.class);
		target.f2view2 = Utils.findRequiredViewAsType(source, R.id.iv_f2_2, "field 'f2view2'", SimpleImageView.class);
		target.f2view3 = Utils.findRequiredViewAsType(source, R.id.iv_f2_3, "field 'f2view3'", SimpleImageView.class);
		target.f2view4 = Utils.findRequiredViewAsType(source, R.id.iv_f2_4, "field 'f2view4'", SimpleImageView.class);
		target.f3view1 = Utils.findRequiredViewAsType(source, R.id.iv_f3_1, "field 'f3view1'", SimpleImageView.class);
		target.f3view2 = Utils.findRequiredViewAsType(source, R.id.iv_f3_2, "field 'f3view2'", SimpleImageView.class);
		target.f3view3 = Utils.findRequiredViewAsType(source, R.id.iv_f3_3, "field 'f3view3'", SimpleImageView.class);
		target.f4view = Utils.findRequiredViewAsType(source, R.id.rv_f4, "field 'f4view'", RecyclerView.class);
		// These two views have no field on the target, so searchView and kefuView are the only
		// references kept to them, and unbind uses them to remove the listeners.
		view = Utils.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
		searchView = view;
		// The debouncing listener drops a second tap that comes before the main thread re-enables
		// clicks, so one quick double tap opens one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goSearch();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'goKefu'");
		kefuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goKefu();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeOnLinePageFragment4 target = this.target;
		// A null target means unbind has already run; nulling it before the fields are cleared
		// makes a second call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mCircleBarView = null;
		target.topView = null;
		target.f1View = null;
		target.f2view1 = null;
		target.f2view2 = null;
		target.f2view3 = null;
		target.f2view4 = null;
		target.f3view1 = null;
		target.f3view2 = null;
		target.f3view3 = null;
		target.f4view = null;

		// Each listener holds target, so removing them means the views no longer keep the fragment
		// reachable.
		searchView.setOnClickListener(null);
		searchView = null;
		kefuView.setOnClickListener(null);
		kefuView = null;
	}
}
