/*
 * Checks that the refresh broadcast reaches the app's receiver, which hands the app to the SDK for
 * registration. With no client installed, the SDK's "register app failed" log is the visible sign
 * that the attempt ran.
 */
package com.lordenor.qwapp.wxpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	/** Without WeChat on the device, the API refuses the registration after its signature check. */
	@Test
	public void theRefreshBroadcastRegistersTheAppWithWeChat() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// The broadcast is delivered on the main looper, so it must be idled before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
				.anyMatch(l -> l.msg.startsWith("register app failed")));
	}
}
