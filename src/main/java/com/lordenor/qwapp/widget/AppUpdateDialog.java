/*
 * A dialog that offers an app upgrade, downloads the APK and shows download progress. The
 * constructor registers the dialog as a global download listener and removes it when the host
 * activity cancels, so the context must be a _BaseActivity. init builds the view once from a
 * VersionEntity, and the OK button starts the download. The callbacks onStart, onProgress and
 * onError switch between the button row and the progress row; onComplete launches the installer
 * only after the downloaded archive's package name and signatures match the installed app.
 */
package com.lordenor.qwapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.entity.VersionEntity;
import com.lordenor.qwapp.preference.PreferenceManager;
import com.zsx.itf.Lib_OnCancelListener;
import com.zsx.tools.Lib_DownloadHelper;
import com.zsx.util.Lib_Util_Intent;
import com.zsx.util.Lib_Util_Widget;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdateDialog extends Dialog implements Lib_DownloadHelper.OnDownloadListener {
	private TextView mDialogTextView;
	private TextView progressTV;
	private SeekBar seekBar;
	private View btnView;
	private View progressView;
	private Lib_DownloadHelper helper = new Lib_DownloadHelper();

	public AppUpdateDialog(final Context context) {
		super(context, R.style.lib_dialog_NoTitle);
		helper._openNotification(context);
		// The registration is static, so the callbacks can fire while the dialog is hidden; that
		// is why each callback checks isShowing before it touches views.
		Lib_DownloadHelper._registerDownloadListener(this);
		(((_BaseActivity) context))._addOnCancelListener(new Lib_OnCancelListener() {

			@Override
			public void onCancel() {
				Lib_DownloadHelper._unregisterDownloadListener(AppUpdateDialog.this);
			}
		});
	}

	public void init(final VersionEntity en) {
		// The null check makes init build the view only once; later calls with another
		// VersionEntity change nothing.
		if (mDialogTextView == null) {
			final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update, null, false);
			// dialog updata text
			TextView versionTV = (TextView) dialogView.findViewById(R.id.tv_version);
			TextView messageTV = (TextView) dialogView.findViewById(R.id.tv_message);
			btnView = dialogView.findViewById(R.id.layout_btn);
			progressView = dialogView.findViewById(R.id.layout_progress);
			seekBar = (SeekBar) dialogView.findViewById(R.id.seekBar);
			progressTV = (TextView) dialogView.findViewById(R.id.tv_progress);
			versionTV.setText("V"+en.version+"邀您升级");
			messageTV.setText(en.upgrade_msg);
			messageTV.setMovementMethod(ScrollingMovementMethod.getInstance());
			// The dialog is four fifths of the screen width, so a 1080 px screen gives 864 px.
			setContentView(dialogView, new ViewGroup.LayoutParams(Lib_Util_Widget.getWidth(getContext()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
			// mDialogTextView is set before the upgrade type is checked, so an unknown type
			// returns without an OK listener, and later init calls skip the build entirely.
			mDialogTextView = (TextView) dialogView.findViewById(R.id.btn_true);
			// "must" hides the dismiss button and blocks cancelling; "select" allows cancelling by
			// back, by outside touch or by the dismiss button.
			if ("must".equals(en.upgrade)) {
				dialogView.findViewById(R.id.btn_false).setVisibility(View.GONE);
				setCancelable(false);
			} else if ("select".equals(en.upgrade)) {
				setCancelable(true);
				setCanceledOnTouchOutside(true);
				dialogView.findViewById(R.id.btn_false).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} else {
				return;
			}

			// Dialog OK Button
			mDialogTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The APK is written under an apk subfolder of the app's cache directory, and
					// progress returns through this dialog's listener methods.
					helper.download("apk", en.android_url, new File(PreferenceManager.cacheFile, "apk").getPath());
				}
			});
		}
	}

	@Override
	public void onStart(String name) {
		if (isShowing()) {
			progressView.setVisibility(View.VISIBLE);
			btnView.setVisibility(View.GONE);
			seekBar.setProgress(0);
			progressTV.setText("正在升级...0%");
		}
	}

	@Override
	public void onComplete(String name, String filePath) {
		// A mismatched archive only restores the button row, so the user can retry; nothing is
		// installed.
		if (!isSignedLikeInstalledApp(filePath)) {
			if (isShowing()) {
				progressView.setVisibility(View.GONE);
				btnView.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (isShowing()) {
			progressView.setVisibility(View.GONE);
			btnView.setVisibility(View.VISIBLE);
			progressTV.setText("立即安装");
		}
		// The installer starts even when the dialog is no longer showing.
		Lib_Util_Intent.startInstallAPK(getContext(), filePath);
	}

	/**
	 * Returns true only if the archive parses, carries at least one signature, has this app's
	 * package name, and has the same signature set as the installed package; a missing package is
	 * caught and returns false.
	 */
	private boolean isSignedLikeInstalledApp(String filePath) {
		try {
			PackageManager pm = getContext().getPackageManager();
			String packageName = getContext().getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing HashSets ignores order and duplicates, so {A,B} equals {B,A}.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onError(String name, String error) {
		if (isShowing()) {
			progressView.setVisibility(View.GONE);
			btnView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onProgress(String name, int progress) {
		if (isShowing()) {
			seekBar.setProgress(progress);
			progressTV.setText("正在升级..." + progress + "%");
			// The progress row is brought back if an earlier callback hid it while the download
			// was still running.
			if (progressView.getVisibility() == View.GONE) {
				progressView.setVisibility(View.VISIBLE);
				btnView.setVisibility(View.GONE);
			}

		}
	}

}
