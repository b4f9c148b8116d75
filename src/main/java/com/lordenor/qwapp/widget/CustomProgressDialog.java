/*
 * A loading dialog whose content is an image running a frame animation above a line of text. The
 * animation starts as soon as the dialog is built, and the dialog closes itself whenever its
 * window loses focus.
 */
package com.lordenor.qwapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenor.qwapp.R;

/***
 * 自定义dialog
 * 
 */
public class CustomProgressDialog extends Dialog {

	private ImageView progressImage;
	private TextView loadingText;
	private AnimationDrawable animationDrawable;
	/**
	 * Passed to setCancelable inside initView, and again by the boolean constructor once stored.
	 */
	private boolean cancelable = true;

	/**
	 * 设置文字内容
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		if (content != null) {
			// A null content falls back to the loading_tx string resource.
			loadingText.setText(content);
		} else {
			loadingText.setText(R.string.loading_tx);
		}

	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public CustomProgressDialog(Context context, boolean cancelable) {
		this(context, R.style.lib_dialog_NoTitle);
		this.cancelable = cancelable;
		// This call is needed because initView, run through the other constructor, only sees the
		// field's initial value of true.
		setCancelable(cancelable);
	}

	private void initView() {
		this.setContentView(R.layout.dialog_progress_new);
		progressImage = (ImageView) findViewById(R.id.loading_img);
		loadingText = (TextView) findViewById(R.id.textView);
		progressImage.setImageResource(R.drawable.progress_dialog_loading);// 设置帧动画资源文件
		animationDrawable = (AnimationDrawable) progressImage.getDrawable();// 获取帧动画资源
		animationDrawable.start();
		setCancelable(cancelable);
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgress() {
		if (isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * 获取焦点监听
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing window focus, for example to another window, dismisses the dialog instead of
		// leaving it open behind.
		if (!hasFocus) {
			this.dismiss();
		}
	}

}
