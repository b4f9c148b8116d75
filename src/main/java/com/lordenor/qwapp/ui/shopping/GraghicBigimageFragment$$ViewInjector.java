/*
 * Binds GraghicBigimageFragment's viewPager field to the R.id.viewPager view in source, failing if
 * that id is absent, and reset sets the field back to null.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class GraghicBigimageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lordenor.qwapp.ui.shopping.GraghicBigimageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(com.lordenor.qwapp.ui.shopping.GraghicBigimageFragment target) {
    target.viewPager = null;
  }
}
