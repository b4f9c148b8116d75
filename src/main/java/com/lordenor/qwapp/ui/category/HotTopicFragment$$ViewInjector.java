/*
 * Binds the view with id viewPager from the source into the fragment's mViewPager field, where
 * findRequiredView fails if the view is absent. reset clears it again.
 */
package com.lordenor.qwapp.ui.category;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class HotTopicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HotTopicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(HotTopicFragment target) {
    target.mViewPager = null;
  }
}
