/*
 * Tests SendBBSFragment hosted in CommonActivity: posting, the order of checks before a post, and
 * drafts. The editor is a RichEditor WebView whose page script does not run here, so the test
 * plays the script's part. page() reports the page as loaded, type() reports body changes through
 * textChanged, and js() answers the upload checks the fragment asks the script for through the
 * "solvotraAndroid" bridge: RE.checkImgUploadingState before posting and RE.checkImgIsUploading
 * before leaving. Each page() call replaces the fields a and editor.
 */
package com.lordenor.qwapp.ui.bbs.sendbbs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.db.ArticleDao;
import com.lordenor.qwapp.entity.ArticleEntity;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.bbs.BBSCircleListFragment;
import com.lordenor.qwapp.widget.richeditor.RichEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SendBBSFragmentTest extends ApiTest {
	private CommonActivity a;
	private RichEditor editor;

	/** Opens the page and lets its editor page finish loading. */
	private void page(String circleId, String draftId) {
		// A non-null circleId preselects the circle. A non-null draftId turns on edit mode and
		// names the draft to load.
		Bundle b = new Bundle();
		b.putString("extra_id", circleId);
		b.putBoolean("extra_boolean", draftId != null);
		b.putString("articleId", draftId);
		a = open(SendBBSFragment.class, b);
		editor = a.findViewById(R.id.editor);
		shadowOf(editor).getWebViewClient().onPageFinished(editor, null);
	}

	/** What the editor's page reports when its body changes. */
	private void type(String title, String html) {
		((EditText) a.findViewById(R.id.edit_title)).setText(title);
		// Calls the method the page script would use to report the body's new HTML.
		editor.textChanged(html);
		idle();
	}

	private void click(int id) {
		tap(a.findViewById(id));
	}

	/** A call the editor's page script makes on the host's "solvotraAndroid" bridge. */
	private void js(String method, boolean arg) throws Exception {
		// The bridge object is reached only through the shadow, so the method is looked up by name
		// and made accessible before it is invoked.
		Object bridge = shadowOf(editor).getJavascriptInterface("solvotraAndroid");
		Method m = bridge.getClass().getMethod(method, boolean.class);
		m.setAccessible(true);
		m.invoke(bridge, arg);
		idle();
	}

	@Test
	public void aTopicWithAChosenCircleAndAnUploadedPictureIsPosted() throws Exception {
		page(null, null);
		type("夏日穿搭", "一二三");
		// Three characters against a minimum of 10 leaves "7 more"; a long enough body hides the
		// counter.
		assertEquals("还差7个字", text(a, R.id.tv_count));
		type("夏日穿搭", "今天穿了 一件新买的T恤");
		assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_count).getVisibility());

		// The circle picker is started in choose mode. Picking its item 1 returns RESULT_OK, and
		// feeding that result back sets the circle label.
		click(R.id.tv_circle);
		IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
		assertTrue(choose.intent.getBooleanExtra("chose_mode", false));
		CommonActivity circles = Robolectric.buildActivity(CommonActivity.class, next(a, BBSCircleListFragment.class)).setup().get();
		ListView list = circles.findViewById(R.id.lst_circle);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 1, 1);
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(circles).getResultCode());
		shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(circles).getResultIntent());
		assertEquals("晒单", text(a, R.id.tv_circle));

		// The camera's output URI uses the app's file provider authority.
		click(R.id.action_camera);
		Uri out = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.lordenor.qwapp.fileprovider", out.getAuthority());
		click(R.id.action_image);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A 2000x1000 JPEG in the cache directory stands as the picked image.
		File photo = new File(a.getCacheDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
		try (OutputStream o = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The editor's last script must name an uploaded image under the server's img/upload-
		// path; JSON writes "/" as "\/", so slashes are unescaped before matching.
		waitFor(() -> shadowOf(editor).getLastEvaluatedJavascript().replace("\\/", "/").contains(server.url + "img/upload-"));

		// Send first asks the script whether any image is still uploading. Answering true starts
		// the post, which shows the loading dialog, finishes with a toast and dismisses the
		// dialog.
		click(R.id.tv_send);
		assertEquals("RE.checkImgUploadingState()", shadowOf(editor).getLastEvaluatedJavascript());
		js("imgUploadState", true);
		waitFor(a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("加载中…", ((TextView) progress.findViewById(R.id.textView)).getText().toString());
		assertTrue(((AnimationDrawable) ((ImageView) progress.findViewById(R.id.loading_img)).getDrawable()).isRunning());
		assertFalse(progress.isShowing());
	}

	/**
	 * Sets the title, answers the upload question, and expects that step's toast.
	 */
	private void check(boolean uploaded, String title, String expected) throws Exception {
		((EditText) a.findViewById(R.id.edit_title)).setText(title);
		js("imgUploadState", uploaded);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theChecksBeforePostingComeInOrderAndTheServersRefusalKeepsThePage() throws Exception {
		page(null, null);
		// The checks run in order: unfinished upload, empty title, title under 4, title over 20,
		// body under 10, then no circle.
		check(false, "", "有图片未上传成功，请上传成功后再操作");
		check(true, "", "写个标题吧");
		check(true, "夏日", "标题不少于4个字");
		// 21 characters fails the 20-character limit; 20 passes it and reaches the body check.
		check(true, "一二三四五六七八九十一二三四五六七八九十一", "标题不能超过20个字");
		check(true, "一二三四五六七八九十一二三四五六七八九十", "正文至少需要10个字");
		type("夏日穿搭", "一二三四五六七八九十");
		check(true, "夏日穿搭", "请选择圈子");

		// With circle "99" preselected, the circle label is hidden. The server's refusal shows as
		// a toast and the page stays open.
		page("99", null);
		assertEquals(View.GONE, a.findViewById(R.id.tv_circle).getVisibility());
		type("夏日穿搭", "一二三四五六七八九十");
		js("imgUploadState", true);
		waitFor(() -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void leavingSavesALongEnoughDraftWhenNoUploadRunsAndEditModeRestoresAndUpdatesIt() throws Exception {
		page(null, null);
		ArticleDao drafts = ArticleDao.getInstance(a);
		type("短", "abcde");
		// Back is consumed and asks the script whether an upload is running. true keeps the page
		// with a toast; false lets it finish.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("RE.checkImgIsUploading()", shadowOf(editor).getLastEvaluatedJavascript());
		js("imgIsUploading", true);
		assertEquals("有图片在上传中，请稍候再操作", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		js("imgIsUploading", false);
		assertTrue(a.isFinishing());
		// A one-character title with a five-character body saves no draft.
		assertNull(drafts.getContent("1"));

		page(null, null);
		type("草稿", "一二三四五六");
		// Cancel with a long enough title and body saves the draft, which is then read back as id
		// "1".
		click(R.id.tv_cancel);
		js("imgIsUploading", false);
		assertEquals("已保存在草稿箱", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// Edit mode restores the title and body; 10 − 6 leaves "4 more".
		page(null, "1");
		assertEquals("草稿", text(a, R.id.edit_title));
		assertEquals("一二三四五六", editor.getHtml());
		assertEquals("还差4个字", text(a, R.id.tv_count));
		// Resetting the toasts ensures the next check cannot pass on the earlier save's toast.
		ShadowToast.reset();
		type("草稿二", "");
		click(R.id.tv_cancel);
		js("imgIsUploading", false);
		assertEquals("已保存在草稿箱", ShadowToast.getTextOfLatestToast());
		// Saving in edit mode updates draft "1" even with an empty body.
		ArticleEntity saved = drafts.getContent("1");
		assertEquals("草稿二", saved.title);
		assertEquals("", saved.content);
	}
}
