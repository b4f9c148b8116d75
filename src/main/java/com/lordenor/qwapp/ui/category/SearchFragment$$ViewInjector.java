/*
 * Binds the search field, the history list and the history title from the source into
 * SearchFragment's fields, where findRequiredView fails if any of them is absent.
 */
package com.lordenor.qwapp.ui.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class SearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchView'");
    target.searchView = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = (ListView) view;
    view = finder.findRequiredView(source, R.id.history_title, "field 'historyTitle'");
    target.historyTitle = (TextView) view;
    // tv_cancel is looked up only to attach a click listener that forwards to target.onClick.
    // reset clears the three fields but leaves this listener in place.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SearchFragment target) {
    target.searchView = null;
    target.searchHistoryList = null;
    target.historyTitle = null;
  }
}
