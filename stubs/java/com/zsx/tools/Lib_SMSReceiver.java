/*
 * Stand-in for the author's older utility library, com.zsx (stubs/, see README): hands the text
 * messages that arrive while an activity lives to a listener.
 */
package com.zsx.tools;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Lib_SMSReceiver extends BroadcastReceiver {
    public interface OnSMSMessageListener {
        /** The messages of one delivery; each map holds the text under "body". */
        void onMessage(List<Map<String, String>> smsList);
    }

    private final OnSMSMessageListener listener;

    /** Registers itself with the activity until the activity is destroyed. */
    public Lib_SMSReceiver(final Activity activity, OnSMSMessageListener listener) {
        this.listener = listener;
        activity.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    activity.unregisterReceiver(Lib_SMSReceiver.this);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    /** The parts of a long message are joined into one text. */
    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(part.getMessageBody());
        }
        listener.onMessage(Collections.singletonList(Collections.singletonMap("body", body.toString())));
    }
}
