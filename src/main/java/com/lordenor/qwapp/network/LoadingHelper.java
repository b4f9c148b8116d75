package com.lordenor.qwapp.network;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

/**
 * Drives the loading and error display of the content view that a loader fills: while it loads,
 * the content is hidden behind a progress bar; on an error the message shows in its place, and a
 * tap on it loads again. On success the content shows and __onComplete gets the result.
 */
public abstract class LoadingHelper<T> extends SimpleLoadListener<T> {
	private final View content;
	private final LoadData<T> loader;
	private final ProgressBar progress;
	private final TextView error;

	public LoadingHelper(View content, LoadData<T> loader) {
		this.content = content;
		this.loader = loader;
		Context context = content.getContext();
		progress = new ProgressBar(context);
		error = new TextView(context);
		error.setGravity(Gravity.CENTER);
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingHelper.this.loader._reLoadData();
			}
		});
		// The content is put into a frame of its own, which also holds the two state views.
		ViewGroup parent = (ViewGroup) content.getParent();
		if (parent != null) {
			FrameLayout frame = new FrameLayout(context);
			int index = parent.indexOfChild(content);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			parent.removeViewAt(index);
			frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			frame.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			parent.addView(frame, index, lp);
		}
		show(content);
	}

	public abstract void __onComplete(Lib_HttpRequest<Object> request, Lib_HttpResult<T> result);

	@Override
	public void onLoadStart(LoadData.Api api, Lib_HttpRequest<Object> request) {
		show(progress);
	}

	@Override
	public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<T> result) {
		show(content);
		__onComplete(request, result);
	}

	@Override
	public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<T> result,
			boolean isApiError, String errorMessage) {
		error.setText(errorMessage);
		show(error);
	}

	private void show(View view) {
		content.setVisibility(view == content ? View.VISIBLE : View.INVISIBLE);
		progress.setVisibility(view == progress ? View.VISIBLE : View.GONE);
		error.setVisibility(view == error ? View.VISIBLE : View.GONE);
	}
}
