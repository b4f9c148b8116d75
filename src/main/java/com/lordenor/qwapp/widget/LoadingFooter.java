package com.lordenor.qwapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.util.UnitUtils;

/** The last row of a paged list: hidden while idle, a note while the next page loads and after the last one. */
public class LoadingFooter extends TextView {
	public enum State {
		Normal, Loading, TheEnd
	}

	private State state;

	public LoadingFooter(Context context) {
		super(context);
		int padding = UnitUtils.dip2px(context, 12);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER);
		setState(State.Normal);
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
		setText(state == State.Loading ? getContext().getString(R.string.loading_tx) : state == State.TheEnd ? "已经到底了" : "");
		setVisibility(state == State.Normal ? GONE : VISIBLE);
	}
}
