package com.lordenor.qwapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lordenor.qwapp.MainActivity;
import com.lordenor.qwapp.entity.PushEntity;

/**
 * The app's push receiver. ACTION_REGISTRATION_ID hands over this device's push id (extra
 * EXTRA_REGISTRATION_ID); ACTION_NOTIFICATION_OPENED a tapped push, whose JSON (EXTRA_PUSH) becomes
 * a PushEntity that MainActivity gets in extra_Serializable.
 */
public class MyReceiver extends BroadcastReceiver {
	public static final String ACTION_REGISTRATION_ID = "com.lordenor.qwapp.push.REGISTRATION_ID";
	public static final String ACTION_NOTIFICATION_OPENED = "com.lordenor.qwapp.push.NOTIFICATION_OPENED";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_PUSH = "push";

	/** This device's push id, once the push service has told it. */
	public static String RegistrationID;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			RegistrationID = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		} else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			PushEntity push = new Gson().fromJson(intent.getStringExtra(EXTRA_PUSH), PushEntity.class);
			context.startActivity(new Intent(context, MainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("extra_Serializable", push));
		}
	}
}
