/*
 * Covers the SMS verification dialog for an order. Requesting a code disables the button for a
 * sixty-second countdown. An incoming text message fills in the code, and a correct code finishes
 * the activity and opens the pay result for the order. A missing, empty or wrong code is refused
 * with a toast while the dialog stays open.
 */
package com.lordenor.qwapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v4.app.Fragment;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.shopping.PayResultFragment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SmsVerifyDialogTest extends ApiTest {
	private static final String PHONE = "13800000000";

	/** The broadcast of a text message with body, as the phone delivers it (GSM, UCS-2). */
	private static Intent sms(String body) {
		// The body is carried as UTF-16BE, the encoding that the header declares.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The fixed header ends with the body length in bytes, which a single byte holds. The body
		// must therefore stay within 255 bytes, about 127 characters.
		pdu.write(new byte[] { 0, 4, 4, (byte) 0x81, 0x01, 0x69, 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length }, 0, 16);
		pdu.write(text, 0, text.length);
		// The extras follow the platform's SMS broadcast layout: one PDU in "pdus", in "3gpp"
		// format.
		return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] { pdu.toByteArray() })
				.putExtra("format", "3gpp");
	}

	private static void tap(SmsVerifyDialog d, int id) {
		d.findViewById(id).performClick();
	}

	/** Taps id and waits for the toast that answers it. */
	private static String toast(SmsVerifyDialog d, int id) {
		// Clearing first means the wait below sees only the toast that this tap produces.
		ShadowToast.reset();
		tap(d, id);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static SmsVerifyDialog dialog(CommonActivity a) {
		SmsVerifyDialog d = new SmsVerifyDialog(a, PHONE, "SN1");
		d.show();
		return d;
	}

	@Test
	public void theCodeOfTheIncomingTextMessageConfirmsTheOrder() {
		CommonActivity a = open(Fragment.class, null);
		SmsVerifyDialog d = dialog(a);
		tap(d, R.id.tv_getCode);
		// The disabled button shows that the code request succeeded and the countdown began.
		waitFor(() -> !d.mGetCodeTV.isEnabled());
		// The code the test server issued for this order and phone number.
		String code = server.smsCode("SN1", PHONE);
		a.sendBroadcast(sms("【示例网】您的验证码是" + code + "，请勿泄露"));
		// Runs the message receiver, which picks the code out of the surrounding text.
		idle();
		assertEquals(code, d.mCodeET.getText().toString());
		tap(d, R.id.tv_submit);
		waitFor(a::isFinishing);
		// The result page gets the order number and true for success.
		Intent result = next(a, PayResultFragment.class);
		assertEquals("SN1", result.getStringExtra("extra_String"));
		assertTrue(result.getBooleanExtra("extra_boolean", false));
	}

	@Test
	public void theGetCodeButtonCountsDownSixtySeconds() {
		SmsVerifyDialog d = dialog(open(Fragment.class, null));
		tap(d, R.id.tv_getCode);
		waitFor(() -> !d.mGetCodeTV.isEnabled());
		// The label counts down from 60s to 1s in one-second steps; after the final second the
		// original label returns and the button is enabled again.
		assertEquals("60s", d.mGetCodeTV.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("1s", d.mGetCodeTV.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码", d.mGetCodeTV.getText().toString());
		assertTrue(d.mGetCodeTV.isEnabled());
	}

	@Test
	public void aMissingEmptyOrWrongCodeIsRefusedAndTheDialogStays() {
		CommonActivity a = open(Fragment.class, null);
		SmsVerifyDialog d = dialog(a);
		// The toasts come in order: submit before any request, the request itself, submit with an
		// empty code, then submit with a wrong code.
		assertEquals("请先发送验证码", toast(d, R.id.tv_submit));
		assertEquals("验证码已发送", toast(d, R.id.tv_getCode));
		assertEquals("请填写验证码", toast(d, R.id.tv_submit));
		// Chooses a code that surely differs from the issued one: "0000" unless that is the real
		// code, otherwise "1111".
		d.mCodeET.setText(server.smsCode("SN1", PHONE).equals("0000") ? "1111" : "0000");
		assertEquals("验证码错误", toast(d, R.id.tv_submit));
		assertTrue(d.isShowing());
		assertFalse(a.isFinishing());
	}
}
