/*
 * Connects a ZappHomePage to its inflated views. The constructor fills the pager, indicator, top
 * view and three RecyclerView fields from the source view and routes tv_search clicks to goSearch.
 * unbind nulls those same six fields and detaches the listener, so the page's view fields hold
 * views only between construction and unbind.
 */
package zapp.ui;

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

public class ZappHomePage_ViewBinding implements Unbinder {
  private ZappHomePage target;

  private View searchView;

  @UiThread
  public ZappHomePage_ViewBinding(final ZappHomePage target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    // topView is found with the baselib R id and kept as a plain View, since the page only reads
    // and sets its layout params.
    target.topView = Utils.findRequiredView(source, com.solvotra.baselib.R.id.layout_top, "field 'topView'");
    target.f2RV = Utils.findRequiredViewAsType(source, R.id.rv_f2, "field 'f2RV'", RecyclerView.class);
    target.f3RV = Utils.findRequiredViewAsType(source, R.id.rv_f3, "field 'f3RV'", RecyclerView.class);
    target.f4RV = Utils.findRequiredViewAsType(source, R.id.rv_f4, "field 'f4RV'", RecyclerView.class);
    // findRequiredView throws if tv_search is missing, and its message names the method being
    // bound.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
    searchView = view;
    // Debounced, so rapid repeated taps start goSearch once.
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
    ZappHomePage target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be collected while the fragment object lives on.
    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;
    target.f2RV = null;
    target.f3RV = null;
    target.f4RV = null;

    // The listener holds target, so it is removed before the view reference is dropped.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
