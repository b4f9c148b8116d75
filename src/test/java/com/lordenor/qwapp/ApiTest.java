package com.lordenor.qwapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.CommonActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests: the API stand-in runs, and the app's API-host setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
	protected ApiServer server;

	@Before
	public void pointAppAtServer() throws Exception {
		server = ApiServer.get();
		System.setProperty(LoadData.HOST_PROPERTY, server.url);
		// FileProvider keeps the folders it resolved, which Robolectric makes anew for each test.
		Field folders = FileProvider.class.getDeclaredField("sCache");
		folders.setAccessible(true);
		((Map<?, ?>) folders.get(null)).clear();
	}

	/** Runs the main thread until cond holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps v and lets the main thread run, so that the bindings take the next tap. */
	public static void tap(View v) {
		v.performClick();
		idle();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The page that a hosts. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F page(FragmentActivity a) {
		return (F) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The next activity a started, which must be CommonActivity hosting page. */
	public static Intent next(Activity a, Class<?> page) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(page, i.getSerializableExtra(CommonActivity.EXTRA_FRAGMENT));
		return i;
	}

	/** Opens cls the way the app does: in CommonActivity, with args as its arguments. */
	public static CommonActivity open(Class<? extends Fragment> cls, Bundle args) {
		return host(cls, args).get();
	}

	/** As open, keeping the controller for the page's later lifecycle. */
	public static ActivityController<CommonActivity> host(Class<? extends Fragment> cls, Bundle args) {
		Intent intent = CommonActivity.newIntent(RuntimeEnvironment.getApplication(), cls, args);
		return Robolectric.buildActivity(CommonActivity.class, intent).setup();
	}
}
