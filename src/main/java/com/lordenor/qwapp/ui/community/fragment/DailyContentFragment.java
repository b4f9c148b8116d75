package com.lordenor.qwapp.ui.community.fragment;

import android.os.Bundle;
import android.view.View;

/** A tab of the community desktop page: the forum list. */
public class DailyContentFragment extends com.lordenor.qwapp.ui.community.DailyContentFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadUrl();
	}
}
