/*
 * Stand-in for the Tencent cloud player SDK's player view (stubs/, see README; a player is not
 * rebuilt): plays the first source in a VideoView, reports its errors, and toggles full screen
 * on a tap.
 */
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
    private final VideoView video;
    private PlayerListener listener;
    private UiChangeInterface fullScreenHandler;
    private boolean fullScreen;

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(new Exception("player error " + what + "/" + extra));
                }
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (fullScreenHandler != null) {
                    fullScreenHandler.OnChange();
                }
            }
        });
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        fullScreenHandler = handler;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void play(List<VideoInfo> videos) {
        video.setVideoURI(Uri.parse(videos.get(0).url));
        video.start();
    }
}
