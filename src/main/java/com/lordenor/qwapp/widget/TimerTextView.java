package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts seconds down to zero, showing the time left as hh:mm:ss, and tells its listener once
 * when the time is over. A paused and stopped timer runs on at timerResume.
 */
public class TimerTextView extends TextView {

	public interface TimeOverListener {
		void timeOver();
	}

	private long times;
	private boolean run;
	private TimeOverListener listener;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			times--;
			show();
			if (times > 0) {
				postDelayed(this, 1000);
			} else {
				run = false;
				if (listener != null) {
					listener.timeOver();
				}
			}
		}
	};

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The seconds left. */
	public void setTimes(long times) {
		this.times = times;
		show();
	}

	public void setTimeOverListener(TimeOverListener listener) {
		this.listener = listener;
	}

	public void beginRun() {
		removeCallbacks(tick);
		run = true;
		postDelayed(tick, 1000);
	}

	public boolean isRun() {
		return run;
	}

	/** Holds the count where it is. */
	public void timerPause() {
		removeCallbacks(tick);
	}

	public void stopRun() {
		run = false;
	}

	/** Runs a stopped timer on while time is left; does nothing otherwise. */
	public void timerResume() {
		if (!run && times > 0) {
			beginRun();
		}
	}

	private void show() {
		setText(String.format(Locale.US, "%02d:%02d:%02d", times / 3600, times / 60 % 60, times % 60));
	}
}
