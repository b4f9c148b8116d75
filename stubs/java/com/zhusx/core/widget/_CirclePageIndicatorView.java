/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): the page
 * dots under a pager; the app's CircleBar does the work.
 */
package com.zhusx.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lordenor.qwapp.widget.CircleBar;

public class _CirclePageIndicatorView extends CircleBar {

    public _CirclePageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call after the pager has its adapter. */
    public void setupWithViewPager(ViewPager pager) {
        _setViewPager(pager);
    }
}
