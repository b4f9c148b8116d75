/*
 * Wires six tab TextViews of a DesktopFragment layout into the fragment's fields and sends a tap
 * on any of them to the fragment's single onTabClick handler. The constructor looks up each view
 * in source by id, assigns it to the target, keeps its own reference to the view and attaches a
 * debouncing click listener. unbind reverses this: it clears the target's fields and removes every
 * listener, and it may run only once.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class DesktopFragment_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled by unbind; a null value marks the bindings as released,
	 * which is how a second unbind call is caught.
	 */
	private DesktopFragment target;

	/**
	 * These six references are kept apart from the target's fields so unbind can still reach each
	 * view to remove its listener after those fields are nulled.
	 */
	private View homeTabView;
	private View categoryTabView;
	private View dailyTabView;
	private View shopCarTabView;
	private View userCenterTabView;
	private View bbsTabView;

	@UiThread
	public DesktopFragment_ViewBinding(final DesktopFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException when the id is not in source; the
		// description string only goes into that error message.
		view = Utils.findRequiredView(source, R.id.tabSpec_home, "field 'homeTabTv' and method 'onTabClick'");
		target.homeTabTv = Utils.castView(view, R.id.tabSpec_home, "field 'homeTabTv'", TextView.class);
		homeTabView = view;
		// All six listeners forward the tapped view to the same onTabClick, so the fragment tells
		// the tabs apart by that argument. The debouncing listener drops further clicks until the
		// main thread re-enables it, so a quick double tap gives one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tabSpec_cat, "field 'categoryTabTv' and method 'onTabClick'");
		target.categoryTabTv = Utils.castView(view, R.id.tabSpec_cat, "field 'categoryTabTv'", TextView.class);
		categoryTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tabSpec_community, "field 'dailyTabTv' and method 'onTabClick'");
		target.dailyTabTv = Utils.castView(view, R.id.tabSpec_community, "field 'dailyTabTv'", TextView.class);
		dailyTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tabSpec_car, "field 'shopCarTabTv' and method 'onTabClick'");
		target.shopCarTabTv = Utils.castView(view, R.id.tabSpec_car, "field 'shopCarTabTv'", TextView.class);
		shopCarTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tabSpec_user, "field 'userCenterTabTv' and method 'onTabClick'");
		target.userCenterTabTv = Utils.castView(view, R.id.tabSpec_user, "field 'userCenterTabTv'", TextView.class);
		userCenterTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tabSpec_bbs, "field 'bbsTv' and method 'onTabClick'");
		target.bbsTv = Utils.castView(view, R.id.tabSpec_bbs, "field 'bbsTv'", TextView.class);
		bbsTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DesktopFragment target = this.target;
		// Reading and nulling target first makes a repeated unbind fail at once instead of
		// clearing the fields a second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.homeTabTv = null;
		target.categoryTabTv = null;
		target.dailyTabTv = null;
		target.shopCarTabTv = null;
		target.userCenterTabTv = null;
		target.bbsTv = null;

		// Each anonymous listener holds target, so removing it means the views no longer keep the
		// fragment reachable.
		homeTabView.setOnClickListener(null);
		homeTabView = null;
		categoryTabView.setOnClickListener(null);
		categoryTabView = null;
		dailyTabView.setOnClickListener(null);
		dailyTabView = null;
		shopCarTabView.setOnClickListener(null);
		shopCarTabView = null;
		userCenterTabView.setOnClickListener(null);
		userCenterTabView = null;
		bbsTabView.setOnClickListener(null);
		bbsTabView = null;
	}
}
