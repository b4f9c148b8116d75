package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be zoomed with two fingers (1x to 4x, about the fingers'
 * focus). A single tap still reaches the click listener.
 */
public class ZoomableImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix zoom = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public ZoomableImageView(Context context) {
		this(context, null);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				float factor = target / scale;
				scale = target;
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				if (scale == 1f) {
					zoom.reset();
				}
				applyZoom();
				return true;
			}
		});
		setScaleType(ScaleType.FIT_CENTER);
	}

	private void applyZoom() {
		if (scale == 1f) {
			setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		if (getDrawable() == null) {
			return;
		}
		// The fitted image matrix, then the zoom on top of it.
		Matrix fit = new Matrix();
		RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		RectF dst = new RectF(0, 0, getWidth(), getHeight());
		fit.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		fit.postConcat(zoom);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(fit);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
