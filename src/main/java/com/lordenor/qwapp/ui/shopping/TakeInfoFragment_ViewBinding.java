/*
 * Wires a TakeInfoFragment to its inflated layout. The constructor looks up three edit fields, the
 * area text and the title-bar right text, and stores them in the fragment's fields. It attaches
 * debounced click listeners to the title-bar text and the area row, and both forward to the
 * fragment's onClick(View). unbind() reverses all of this once, clearing the fragment's fields and
 * detaching both listeners.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class TakeInfoFragment_ViewBinding implements Unbinder {
  private TakeInfoFragment target;

  /**
   * Held only so unbind() can remove the click listener on the title-bar right text.
   */
  private View view2131755761;

  private View view2131755272;

  @UiThread
  public TakeInfoFragment_ViewBinding(final TakeInfoFragment target, View source) {
    this.target = target;

    View view;
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'nameEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'phoneEdt'", EditText.class);
    target.addressEdt = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'addressEdt'", EditText.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'areaTv'", TextView.class);
    // The same view serves both the field and the click handler, so it is fetched once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_titleBar_right, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = Utils.castView(view, R.id.tv_titleBar_right, "field 'titleRightTv'", TextView.class);
    view2131755761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'onClick'");
    view2131755272 = view;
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
    TakeInfoFragment target = this.target;
    // A second unbind() fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdt = null;
    target.phoneEdt = null;
    target.addressEdt = null;
    target.areaTv = null;
    target.titleRightTv = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    view2131755761.setOnClickListener(null);
    view2131755761 = null;
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
  }
}
