package com.lordenor.qwapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app under Robolectric (./run.sh [Class]): the API stand-in runs and the app points at
 * it, the named Activity is built (a Fragment class is hosted in CommonActivity), its loads are
 * let finish, and the visible views are printed: class, id name, text. Surefire leaves it out of
 * the test run.
 */
public class Launch extends ApiTest {

	@Test
	public void launch() throws Exception {
		Class<?> cls = Class.forName(System.getProperty("launch.class", "com.lordenor.qwapp.MainActivity"));
		Activity activity;
		if (Fragment.class.isAssignableFrom(cls)) {
			activity = open(cls.asSubclass(Fragment.class), null);
		} else {
			activity = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
		}
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
