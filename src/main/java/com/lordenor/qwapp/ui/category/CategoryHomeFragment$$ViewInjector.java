/*
 * Binds contentLayout by id and routes clicks on the title bar's right view to target.OnClick.
 */
package com.lordenor.qwapp.ui.category;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class CategoryHomeFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source.
   */
  public static void inject(ButterKnife.Finder finder, final CategoryHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (ScrollView) view;
    // The clicked view is not kept in a field, so reset clears contentLayout only.
    view = finder.findRequiredView(source, R.id.tv_titleBar_right, "method 'OnClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(
            
            View p0
          ) {
            target.OnClick(p0);
          }
        });
  }

  public static void reset(CategoryHomeFragment target) {
    target.contentLayout = null;
  }
}
