/*
 * Binds FavContentFragment's web view and progress bar by id in the inflated layout, and nulls
 * both in reset.
 */
package com.lordenor.qwapp.ui.community;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class FavContentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.community.FavContentFragment target, Object source) {
    View view;
    // The id belongs to the daily content layout, which FavContentFragment also inflates.
    view = finder.findRequiredView(source, R.id.daily_webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.webView_pb, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(com.lordenor.qwapp.ui.community.FavContentFragment target) {
    target.webView = null;
    target.progressBar = null;
  }
}
