/*
 * Binds the WebView and progress bar of the daily content layout into DailyContentFragment's
 * fields, and nulls both again in reset.
 */
package com.lordenor.qwapp.ui.community;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class DailyContentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.community.DailyContentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daily_webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.webView_pb, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  /**
   * Only these two fields are cleared; the base fragment's copies given through initViews stay
   * set.
   */
  public static void reset(com.lordenor.qwapp.ui.community.DailyContentFragment target) {
    target.webView = null;
    target.progressBar = null;
  }
}
