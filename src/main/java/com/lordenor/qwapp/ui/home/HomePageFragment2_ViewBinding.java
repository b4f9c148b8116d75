/*
 * Binds the views of the HomePageFragment2 layout to the fragment's fields and sends clicks on
 * three of them to the fragment's onClick. Then unbind takes it all apart again. The constructor
 * looks up each view by id inside source, casts it to the field's type and assigns it to target.
 * Three views also get a debouncing click listener and are kept in this object's own fields.
 * unbind undoes this by nulling the fragment's fields and detaching those listeners. It works once
 * per binding; a second call throws IllegalStateException because target is already null.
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
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class HomePageFragment2_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; being null afterwards is what marks this
   * binding as already released.
   */
  private HomePageFragment2 target;

  /**
   * Views that received click listeners, held here because the fragment has fields for none but
   * the search view and unbind must still reach them to detach the listeners.
   */
  private View view2131755507;

  private View view2131755700;

  private View view2131755514;

  @UiThread
  public HomePageFragment2_ViewBinding(final HomePageFragment2 target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pv_banner, "field 'viewPager'", ViewPager.class);
    target.circleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'circleBarView'", CircleBarView.class);
    target.categoryGv = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'categoryGv'", GridView.class);
    target.dailyTs = Utils.findRequiredViewAsType(source, R.id.ts_daily, "field 'dailyTs'", TextSwitcher.class);
    target.goodsGv = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'goodsGv'", GridView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scroll'", VerticalScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleView'", ViewGroup.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.tv_hourse, "field 'hourTv'", TextView.class);
    target.minuteTv = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'minuteTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'secondTv'", TextView.class);
    target.shoppingImg = Utils.findRequiredViewAsType(source, R.id.img_shopping, "field 'shoppingImg'", SimpleImageView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'topTitleTv'", TextView.class);
    target.topSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subTitle_top, "field 'topSubTitleTv'", TextView.class);
    target.topImg = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'topImg'", SimpleImageView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'bottomTitleTv'", TextView.class);
    target.bottomSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subTitle_bottom, "field 'bottomSubTitleTv'", TextView.class);
    target.bottomImg = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'bottomImg'", SimpleImageView.class);
    // Bound as a plain View, so no cast is done and any view type under this id is accepted.
    target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");
    target.floorLst = Utils.findRequiredViewAsType(source, R.id.lst_floor, "field 'floorLst'", ListView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'linearLayout4'", LinearLayout.class);
    target.dallyLLayout = Utils.findRequiredViewAsType(source, R.id.llayout_daily, "field 'dallyLLayout'", LinearLayout.class);
    // This id is both a field and a click source, so the view is looked up once, cast for the
    // field, and that same object then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_title, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.tv_search_title, "field 'searchTv'", TextView.class);
    view2131755507 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which has to tell the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    // Only a click target: the fragment has no field for this view, so it exists only in
    // view2131755700.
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

  /**
   * Must be called at most once, after the constructor; it is not safe to call before binding has
   * finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails at the null check instead of running the
    // clearing twice.
    this.target = null;

    target.viewPager = null;
    target.circleBarView = null;
    target.categoryGv = null;
    target.dailyTs = null;
    target.goodsGv = null;
    target.scroll = null;
    target.titleView = null;
    target.hourTv = null;
    target.minuteTv = null;
    target.secondTv = null;
    target.shoppingImg = null;
    target.topTitleTv = null;
    target.topSubTitleTv = null;
    target.topImg = null;
    target.bottomTitleTv = null;
    target.bottomSubTitleTv = null;
    target.bottomImg = null;
    target.topView = null;
    target.floorLst = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.linearLayout4 = null;
    target.dallyLLayout = null;
    target.searchTv = null;

    // The anonymous listeners capture target, so leaving them on views that outlive this binding
    // would keep the fragment reachable.
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    view2131755700.setOnClickListener(null);
    view2131755700 = null;
    view2131755514.setOnClickListener(null);
    view2131755514 = null;
  }
}
