/*
 * Connects a ZappCategoryPage to its inflated views. The constructor stores the rv_f2 RecyclerView
 * in the page's f2RV field and routes tv_search clicks to goSearch, and unbind undoes both; a
 * binding can be unbound once.
 */
package zapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class ZappCategoryPage_ViewBinding implements Unbinder {
  private ZappCategoryPage target;

  private View searchView;

  @UiThread
  public ZappCategoryPage_ViewBinding(final ZappCategoryPage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, and its
    // message names the field.
    target.f2RV = Utils.findRequiredViewAsType(source, R.id.rv_f2, "field 'f2RV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
    searchView = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // double tap opens one search page.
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
    ZappCategoryPage target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.f2RV = null;

    // The listener holds the page, so removing it stops the view from keeping the fragment
    // reachable.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
