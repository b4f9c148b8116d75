/*
 * Checks the topic web page. A bare id is placed into the topic site's URL, while a full URL is
 * loaded unchanged. The fragment is exposed to page scripts, shows progress and the page title
 * while loading, and calls its load-success callback when the page finishes.
 */
package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class TopicWebFragmentTest extends ApiTest {

	/**
	 * Opens TopicWebFragment with the given value as "extra_id", which may be either a topic id or
	 * a whole URL.
	 */
	private static CommonActivity topic(String id) {
		Bundle b = new Bundle();
		b.putString("extra_id", id);
		return open(TopicWebFragment.class, b);
	}

	@Test
	public void loadsATopicIdOnTheTopicSiteOrAUrlAsItIsWithProgressAndTitle() {
		CommonActivity a = topic("12");
		WebView web = a.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(web);
		// The id "12" becomes the topic_id query parameter.
		assertEquals("http://m.store.example/topic.php?topic_id=12", shadow.getLastLoadedUrl());
		TopicWebFragment page = page(a);
		assertSame(page, shadow.getJavascriptInterface("solvotraAndroid"));

		boolean[] finished = new boolean[1];
		// A one-element array lets the lambda record that the callback ran.
		page.setWebViewLoadSuccess(() -> finished[0] = true);
		ProgressBar bar = a.findViewById(R.id.webView_pb);
		// The client callbacks are driven by hand in page order: start, progress 60, title, then
		// finish. The bar must stay visible with the progress value until onPageFinished hides it.
		shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
		shadow.getWebChromeClient().onProgressChanged(web, 60);
		shadow.getWebChromeClient().onReceivedTitle(web, "夏日专题");
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(60, bar.getProgress());
		assertEquals("夏日专题", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(finished[0]);

		// A value that is already a URL skips the topic template.
		web = topic(server.url + "topic/7").findViewById(R.id.webView);
		assertEquals(server.url + "topic/7", shadowOf(web).getLastLoadedUrl());
	}
}
