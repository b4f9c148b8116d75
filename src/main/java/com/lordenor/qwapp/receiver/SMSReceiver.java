/*
 * Ties the library SMS receiver to the app's base activity; both arguments go straight to the
 * superclass constructor.
 */
package com.lordenor.qwapp.receiver;

import com.lordenor.qwapp.base._BaseActivity;
import com.zsx.tools.Lib_SMSReceiver;

public class SMSReceiver extends Lib_SMSReceiver {

    public SMSReceiver(_BaseActivity context, OnSMSMessageListener onSMSMessage) {
        super(context, onSMSMessage);
    }
}
