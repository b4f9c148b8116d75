/*
 * Plays the video of a GoodsImageVideoEntity passed as "extra_Serializable" in the player SDK's
 * VideoRootFrame, starting in landscape and switching orientation when the player's full-screen
 * toggle fires.
 */
package com.lordenor.qwapp.ui.shopping;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.entity.GoodsImageVideoEntity;
import com.lordenor.qwapp.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends _BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	    final VideoRootFrame player = (VideoRootFrame) findViewById(R.id.player);
		// The entity must be present; only its vedio_url is used, as the single
		// standard-definition MP4 source.
		GoodsImageVideoEntity entity = (GoodsImageVideoEntity) getIntent().getSerializableExtra("extra_Serializable");
		List<VideoInfo> videos = new ArrayList<VideoInfo>();
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.description = "标清";// VideoInfo的description为清晰度描述
		videoInfo.type = VideoInfo.VideoType.MP4;// VideoInfo的type为视频格式
		videoInfo.url = entity.vedio_url;// 视频文件URL
		videos.add(videoInfo);
	    // State changes are ignored; any playback error shows a large error toast and the activity
	    // stays open.
	    player.setListener(new PlayerListener() {
			@Override
			public void onStateChanged(int state) {
            }
			@Override
			public void onError(Exception exception) {
                _showToastForBig(CustomToast.ToastStyle.Error, "加载失败");
	        }
		});
		player.play(videos);
        player.setToggleFullScreenHandler(new UiChangeInterface() { //全屏切换
            @Override
            public void OnChange() {
            	// isFullScreen is read when the toggle fires: a full-screen player sends the
            	// activity to portrait, otherwise to landscape.
            	if(player.isFullScreen())
            		VideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            	else
            		VideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
	}
}
