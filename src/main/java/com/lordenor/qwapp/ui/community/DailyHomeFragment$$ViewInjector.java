/*
 * Binds DailyHomeFragment's three view fields to views found by id in the inflated layout, and
 * clears them again. inject must run before those fields are read, and reset nulls each one so the
 * fragment holds no stale views.
 */
package com.lordenor.qwapp.ui.community;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class DailyHomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.community.DailyHomeFragment target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when the id is absent.
    view = finder.findRequiredView(source, R.id.daily_topbar, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.layout_container, "field 'dailyLayout'");
    target.dailyLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_container_fav, "field 'favLayout'");
    target.favLayout = (FrameLayout) view;
  }

  public static void reset(com.lordenor.qwapp.ui.community.DailyHomeFragment target) {
    target.radioGroup = null;
    target.dailyLayout = null;
    target.favLayout = null;
  }
}
