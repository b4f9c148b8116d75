/* Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a FrameLayout. */
package com.zhusx.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class _FrameLayout extends FrameLayout {
    public _FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
