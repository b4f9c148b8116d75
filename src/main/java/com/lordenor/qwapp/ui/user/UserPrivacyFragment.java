/*
 * When the confirm button is tapped, checks the typed password against the stored privacy password
 * and closes the screen with RESULT_OK on a match.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.preference.PreferenceManager;

/** The privacy lock: the stored privacy password lets the user in (RESULT_OK); a wrong one is refused. */
public class UserPrivacyFragment extends _BaseFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_user_privacy;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btn_true).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		EditText password = requireView().findViewById(R.id.et_password);
		// The stored value defaults to null, and no typed text equals null, so when no password is
		// saved every try is refused.
		if (password.getText().toString().equals(PreferenceManager.getString(PreferenceManager.PreKey.s隐私密码, null))) {
			getActivity().setResult(Activity.RESULT_OK);
			finish();
		} else {
			password.setError("密码错误");
		}
	}
}
