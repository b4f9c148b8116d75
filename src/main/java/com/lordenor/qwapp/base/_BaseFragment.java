package com.lordenor.qwapp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.App;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.CustomDialog;
import com.lordenor.qwapp.widget.CustomProgressDialog;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.solvotra.qwapp.base.BaseFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the Java pages. A page that returns a layout from getLayoutResId() gets it inflated
 * here; every page's view is bound in onViewCreated (a page without a committed binding is left
 * as it is).
 */
public class _BaseFragment extends BaseFragment {
	private CustomProgressDialog progressDialog;

	/** The page's layout, or 0 when the page builds its own view in onCreateView. */
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layout = getLayoutResId();
		return layout == 0 ? super.onCreateView(inflater, container, savedInstanceState)
				: inflater.inflate(layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	public void startActivityForFragment(Class<? extends Fragment> cls, Bundle data) {
		startActivity(CommonActivity.newIntent(getActivity(), cls, data));
	}

	/** The result comes back to this fragment's onActivityResult. */
	public void startActivityForFragmentForResult(Class<? extends Fragment> cls, Bundle data, int requestCode) {
		startActivityForResult(CommonActivity.newIntent(getActivity(), cls, data), requestCode);
	}

	/** Opens cls with the status bar in the colour resource colorRes. */
	public void startActivityForFragmentWithSystem(Class<? extends Fragment> cls, int colorRes, Bundle data) {
		if (data == null) {
			data = new Bundle();
		}
		data.putInt(CommonActivity.EXTRA_STATUS_COLOR, colorRes);
		startActivityForFragment(cls, data);
	}

	/** Closes the host activity; callable from any thread. */
	public void finish() {
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			});
		}
	}

	public void _showToast(String text) {
		CustomToast.show(App.getAppContext(), text);
	}

	public void _showToastForBig(CustomToast.ToastStyle style, String text) {
		CustomToast.show(App.getAppContext(), style, text);
	}

	/** Loads url into the view, with the placeholder while loading and on failure. */
	public void _displayImageView(String url, ImageView view) {
		if (!TextUtils.isEmpty(url)) {
			withPlaceholder(Picasso.with(view.getContext()).load(url)).into(view);
		}
	}

	public void _displayImageViewBysize(String url, ImageView view, int sizePx) {
		if (!TextUtils.isEmpty(url)) {
			withPlaceholder(Picasso.with(view.getContext()).load(url)).resize(sizePx, sizePx).centerInside().into(view);
		}
	}

	/** Shows a local picture; fit scales it down to the view's size. */
	public void _displayImageViewByFile(File file, ImageView view, boolean fit) {
		RequestCreator request = withPlaceholder(Picasso.with(view.getContext()).load(file));
		if (fit) {
			request.fit().centerInside();
		}
		request.into(view);
	}

	public void _displayFrescoImage(String url, SimpleImageView view) {
		view.setImageURI(url);
	}

	public void _displaySimpleFrescoImage(String url, SimpleImageView view) {
		view.setImageURI(url);
	}

	private static RequestCreator withPlaceholder(RequestCreator request) {
		return request.placeholder(R.drawable.loadingbkg).error(R.drawable.loadingbkg);
	}

	/** The screen width in pixels. */
	public int _getFullScreenWidth() {
		return UnitUtils.getWidth(getContext());
	}

	public int getScreenWidth() {
		return _getFullScreenWidth();
	}

	/** A price with two decimals: "12.5" gives "12.50"; text that is not a number is returned as it is. */
	public String _toPrice(String price) {
		return CustomDialog._toPrice(price);
	}

	/** A date given in seconds since 1970, as 2024.01.31. */
	public String _toDateString(long seconds) {
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(seconds * 1000));
	}

	/** Shows the page's loading dialog. */
	public void showProgressDialog(boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(getActivity(), cancelable);
		}
		progressDialog.show();
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismissProgress();
		}
	}
}
