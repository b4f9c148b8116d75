package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The home pages' banner dots: one per page, following the pager. */
public class CircleBarView extends CircleBar {

	public CircleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
