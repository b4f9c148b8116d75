package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of the goods page. */
public class DragScrollView extends ScrollView {

	public DragScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
