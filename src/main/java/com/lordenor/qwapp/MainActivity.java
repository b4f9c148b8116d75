/*
 * Hosts the app's main screen. On creation it styles the system bars, may check the server version
 * to show an update dialog, and then either installs DesktopFragment at once or, when a stored
 * password preference is set, first opens UserPrivacyFragment for a result. onActivityResult
 * completes that gate: on RESULT_OK it installs the desktop, and on any other result it finishes
 * the activity and kills the process. onNewIntent refreshes the desktop, routes an integer page
 * extra to it, and passes the intent to parsePush, which opens a screen chosen by the PushEntity
 * type.
 */
package com.lordenor.qwapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.entity.PushEntity;
import com.lordenor.qwapp.entity.VersionEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.preference.PreferenceManager;
import com.lordenor.qwapp.receiver.MyReceiver;
import com.lordenor.qwapp.ui.category.GoodsListFragment;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.home.DesktopFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.UserPrivacyFragment;
import com.lordenor.qwapp.widget.AppUpdateDialog;
import com.zsx.debug.LogUtil;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;
import com.zsx.tools.SystemBarTintManager;

import java.io.Serializable;

public class MainActivity extends _BaseActivity {
	private AppUpdateDialog appUpdateDialog;
	private SystemBarTintManager tintManager;

	/**
	 * Stays null until onCreate or onActivityResult installs the desktop, so each use in
	 * onNewIntent is guarded.
	 */
	public DesktopFragment desktopFragment;
	/**
	 * Links the UserPrivacyFragment launch in onCreate to its handling in onActivityResult.
	 */
	public final int REQUEST_YINSI_ID = 104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tintManager is only created here, so below API 19 it stays null and setTopBackgroup does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// requestWindowFeature must run before setContentView below, or the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.lib_black);// 设置状态栏背景
		}
		setContentView(R.layout.activity_main);
		// The version check is skipped for one channel name. The dialog is created before the
		// request so that the callback can use it.
		if (!"zapp-xiaomi".equals(App.CHANNEL_NAME)) {
			appUpdateDialog = new AppUpdateDialog(this);
			new LoadData<VersionEntity>(LoadData.Api.获取版本号, this)
					._setOnLoadingListener(new SimpleLoadListener<VersionEntity>() {
						@Override
						public void onLoadComplete(LoadData.Api api,
								Lib_HttpRequest<Object> result,
								Lib_HttpResult<VersionEntity> t) {
							VersionEntity en = t.getData();
							// Any upgrade value other than the literal "new", including null,
							// counts as outdated and fills the dialog from this entity.
							if (!"new".equals(en.upgrade)) {// 不是最新的
								appUpdateDialog.init(en);
								appUpdateDialog.show();
							}
						}
					})._loadData();
		}

		// An empty or missing stored password means there is no privacy gate. Otherwise the
		// desktop waits for the privacy screen's result.
		if (TextUtils.isEmpty(PreferenceManager.getString(PreferenceManager.PreKey.s隐私密码, null))) {
			_replaceFragment(R.id.container,
					desktopFragment = DesktopFragment.instance());

			// Five seconds (5 * 1000 ms) later, the push registration ID is uploaded, but only
			// when the receiver holds an ID that is not yet marked as registered.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(MyReceiver.RegistrationID)
							&& !PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否注册推送Id, false)) {
						new LoadData<Boolean>(LoadData.Api.更新推送ID,
								MainActivity.this)._setOnLoadingListener(new SimpleLoadListener<Boolean>() {
							@Override
							public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<Boolean> t) {
								// Only an exact Boolean.TRUE reply sets the flag, so a false or
								// null reply makes a later launch try the upload again.
								PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否注册推送Id, Boolean.TRUE.equals(t.getData()));
							}
						})._loadData(MyReceiver.RegistrationID);
					}
				}
			}, 5 * 1000);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("extra_boolean", true);
			startActivityForFragmentForResult(UserPrivacyFragment.class,
					bundle, REQUEST_YINSI_ID);
		}
		_setDoubleBackExit(true);
	}

	/**
	 * Reads a PushEntity from the "extra_Serializable" extra and dispatches on push.type. Type 3
	 * opens param1 as a URI with ACTION_VIEW, and types 1, 6, 9 and 8 open fragment screens keyed
	 * by push.id. Other types, or extras that are not a PushEntity, do nothing.
	 */
	public void parsePush(Intent intent) {
		if (intent != null) {
			Serializable serializable = intent
					.getSerializableExtra("extra_Serializable");
			if (serializable != null) {
				if (serializable instanceof PushEntity) {
					final PushEntity push = (PushEntity) serializable;
					getIntent().putExtras(new Bundle());
					final Bundle b = new Bundle();
					switch (push.type) {
					case 3:
						// Any failure, such as no app able to handle the URI, is caught and logged
						// only in debug builds.
						try {
							final Uri uri = Uri.parse(push.param1);
							final android.content.Intent it = new android.content.Intent(
									android.content.Intent.ACTION_VIEW, uri);
							startActivity(it);
						} catch (final Exception e) {
							if (LogUtil.DEBUG) {
								LogUtil.e(e);
							}
						}
						break;
					case 1:
						b.putString("extra_id", push.id);
						// Type 1 passes param1 and param2, in that order, as a two-element array.
						b.putStringArray("extra_Strings", new String[] {
								push.param1, push.param2 });
						startActivityForFragment(GoodsHomePageFragment.class,
								b);
						break;
					case 6:
						b.putString("extra_id", push.id);
						startActivityForFragment(TopicWebFragment.class, b);
						break;
					case 9:
						b.putString("extra_id", push.id);
						startActivityForFragment(GoodsListFragment.class, b);
						break;
					case 8:
						// Unlike the other cases, a null id becomes the text "null" here.
						b.putString("extra_id", String.valueOf(push.id));
						startActivityForFragment(DailyDetailFragment.class, b);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause so that the statistics library records each visible
		// period.
		StatService.onResume(this);
	}

	/**
	 * 设置状态栏颜色
	 */
	public void setTopBackgroup(int color) {
		// Ignored below API 19. The color argument is a color resource ID, not a color value.
		if (tintManager != null) {
			tintManager.setStatusBarTintResource(color);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (desktopFragment != null) {
			desktopFragment._refresh();
		}

		if (intent != null) {
			// A missing extra gives -1, which falls to the default and changes no page.
			final int goPage = intent.getIntExtra("extra_Integer", -1);
			switch (goPage) {
			case 4: // 跳转到订单
				if (desktopFragment != null) {
					desktopFragment.goOrderList();
				}
				break;
			case 0:
				if (desktopFragment != null) {
					desktopFragment.goHomePage();
				}
				break;
			default:
				break;
			}
		}
		// Push handling runs even while desktopFragment is still null.
		parsePush(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_YINSI_ID:
			if (resultCode == RESULT_OK) {
				_replaceFragment(R.id.container,
						desktopFragment = DesktopFragment.instance());
			} else {
				this.finish();
				// Any result other than RESULT_OK from the privacy screen ends the whole process,
				// not just this activity.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			break;
		}
	}
}
