package com.lordenor.qwapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordenor.qwapp.R;
import com.squareup.picasso.Picasso;

/** An image view that shows the picture at a URL. */
public class SimpleImageView extends ImageView {

	public SimpleImageView(Context context) {
		this(context, null);
	}

	public SimpleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	/** An empty URL shows the placeholder. */
	public void setImageURI(String url) {
		if (TextUtils.isEmpty(url)) {
			setImageResource(R.drawable.loadingbkg);
		} else {
			Picasso.with(getContext()).load(url).placeholder(R.drawable.loadingbkg).error(R.drawable.loadingbkg).into(this);
		}
	}
}
