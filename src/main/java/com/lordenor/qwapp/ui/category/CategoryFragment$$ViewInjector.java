/*
 * Binds CategoryFragment's fourteen view fields to views found by id in a source, and clears them
 * again. inject looks up each id through ButterKnife's finder and casts the result to the field's
 * type. reset sets every field back to null, so the fragment stops holding the views.
 */
package com.lordenor.qwapp.ui.category;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class CategoryFragment$$ViewInjector {
  /**
   * The quoted text names the field in the error findRequiredView raises when the id is absent; a
   * view of another class makes the cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final CategoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_title, "field 'categoryTitle'");
    target.categoryTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.category_image, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle'");
    target.rightTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_sub_title, "field 'rightSubTitle'");
    target.rightSubTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_category_image, "field 'rightImageView'");
    target.rightImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.right_bottom_title, "field 'rightBottomTitle'");
    target.rightBottomTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_bottom_sub_title, "field 'rightBottomSubTitle'");
    target.rightBottomSubTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_bottom_category_image, "field 'rightBottomImageView'");
    target.rightBottomImageView = (ImageView) view;
    // The grid holds the categories after the first three.
    view = finder.findRequiredView(source, R.id.category_gridview, "field 'gridView'");
    target.gridView = (GridView) view;
    // The left block is a RelativeLayout while the two right blocks are LinearLayouts, matching
    // the declared field types.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.right_bottom_layout, "field 'rightBottomLayout'");
    target.rightBottomLayout = (LinearLayout) view;
  }

  /**
   * Clears only the fields inject set and changes nothing on the views themselves.
   */
  public static void reset(CategoryFragment target) {
    target.categoryTitle = null;
    target.title = null;
    target.subTitle = null;
    target.imageView = null;
    target.rightTitle = null;
    target.rightSubTitle = null;
    target.rightImageView = null;
    target.rightBottomTitle = null;
    target.rightBottomSubTitle = null;
    target.rightBottomImageView = null;
    target.gridView = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.rightBottomLayout = null;
  }
}
