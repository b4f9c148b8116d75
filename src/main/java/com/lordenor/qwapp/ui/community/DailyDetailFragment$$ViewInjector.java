/*
 * Binds the article detail layout into DailyDetailFragment. The WebView, progress bar, reply badge
 * image and favourite toggle go into fields. The reply image, reply text and title-bar back view
 * all send clicks to the one OnClick method, which tells them apart by id.
 */
package com.lordenor.qwapp.ui.community;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class DailyDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.community.DailyDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daily_detail_webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.webView_pb, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.reply_img, "field 'replyNumImage' and method 'OnClick'");
    target.replyNumImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The favourite toggle gets no listener here; the fragment sets its click handler itself after
    // injection.
    view = finder.findRequiredView(source, R.id.fav_btn, "field 'favBtn'");
    target.favBtn = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.reply_tv, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The back view is bound only for its click.
    view = finder.findRequiredView(source, R.id.tv_titleBar_back, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears the four fields only; the click listeners set in inject stay on their views.
   */
  public static void reset(com.lordenor.qwapp.ui.community.DailyDetailFragment target) {
    target.webView = null;
    target.progressBar = null;
    target.replyNumImage = null;
    target.favBtn = null;
  }
}
