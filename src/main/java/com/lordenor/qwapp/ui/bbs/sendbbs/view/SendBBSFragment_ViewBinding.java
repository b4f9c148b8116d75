/*
 * The lookups happen once in the constructor and throw if a required view is absent or has another
 * type, so the layout and the fragment's fields must stay in step; unbind() may run only once.
 */
package com.lordenor.qwapp.ui.bbs.sendbbs.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.richeditor.RichEditor;

/**
 * Wires SendBBSFragment's editor, counter, circle and title views and routes its five clicks to
 * target.onclick(View); unbind() clears them again.
 */
public class SendBBSFragment_ViewBinding implements Unbinder {
  private SendBBSFragment target;

  private View[] clickViews;

  @UiThread
  public SendBBSFragment_ViewBinding(final SendBBSFragment target, View source) {
    this.target = target;

    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.circleTv = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'circleTv' and method 'onclick'", TextView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'titleEditText'", EditText.class);
    // circleTv is both a field and a click target, so the view already found is reused instead of
    // being looked up a second time.
    clickViews = new View[] {
        Utils.findRequiredView(source, R.id.tv_cancel, "method 'onclick'"),
        Utils.findRequiredView(source, R.id.tv_send, "method 'onclick'"),
        target.circleTv,
        Utils.findRequiredView(source, R.id.action_camera, "method 'onclick'"),
        Utils.findRequiredView(source, R.id.action_image, "method 'onclick'") };
    for (View view : clickViews) {
      // Debouncing drops taps that follow one another too closely, so a quick double tap reaches
      // onclick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SendBBSFragment target = this.target;
    // A second unbind() ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editor = null;
    target.countTv = null;
    target.circleTv = null;
    target.titleEditText = null;

    // The listeners are removed before clickViews is dropped, so the views no longer hold a
    // reference to the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
