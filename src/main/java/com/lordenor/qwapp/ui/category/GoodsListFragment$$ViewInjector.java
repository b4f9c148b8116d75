/*
 * Binds GoodsListFragment's four view fields by id, casting each to its field type; reset sets
 * them back to null.
 */
package com.lordenor.qwapp.ui.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.GoodsListActionbar;

public class GoodsListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodsListFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent.
    view = finder.findRequiredView(source, R.id.top_toggle, "field 'toggleV'");
    target.toggleV = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'contentView'");
    target.contentView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mSearchTV'");
    target.mSearchTV = (TextView) view;
    // The layout must use the app's GoodsListActionbar class at this id, or the cast throws.
    view = finder.findRequiredView(source, R.id.goods_list_bar, "field 'goodsListBar'");
    target.goodsListBar = (GoodsListActionbar) view;
  }

  public static void reset(GoodsListFragment target) {
    target.toggleV = null;
    target.contentView = null;
    target.mSearchTV = null;
    target.goodsListBar = null;
  }
}
