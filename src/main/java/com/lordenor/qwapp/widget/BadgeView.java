/*
 * Builds a small white centred label that starts hidden. setTargetView wraps another view in a
 * frame with the label on top, and setBadgeCount shows the label only for positive counts.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.util.UnitUtils;

/** A count drawn over a corner of another view; hidden while the count is 0. */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.badge_bg);
		int pad = UnitUtils.dip2px(context, 4);
		setPadding(pad, 0, pad, 0);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
	}

	/** Puts the target and this badge in a frame that takes the target's place. */
	public void setTargetView(View target) {
		// target must already sit in a ViewGroup; its index and layout params are reused so that
		// the frame takes the same slot.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The badge is added after target, so it draws above it.
		frame.addView(this);
		parent.addView(frame, index, lp);
	}

	public void setBadgeGravity(int gravity) {
		// The cast holds because the constructor gave this view FrameLayout params, and the frame
		// keeps them.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.gravity = gravity;
		setLayoutParams(lp);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		// A zero or negative count hides the badge, while 3 shows "3".
		setVisibility(count > 0 ? VISIBLE : GONE);
	}
}
