/*
 * Connects a HomePageFragment6's views to its fields and sends clicks on tv_search to goSearch;
 * unbind undoes both. The constructor finds each view under source with ButterKnife's Utils, which
 * throws when a required view is missing or has the wrong type. It keeps the clickable view in
 * view2131755506 so unbind can detach its listener.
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

public class HomePageFragment6_ViewBinding implements Unbinder {
  private HomePageFragment6 target;

  private View view2131755506;

  @UiThread
  public HomePageFragment6_ViewBinding(final HomePageFragment6 target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
    view2131755506 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls goSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment6 target = this.target;
    // Clearing target makes unbind one-shot: a second call throws here instead of failing on the
    // already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;

    view2131755506.setOnClickListener(null);
    view2131755506 = null;
  }
}
