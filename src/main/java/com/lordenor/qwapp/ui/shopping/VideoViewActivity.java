/*
 * Plays one video, whose address comes from the GoodsImageVideoEntity passed in the launching
 * intent, and closes at once if none was passed. initVideo wires a restyled MediaController and
 * the player listeners, then starts playback; startVideo, onPrepared and onCompletion switch
 * between the loading spinner and the replay layout. The lifecycle callbacks pause, resume and
 * stop the VideoView, and onConfigurationChanged resizes the content view and toggles full screen
 * for the rotate button added to the controller.
 */
package com.lordenor.qwapp.ui.shopping;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.entity.GoodsImageVideoEntity;
import com.lordenor.qwapp.util.UnitUtils;
import com.zsx.util._DensityUtil;

import java.lang.reflect.Field;

public class VideoViewActivity extends _BaseActivity implements View.OnClickListener {
	private VideoView videoView;
	private MediaController controller;
	private ProgressBar progressBar;
	private LinearLayout startLayout;
	private View contentView;
	private GoodsImageVideoEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_layout);
		initVideo();
	}

    private void initVideo() {
		contentView = findViewById(R.id.layout_content);
		videoView = (VideoView) findViewById(R.id.videoView);
		progressBar = (ProgressBar) findViewById(R.id.video_progress);
		startLayout = (LinearLayout) findViewById(R.id.layout_start);
		// The entity must arrive as a Serializable extra under this exact key; without it the else
		// branch finishes the activity before any view is used.
		entity = (GoodsImageVideoEntity) getIntent().getSerializableExtra("extra_Serializable");
		if (entity != null) {
			String url = entity.vedio_url;
			Uri uri = Uri.parse(url);
			videoView.setVideoURI(uri);
			// The controller is assigned inside the call so the anonymous subclass can read its
			// own field through the controller reference when VideoView attaches it and calls
			// setAnchorView.
			videoView.setMediaController((controller = new MediaController(this){
				@Override
				public void setAnchorView(View view) {
					super.setAnchorView(view);
					try {
						// Reach the controller's private progress bar to restyle it and add a rotate button
						Field f = MediaController.class.getDeclaredField("mProgress");
						f.setAccessible(true);
						ProgressBar mProgress =  (ProgressBar) f.get(controller);
						ViewGroup.LayoutParams lp = mProgress.getLayoutParams();
						((LinearLayout)mProgress.getParent()).setGravity(Gravity.CENTER_VERTICAL);
						LinearLayout rootView = (LinearLayout)mProgress.getParent().getParent();
						ImageView iv = new ImageView(view.getContext());
						LinearLayout.LayoutParams fangfaLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						fangfaLp.gravity = Gravity.RIGHT;
						fangfaLp.setMargins(0, 0, 15, 0);
						iv.setPadding(0, _DensityUtil.dip2px(view.getContext(), 15),_DensityUtil.dip2px(view.getContext(), 15),0);
						iv.setLayoutParams(fangfaLp);
						iv.setBackgroundResource(R.drawable.player_enlarge);
						iv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Only portrait and landscape are toggled; any other orientation
								// value leaves the request unchanged.
								if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){
									VideoViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								}else if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT){
									VideoViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								}
							}
						});
						// Index 0 makes the rotate button the first child of the controller's root
						// layout, ahead of its existing rows.
						rootView.addView(iv,0);
						rootView.setBackgroundColor(Color.argb(170, 0, 0, 0));
						// Integer halving: a 40 px bar becomes 20 px, but a WRAP_CONTENT height of
						// -2 becomes -1, which is the value of MATCH_PARENT.
						lp.height = lp.height/2;
						mProgress.setLayoutParams(lp);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NullPointerException e){
						e.printStackTrace();
					}

				}
			}));
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// The spinner shown by startVideo stays up until the media is prepared.
					progressBar.setVisibility(View.GONE);
				}
			});
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Revealing the start layout lets onClick restart playback through startVideo.
					startLayout.setVisibility(View.VISIBLE);
				}
			});
			startVideo();
		} else
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_start:
			startVideo();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the spinner and hides the replay layout before the prepared callback hides the spinner
	 * again.
	 */
	private void startVideo() {
		videoView.start();
		videoView.requestFocus();
		progressBar.setVisibility(View.VISIBLE);
		startLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		videoView.resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape: the content view fills the screen width and the full-screen height with no
		// margins, and the window drops its status bar and layout limits.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
			lp.width = UnitUtils.getWidth(this);
			lp.height = _getFullScreenHeight();
			lp.setMargins(0, 0, 0, 0);
			contentView.setLayoutParams(lp);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {// 竖屏状态
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
			int margin = _DensityUtil.dip2px(this, 10);
			lp.width = UnitUtils.getWidth(this) - 2 * margin;
			lp.height = _DensityUtil.dip2px(this, 200);
			lp.setMargins(margin, margin, margin, margin);
			contentView.setLayoutParams(lp);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// Clearing the bit with AND NOT undoes the OR set in the landscape branch and leaves
			// every other window flag intact.
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

}
