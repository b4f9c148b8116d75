/*
 * Binds the view with id recycler_view from the source into the fragment's recyclerView field,
 * where findRequiredView fails if the view is absent. reset clears the field again.
 */
package com.lordenor.qwapp.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class GoodsRecyclerListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GoodsRecyclerListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(GoodsRecyclerListFragment target) {
    target.recyclerView = null;
  }
}
