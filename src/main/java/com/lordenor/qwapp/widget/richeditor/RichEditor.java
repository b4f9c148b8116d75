package com.lordenor.qwapp.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich-text editor: a WebView showing assets/rich_editor.html, driven through its RE object.
 * Calls made before the page has loaded run once it has. The page reports each change of the body
 * to textChanged; the image checks answer through the host's "solvotraAndroid" interface. Images
 * are local files until replaceLocalImageWithRemoteImage gives them their URL.
 */
public class RichEditor extends WebView {

	public interface OnTextChangeListener {
		/** The body's new HTML; called on the main thread. */
		void onTextChange(String text);
	}

	private final List<String> pending = new ArrayList<>();
	private boolean ready;
	private volatile String html = "";
	private OnTextChangeListener onTextChangeListener;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setAllowFileAccess(true);
		addJavascriptInterface(this, "richEditor");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ready = true;
				for (String js : pending) {
					exec(js);
				}
				pending.clear();
			}
		});
		loadUrl("file:///android_asset/rich_editor.html");
	}

	/** Called by the page whenever the body changes. */
	@JavascriptInterface
	public void textChanged(final String text) {
		html = text;
		post(new Runnable() {
			@Override
			public void run() {
				if (onTextChangeListener != null) {
					onTextChangeListener.onTextChange(text);
				}
			}
		});
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		onTextChangeListener = listener;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
		exec("RE.setHtml(" + JSONObject.quote(html) + ")");
	}

	public void setEditorFontSize(int px) {
		exec("RE.setFontSize(" + px + ")");
	}

	/** Pads the text inside the editor, in CSS pixels. */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ")");
	}

	public void setTextColor(int color) {
		exec(String.format("RE.setTextColor('#%06X')", color & 0xFFFFFF));
	}

	public void setPlaceholder(String placeholder) {
		exec("RE.setPlaceholder(" + JSONObject.quote(placeholder) + ")");
	}

	/** The page answers solvotraAndroid.imgUploadState(no image is uploading or failed). */
	public void checkImgUploadingState() {
		exec("RE.checkImgUploadingState()");
	}

	/** The page answers solvotraAndroid.imgIsUploading(an image is uploading). */
	public void checkImgIsUploading() {
		exec("RE.checkImgIsUploading()");
	}

	public void insertLocalImage(String id, String path, String alt) {
		exec("RE.insertImage(" + JSONObject.quote(id) + "," + JSONObject.quote("file://" + path) + ","
				+ JSONObject.quote(alt) + ")");
	}

	public void replaceLocalImageWithLocalImage(String id, String path) {
		setImage(id, id, "file://" + path, "uploading");
	}

	public void replaceLocalImageWithCompressedImage(String oldId, String newId, String path) {
		setImage(oldId, newId, "file://" + path, "uploading");
	}

	public void replaceLocalImageWithRemoteImage(String id, String url) {
		setImage(id, id, url, "");
	}

	/** Marks the image failed; a tap on it calls solvotraAndroid.retryUploadingImage(path). */
	public void markUpLoadingImageFailed(String id, String path) {
		setImage(id, id, "file://" + path, "failed");
	}

	public void unMarkUpLoadingImageFailed(String id, String path) {
		setImage(id, id, "file://" + path, "uploading");
	}

	private void setImage(String id, String newId, String src, String state) {
		exec("RE.setImage(" + JSONObject.quote(id) + "," + JSONObject.quote(newId) + "," + JSONObject.quote(src)
				+ ",'" + state + "')");
	}

	private void exec(String js) {
		if (ready) {
			evaluateJavascript(js, null);
		} else {
			pending.add(js);
		}
	}
}
