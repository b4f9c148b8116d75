/*
 * Binds three views of the search result layout into a SearchResultFragment's fields by id, and
 * clears them again. findRequiredView takes a description of each field for use when its id is not
 * found in the source.
 */
package com.lordenor.qwapp.ui.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class SearchResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.category.SearchResultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_toggle, "field 'toggleV'");
    target.toggleV = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'topTitle'");
    target.topTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.contentView = (LinearLayout) view;
  }

  /**
   * Nulls only the three view fields; nothing else on the target is reset.
   */
  public static void reset(com.lordenor.qwapp.ui.category.SearchResultFragment target) {
    target.toggleV = null;
    target.topTitle = null;
    target.contentView = null;
  }
}
