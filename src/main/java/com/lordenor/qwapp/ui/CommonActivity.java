package com.lordenor.qwapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.lordenor.qwapp.base._BaseActivity;

/**
 * Hosts one fragment: the Class in extra "fragment", with the other extras as its arguments.
 * Results reach the fragment through the support library; key presses go to a fragment that
 * implements IKeyDownListener first.
 */
public class CommonActivity extends _BaseActivity {
	public static final String EXTRA_FRAGMENT = "fragment";
	/** A colour resource for the status bar, set by startActivityForFragmentWithSystem. */
	public static final String EXTRA_STATUS_COLOR = "extra_status_color";

	public interface IKeyDownListener {
		/** Returns true when the key was handled, and the activity then ignores it. */
		boolean onKeyDown(int keyCode, KeyEvent event);
	}

	private Fragment fragment;

	/** The intent that opens cls in a CommonActivity; data (may be null) becomes its arguments. */
	public static Intent newIntent(Context ctx, Class<? extends Fragment> cls, Bundle data) {
		if (data == null) {
			data = new Bundle();
		}
		data.putSerializable(EXTRA_FRAGMENT, cls);
		return new Intent(ctx, CommonActivity.class).putExtras(data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		int color = extras == null ? 0 : extras.getInt(EXTRA_STATUS_COLOR);
		if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
		}
		if (savedInstanceState == null) {
			Class<?> cls = (Class<?>) extras.getSerializable(EXTRA_FRAGMENT);
			fragment = Fragment.instantiate(this, cls.getName(), extras);
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		} else {
			fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (fragment instanceof IKeyDownListener && ((IKeyDownListener) fragment).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
