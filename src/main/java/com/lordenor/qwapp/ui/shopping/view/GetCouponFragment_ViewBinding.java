/*
 * Binds a GetCouponFragment to its layout. Two lists, two count texts and two containers are
 * looked up by id and written into the fragment's fields. The "get all" text gets a debounced
 * listener that calls the fragment's no-argument onClick(). unbind() clears those fields and that
 * listener, and may run only once.
 */
package com.lordenor.qwapp.ui.shopping.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.AdaptiveListView;

public class GetCouponFragment_ViewBinding implements Unbinder {
  private GetCouponFragment target;

  /**
   * Held only so unbind() can remove the "get all" click listener.
   */
  private View view2131755583;

  @UiThread
  public GetCouponFragment_ViewBinding(final GetCouponFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout lacking any of these ids fails here rather than leaving
    // a null field.
    target.getCouponLayout = Utils.findRequiredView(source, R.id.layout_bottom_global_protection, "field 'getCouponLayout'");
    target.getCouponLstView = Utils.findRequiredViewAsType(source, R.id.lst_get_coupon, "field 'getCouponLstView'", AdaptiveListView.class);
    target.usableCouponLayout = Utils.findRequiredView(source, R.id.llayout_usable_coupon, "field 'usableCouponLayout'");
    target.usableCouponLstView = Utils.findRequiredViewAsType(source, R.id.lst_usable_coupon, "field 'usableCouponLstView'", AdaptiveListView.class);
    target.getCouponCountTv = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon_count, "field 'getCouponCountTv'", TextView.class);
    target.usableCouponCountTv = Utils.findRequiredViewAsType(source, R.id.tv_usable_coupon_count, "field 'usableCouponCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_all, "method 'onClick'");
    view2131755583 = view;
    // The debouncing listener drops a tap that follows an accepted one too quickly, so a fast
    // double tap does not send the claim twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCouponFragment target = this.target;
    // Guards against a second unbind() after the fields and listener are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCouponLayout = null;
    target.getCouponLstView = null;
    target.usableCouponLayout = null;
    target.usableCouponLstView = null;
    target.getCouponCountTv = null;
    target.usableCouponCountTv = null;

    // Detaching stops the view's listener from keeping the fragment reachable.
    view2131755583.setOnClickListener(null);
    view2131755583 = null;
  }
}
