/*
 * Fills the result page from its arguments: a success or failure line, and the order number placed
 * into the pay_result_order text.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;

/** The result of an order: "extra_boolean" whether it went through, "extra_String" its number. */
public class PayResultFragment extends _BaseFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_pay_result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A missing "extra_boolean" reads as false, so the failure text shows.
		boolean success = getArguments().getBoolean("extra_boolean");
		((TextView) view.findViewById(R.id.tv_result)).setText(success ? R.string.pay_result_success : R.string.pay_result_fail);
		((TextView) view.findViewById(R.id.tv_order_sn)).setText(getString(R.string.pay_result_order, getArguments().getString("extra_String")));
	}
}
