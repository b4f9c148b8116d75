/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a web
 * view's load progress as a thin bar along its top.
 */
package com.zhusx.core.helper;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class _WebViewHelper {
    private final WebView webView;
    private ProgressBar bar;

    public _WebViewHelper(WebView webView) {
        this.webView = webView;
    }

    /** The bar shows progress in color over bgColor, and goes when the page has loaded. */
    public void onProgressChanged(WebView view, int progress, int color, int bgColor) {
        if (bar == null) {
            bar = new ProgressBar(webView.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            LayerDrawable track = new LayerDrawable(new Drawable[] {new ColorDrawable(bgColor),
                    new ClipDrawable(new ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL)});
            track.setId(0, android.R.id.background);
            track.setId(1, android.R.id.progress);
            bar.setProgressDrawable(track);
            webView.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * webView.getResources().getDisplayMetrics().density)));
        }
        bar.setProgress(progress);
        bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
