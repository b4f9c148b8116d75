/*
 * Binds DailyHomeFragment's pager, tab layout, banner views and title array from the given root
 * view. Clicks on the banner and on its close icon go to the fragment's onClick. Both clickable
 * views are kept in fields so that unbind can remove their listeners. unbind also nulls the view
 * fields, and it throws if called twice.
 */
package com.lordenor.qwapp.ui.community.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class DailyHomeFragment_ViewBinding implements Unbinder {
  private DailyHomeFragment target;

  /**
   * Banner layout, kept so unbind can detach its listener.
   */
  private View view2131755545;

  /**
   * Close icon, kept only for its listener; the fragment has no field for it.
   */
  private View view2131755293;

  @UiThread
  public DailyHomeFragment_ViewBinding(final DailyHomeFragment target, View source) {
    this.target = target;

    View view;
    target.dailyPager = Utils.findRequiredViewAsType(source, R.id.vpager_daily, "field 'dailyPager'", ViewPager.class);
    target.topTitleTabLayout = Utils.findRequiredViewAsType(source, R.id.tlayout_sliding, "field 'topTitleTabLayout'", TabLayout.class);
    // Fetched once as a plain View, because it both fills weiChatLayout and receives a listener.
    view = Utils.findRequiredView(source, R.id.rlayout_weinxin, "field 'weiChatLayout' and method 'onClick'");
    target.weiChatLayout = Utils.castView(view, R.id.rlayout_weinxin, "field 'weiChatLayout'", RelativeLayout.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weixinTv = Utils.findRequiredViewAsType(source, R.id.tv_weinxin, "field 'weixinTv'", TextView.class);
    target.weixinTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'weixinTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131755293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title array is read from resources through the root view's context, so it is set before
    // initFragments builds the tabs.
    Context context = source.getContext();
    target.TOP_TITLES = context.getResources().getStringArray(R.array.daily_top_menus);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyHomeFragment target = this.target;
    // A second unbind fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyPager = null;
    target.topTitleTabLayout = null;
    // TOP_TITLES is left as it is; it holds strings, not views.
    target.weiChatLayout = null;
    target.weixinTv = null;
    target.weixinTitleTv = null;

    // Removing the listeners drops their hold on the fragment.
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755293.setOnClickListener(null);
    view2131755293 = null;
  }
}
