/*
 * Base activity that opens fragment pages through CommonActivity intents, shows toasts, can ask
 * for a second back press before leaving, and calls the registered cancel listeners when it ends.
 */
package com.lordenor.qwapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.widget.CustomToast;
import com.zsx.itf.Lib_OnCancelListener;

import java.util.ArrayList;
import java.util.List;

public class _BaseActivity extends AppCompatActivity {
	/** Two back presses within this time close the activity when double-back exit is on. */
	static final long EXIT_INTERVAL = 2000;

	private final List<Lib_OnCancelListener> cancelListeners = new ArrayList<>();
	private boolean doubleBackExit;
	private long lastBackTime;

	public void _replaceFragment(int containerId, Fragment fragment) {
		// commitAllowingStateLoss does not throw when the state is already saved, though the
		// change may then be lost after a restore.
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}

	public void startActivityForFragment(Class<? extends Fragment> cls, Bundle data) {
		startActivity(CommonActivity.newIntent(this, cls, data));
	}

	public void startActivityForFragmentForResult(Class<? extends Fragment> cls, Bundle data, int requestCode) {
		startActivityForResult(CommonActivity.newIntent(this, cls, data), requestCode);
	}

	/** With exit on, the first back press only warns; a second one within two seconds leaves. */
	public void _setDoubleBackExit(boolean exit) {
		doubleBackExit = exit;
	}

	@Override
	public void onBackPressed() {
		if (doubleBackExit) {
			long now = System.currentTimeMillis();
			// lastBackTime starts at 0, so the first press always warns. A second press 1500 ms
			// later falls through to super; one 2500 ms later warns again and restarts the
			// interval.
			if (now - lastBackTime > EXIT_INTERVAL) {
				lastBackTime = now;
				_showToast("再按一次退出");
				return;
			}
		}
		super.onBackPressed();
	}

	public void _showToast(String text) {
		CustomToast.show(this, text);
	}

	public void _showToastForBig(CustomToast.ToastStyle style, String text) {
		CustomToast.show(this, style, text);
	}

	/** The listener is told once, when the activity finishes. */
	public void _addOnCancelListener(Lib_OnCancelListener listener) {
		cancelListeners.add(listener);
	}

	@Override
	public void finish() {
		super.finish();
		cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancel();
	}

	private void cancel() {
		for (Lib_OnCancelListener listener : cancelListeners) {
			listener.onCancel();
		}
		// Clearing the list means that whichever of finish and onDestroy runs second finds nothing
		// to call.
		cancelListeners.clear();
	}

	public int _getFullScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics measures the whole display, system bars included.
		getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		return dm.heightPixels;
	}
}
