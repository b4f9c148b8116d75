/*
 * Connects a HomePageFragment5 to views found under a root view: it fills the fragment's three
 * annotated fields and wires the search label to goSearch through a debounced listener, and unbind
 * clears all of this.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;

public class HomePageFragment5_ViewBinding implements Unbinder {
    private HomePageFragment5 target;

    private View searchView;

    @UiThread
    public HomePageFragment5_ViewBinding(final HomePageFragment5 target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or of another type, so the layout
        // must hold both views.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'",
                ViewPager.class);
        target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'mCircleBarView'",
                CircleBarView.class);
        target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");

        View view = Utils.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
        searchView = view;
        // The debouncing listener drops a click that follows another too quickly, so goSearch does
        // not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment5 target = this.target;
        // Target is cleared just below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mCircleBarView = null;
        target.topView = null;

        // Removing the listener stops the search view from holding the fragment after unbinding.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
