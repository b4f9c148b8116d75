/*
 * Shows toasts from any thread through runOnMain, which runs the building step at once on the main
 * thread and otherwise posts it there. Both show overloads build the toast from the application
 * context. The styled overload keeps Toast.makeText's toast but swaps in its own padded TextView,
 * tinted with the style's colour and centred on screen.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenor.qwapp.util.UnitUtils;

/**
 * Toasts for the base classes: a plain one, and a large centred one whose colour tells its style.
 * Both may be called from any thread; they show on the main thread.
 */
public class CustomToast {

	public enum ToastStyle {
		Success(0xE0388E3C), Warn(0xE0F57C00), Error(0xE0D32F2F);

		/**
		 * The ARGB background colour for this style, read by the styled show.
		 */
		final int color;

		ToastStyle(int color) {
			this.color = color;
		}
	}

	public static void show(final Context context, final String text) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void show(final Context context, final ToastStyle style, final String text) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Context app = context.getApplicationContext();
				Toast toast = Toast.makeText(app, text, Toast.LENGTH_LONG);
				TextView view = new TextView(app);
				view.setText(text);
				view.setTextColor(Color.WHITE);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				view.setGravity(Gravity.CENTER);
				// 16dp is converted to pixels for the device's density and used for all four
				// sides.
				int pad = UnitUtils.dip2px(app, 16);
				view.setPadding(pad, pad, pad, pad);
				view.setBackgroundColor(style.color);
				toast.setView(view);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	private static void runOnMain(Runnable r) {
		// On the main thread the work runs before show returns. From another thread it only runs
		// later, when the main looper reaches it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
