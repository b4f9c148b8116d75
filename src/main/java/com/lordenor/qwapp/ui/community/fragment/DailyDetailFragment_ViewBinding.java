/*
 * Binds the views of a DailyDetailFragment's layout into that fragment's fields, and routes clicks
 * on the praise count and the reply input to its OnClick method. The constructor looks up each
 * view by id under the given root. It fails if a view is absent or of the wrong type. It keeps the
 * two clickable views so that unbind can later detach their listeners. unbind clears the
 * fragment's fields and both listeners, and may run only once per binding.
 */
package com.lordenor.qwapp.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.MultiListenerNestedScrollView;
import com.lordenor.qwapp.widget.NestScrollRecyclerView;
import com.lordenor.qwapp.widget.SimpleImageView;

public class DailyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private DailyDetailFragment target;

  /**
   * Praise count view, kept only so unbind can remove its click listener.
   */
  private View view2131755542;

  /**
   * Reply input view, kept for the same reason; the fragment has no field for it.
   */
  private View view2131755534;

  @UiThread
  public DailyDetailFragment_ViewBinding(final DailyDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the
    // expected class, so the layout must contain all of these views.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
    // Looked up as a plain View first, because the same view both fills a field and gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.praise_number_tv, "field 'praiseNumberTv' and method 'OnClick'");
    target.praiseNumberTv = Utils.castView(view, R.id.praise_number_tv, "field 'praiseNumberTv'", TextView.class);
    view2131755542 = view;
    // The debouncing wrapper keeps rapid repeated taps from all reaching OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.dailyDetailRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_daily_detail, "field 'dailyDetailRecycler'", NestScrollRecyclerView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.webview_daily_detail, "field 'contentWebView'", WebView.class);
    target.topDetailImg = Utils.findRequiredViewAsType(source, R.id.img_top_detail, "field 'topDetailImg'", SimpleImageView.class);
    target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.img_user_header, "field 'userHeaderImg'", SimpleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userNameTv'", TextView.class);
    target.contentTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'contentTimeTv'", TextView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'topTitleTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'commentTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MultiListenerNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply_input, "method 'OnClick'");
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDetailFragment target = this.target;
    // A second unbind fails here instead of touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used, even if a later step throws.
    this.target = null;

    target.inputLayout = null;
    target.praiseNumberTv = null;
    target.dailyDetailRecycler = null;
    target.contentWebView = null;
    target.topDetailImg = null;
    target.userHeaderImg = null;
    target.userNameTv = null;
    target.contentTimeTv = null;
    target.topTitleTv = null;
    target.commentTv = null;
    target.scrollView = null;

    // Detaching the listeners drops the anonymous listeners' hold on the fragment.
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
  }
}
