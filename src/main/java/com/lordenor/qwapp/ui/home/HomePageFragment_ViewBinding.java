/*
 * Connects 26 views of a HomePageFragment to its fields and routes clicks on three views to its
 * single onClick(View). The constructor finds each view under source with ButterKnife's Utils,
 * which throws when a required view is absent or of the wrong type. The three clickable views are
 * kept in their own fields so unbind can detach their listeners after nulling every bound field.
 * The target is cleared first, so unbind works once only.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.HorizontalListView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Each of the three view fields keeps a view whose listener the constructor set, so unbind can
   * remove exactly those listeners.
   */
  private View view2131755507;

  private View view2131755700;

  private View view2131755514;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.mTuijianLV = Utils.findRequiredViewAsType(source, R.id.listView_tuijian, "field 'mTuijianLV'", HorizontalListView.class);
    target.mQianggouLV = Utils.findRequiredViewAsType(source, R.id.listView_qianggou, "field 'mQianggouLV'", HorizontalListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", VerticalScrollView.class);
    target.mHourTV = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mHourTV'", TextView.class);
    target.mMinuteTV = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mMinuteTV'", TextView.class);
    target.mSecondTV = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mSecondTV'", TextView.class);
    target.qianggouLayout = Utils.findRequiredView(source, R.id.layout_qianggou, "field 'qianggouLayout'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.dailyTs = Utils.findRequiredViewAsType(source, R.id.ts_daily, "field 'dailyTs'", TextSwitcher.class);
    target.buyGv = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'buyGv'", GridView.class);
    target.buy1Layout = Utils.findRequiredViewAsType(source, R.id.llayout_buy1, "field 'buy1Layout'", LinearLayout.class);
    target.buy2Layout = Utils.findRequiredViewAsType(source, R.id.llayout_buy2, "field 'buy2Layout'", LinearLayout.class);
    target.buytitle1Tv = Utils.findRequiredViewAsType(source, R.id.tv_buyTitle1, "field 'buytitle1Tv'", TextView.class);
    target.buySubTitle1Tv = Utils.findRequiredViewAsType(source, R.id.tv_buySubTitle1, "field 'buySubTitle1Tv'", TextView.class);
    target.buyImage1Img = Utils.findRequiredViewAsType(source, R.id.img_buyImage1, "field 'buyImage1Img'", SimpleImageView.class);
    target.buytitle2Tv = Utils.findRequiredViewAsType(source, R.id.tv_buyTitle2, "field 'buytitle2Tv'", TextView.class);
    target.buySubTitle2Tv = Utils.findRequiredViewAsType(source, R.id.tv_buySubTitle2, "field 'buySubTitle2Tv'", TextView.class);
    target.buyImage2Img = Utils.findRequiredViewAsType(source, R.id.img_buyImage2, "field 'buyImage2Img'", SimpleImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleView'", ViewGroup.class);
    target.dallyV = Utils.findRequiredView(source, R.id.llayout_dally, "field 'dallyV'");
    // tv_search_title is both a field and a click source. It is found once as a plain View, cast
    // with castView to TextView for searchTv, and that same View receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_title, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.tv_search_title, "field 'searchTv'", TextView.class);
    view2131755507 = view;
    // All three listeners debounce: extra clicks before the listener re-enables itself on the main
    // thread are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onClick serves all three sources.
        target.onClick(p0);
      }
    });
    target.liveIv = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'liveIv'", SimpleImageView.class);
    // tv_service and tv_category have no field; they are looked up only to attach the shared
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view2131755700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
    view2131755514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Nulling target right after this check makes a second unbind throw here, before it can reach
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the fragment stops holding its views after
    // unbind.
    target.mTuijianLV = null;
    target.mQianggouLV = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mHourTV = null;
    target.mMinuteTV = null;
    target.mSecondTV = null;
    target.qianggouLayout = null;
    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;
    target.gridView = null;
    target.dailyTs = null;
    target.buyGv = null;
    target.buy1Layout = null;
    target.buy2Layout = null;
    target.buytitle1Tv = null;
    target.buySubTitle1Tv = null;
    target.buyImage1Img = null;
    target.buytitle2Tv = null;
    target.buySubTitle2Tv = null;
    target.buyImage2Img = null;
    target.titleView = null;
    target.dallyV = null;
    target.searchTv = null;
    target.liveIv = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment after unbind.
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    view2131755700.setOnClickListener(null);
    view2131755700 = null;
    view2131755514.setOnClickListener(null);
    view2131755514 = null;
  }
}
