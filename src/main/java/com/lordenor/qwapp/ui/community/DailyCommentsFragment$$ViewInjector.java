/*
 * Binds the comment page's WebView and progress bar into DailyCommentsFragment's fields, and
 * forwards clicks on the reply text to its OnClick.
 */
package com.lordenor.qwapp.ui.community;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class DailyCommentsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.community.DailyCommentsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daily_detail_webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.webView_pb, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    // The reply text is bound only for its click, so reset leaves its listener in place and clears
    // just the two fields.
    view = finder.findRequiredView(source, R.id.reply_tv, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(com.lordenor.qwapp.ui.community.DailyCommentsFragment target) {
    target.webView = null;
    target.progressBar = null;
  }
}
