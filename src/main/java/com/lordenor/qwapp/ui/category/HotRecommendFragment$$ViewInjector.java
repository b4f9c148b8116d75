/*
 * Binds the view with id hot_layout from the source into the fragment's hotLayout field, where
 * findRequiredView fails if the view is absent. reset clears it again.
 */
package com.lordenor.qwapp.ui.category;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class HotRecommendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HotRecommendFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_layout, "field 'hotLayout'");
    target.hotLayout = (LinearLayout) view;
  }

  public static void reset(HotRecommendFragment target) {
    target.hotLayout = null;
  }
}
