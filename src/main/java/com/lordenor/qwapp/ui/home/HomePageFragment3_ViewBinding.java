/*
 * Finds the fragment's two kept views and its two clickable views in source, and passes each click
 * through a debouncing listener to target.onClick. It keeps the clicked views so that unbind() can
 * remove their listeners, and unbind() may run only once per binding.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

/**
 * Binds HomePageFragment3's banner list and goods grid and routes the search and service clicks to
 * its onClick; unbind() clears them again.
 */
public class HomePageFragment3_ViewBinding implements Unbinder {
  private HomePageFragment3 target;

  /**
   * The search title view, held only so that unbind() can clear its listener.
   */
  private View view2131755507;

  /**
   * The service view, held for the same reason.
   */
  private View view2131755700;

  @UiThread
  public HomePageFragment3_ViewBinding(final HomePageFragment3 target, View source) {
    this.target = target;

    View view;
    // Fails when the view is absent from source; the quoted text names the field in that failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'recyclerView'", RecyclerView.class);
    target.goodsGv = Utils.findRequiredViewAsType(source, R.id.grid_goods, "field 'goodsGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_title, "method 'onClick'");
    view2131755507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view2131755700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment3 target = this.target;
    // A second unbind() throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.goodsGv = null;

    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    view2131755700.setOnClickListener(null);
    view2131755700 = null;
  }
}
