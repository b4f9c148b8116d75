/*
 * Binds each view field of GoodsHomeDetailFragment to the view with its layout id inside source,
 * casting it to the field's declared type, and sends clicks on the all-comments view to the
 * fragment's onClick. reset sets those same fields back to null, so the fragment stops holding
 * views once its view hierarchy is gone.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBar;
import com.lordenor.qwapp.widget.DragScrollView;
import com.lordenor.qwapp.widget.TimerTextView;

public class GoodsHomeDetailFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the quoted text names
   * the field or method in that failure. A view of the wrong class fails instead at the cast that
   * follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.shopping.GoodsHomeDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.layout_circleBar, "field 'circleBar'");
    target.circleBar = (CircleBar) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTV'");
    target.mNameTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPriceTV'");
    target.mPriceTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCountTV'");
    target.mCountTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (DragScrollView) view;
    // contentView and topViewPagerLayout are declared as plain View, so no cast is needed for
    // them.
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.topPager, "field 'topViewPagerLayout'");
    target.topViewPagerLayout = view;
    view = finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_recommend, "field 'recommendLayout'");
    target.recommendLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_bottom_prompt, "field 'bottomPrompt'");
    target.bottomPrompt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.timer_text, "field 'timerTextView'");
    target.timerTextView = (TimerTextView) view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_free_ship, "field 'freeShipTv'");
    target.freeShipTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_recommends, "field 'layoutRecommends'");
    target.layoutRecommends = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.extra_info_list, "field 'extraInfoList'");
    target.extraInfoList = (ListView) view;
    view = finder.findRequiredView(source, R.id.timer_layout, "field 'timerLayout'");
    target.timerLayout = (LinearLayout) view;
    // This view is not stored in any field; it is looked up only to attach a listener that
    // forwards every click, with the clicked view, to target.onClick.
    view = finder.findRequiredView(source, R.id.all_comment_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same seventeen fields that inject assigns; the listener on the all-comments view is
   * left attached.
   */
  public static void reset(com.lordenor.qwapp.ui.shopping.GoodsHomeDetailFragment target) {
    target.mViewPager = null;
    target.circleBar = null;
    target.mNameTV = null;
    target.mPriceTV = null;
    target.mCountTV = null;
    target.mScrollView = null;
    target.contentView = null;
    target.topViewPagerLayout = null;
    target.commentNumTv = null;
    target.recommendLayout = null;
    target.bottomPrompt = null;
    target.timerTextView = null;
    target.commentLayout = null;
    target.freeShipTv = null;
    target.layoutRecommends = null;
    target.extraInfoList = null;
    target.timerLayout = null;
  }
}
