/*
 * Binds SmsVerifyDialog to its layout. It looks up the code input, the get-code text and the
 * submit and cancel texts by id, and stores the first two in the dialog's public fields. Clicks on
 * all three texts go to the dialog's single onClick, which tells them apart by view id. reset
 * clears the stored fields again.
 */
package com.lordenor.qwapp.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.R;

public class SmsVerifyDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SmsVerifyDialog target, Object source) {
        View view;
        // The quoted string names the target in the error that findRequiredView raises when no
        // view with that id exists in the source.
        view = finder.findRequiredView(source, R.id.et_code, "field 'mCodeET'");
        target.mCodeET = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_getCode, "field 'mGetCodeTV' and method 'onClick'");
        target.mGetCodeTV = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Submit and cancel only receive a click listener, so the dialog keeps no field for either
        // of them.
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the two fields that inject assigned are nulled here; the click listeners stay attached
     * to their views.
     */
    public static void reset(SmsVerifyDialog target) {
        target.mCodeET = null;
        target.mGetCodeTV = null;
    }
}
