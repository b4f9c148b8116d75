/*
 * Covers the two video screens, each fed a GoodsImageVideoEntity through "extra_Serializable". The
 * player screen runs in landscape, starts the video at once and toasts a load error. The other
 * screen shows a replay overlay when playback completes, restarts from it, and finishes when no
 * entity is passed.
 */
package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsImageVideoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class VideoActivitiesTest extends ApiTest {

	/**
	 * The entity carries only a video URL on the test server, so both activities must cope with
	 * every other field left empty.
	 */
	private Intent video(Class<?> cls) {
		GoodsImageVideoEntity en = new GoodsImageVideoEntity();
		en.vedio_url = server.url + "video/1.mp4";
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("extra_Serializable", en);
	}

	@Test
	public void thePlayerPlaysTheVideoInLandscapeAndToastsAnError() {
		VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, video(VideoPlayerActivity.class)).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// The VideoView is the first child of the R.id.player container, not the container itself.
		ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) a.findViewById(R.id.player)).getChildAt(0));
		assertEquals(server.url + "video/1.mp4", player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		// The error listener is called with a null player and arbitrary codes, so the toast
		// depends on neither.
		player.getOnErrorListener().onError(null, 1, 0);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theVideoViewOffersAReplayAtTheEndAndFinishesWithoutAVideo() {
		VideoViewActivity a = Robolectric.buildActivity(VideoViewActivity.class, video(VideoViewActivity.class)).setup().get();
		ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.videoView));
		View replay = a.findViewById(R.id.layout_start);
		assertEquals(server.url + "video/1.mp4", video.getVideoURIString());
		assertEquals(View.GONE, replay.getVisibility());
		// Completion shows the replay layout; tapping it must hide the layout again and put the
		// video back into the START state.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, replay.getVisibility());
		replay.performClick();
		assertEquals(View.GONE, replay.getVisibility());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// An intent without the extra makes the activity finish during setup instead of failing.
		Intent none = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
		assertTrue(Robolectric.buildActivity(VideoViewActivity.class, none).setup().get().isFinishing());
	}
}
