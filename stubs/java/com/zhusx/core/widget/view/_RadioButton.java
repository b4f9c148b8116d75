/* Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a RadioButton. */
package com.zhusx.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class _RadioButton extends RadioButton {
    public _RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
