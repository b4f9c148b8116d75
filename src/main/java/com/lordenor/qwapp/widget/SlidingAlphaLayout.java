/*
 * A title bar that inflates its own layout into itself and starts with a transparent background
 * and a hidden divider. Once a watched DragScrollView scrolls past half the height of a header
 * view, it switches to a solid background and shows the divider. The header height is read once
 * after layout, and a default of 800 pixels is used until then. setBgAlpha and setTitleTv adjust
 * the bar directly.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;

/**
 * 有alpha渐变的顶部标题
 *
 */
public class SlidingAlphaLayout extends LinearLayout {

    /**
     * These fields stay non-private because the generated injector assigns them directly.
     */
    @InjectView(R.id.top_layout)
    public RelativeLayout topLayout;

    @InjectView(R.id.tv_titleBar_title)
    public TextView titleTv;

    @InjectView(R.id.top_line)
    public View topLine;

    private int currentHeaderHeight = 800;
    private double temp;
    private boolean isTop = true;


    public SlidingAlphaLayout(Context context) {
        this(context, null);
    }

    public SlidingAlphaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scroll_fading, this, true);
        // This has to come after inflating, because the injector looks up views that the inflate
        // call attached to this layout.
        ButterKnife.inject(this);
        topLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        topLine.setVisibility(View.GONE);
    }

    /**
     * @param view 滚动监听的view
     * @param iv   头部view，用于获取头部高度
     */
    public void setScrollView(final DragScrollView view, final View iv) {
        if (iv != null) {
            ViewTreeObserver vto = iv.getViewTreeObserver();
            // Runs on the first global layout pass, when iv has a real height, and then
            // unregisters itself so that later layouts leave the threshold unchanged.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    currentHeaderHeight = iv.getHeight();
                    iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
        if (view != null) {
            view.setOnJDScrollListener(new DragScrollView.OnJDScrollListener() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    onScrolling(t);
                }
            });
        }
    }

    public void setBgAlpha(int alpha) {
        // Only backgrounds that exist get the alpha, which ranges from 0 for invisible to 255 for
        // opaque.
        if (topLayout.getBackground() != null) {
            topLayout.getBackground().setAlpha(alpha);
        }

        if (topLine.getBackground() != null) {
            topLine.getBackground().setAlpha(alpha);
        }

        if (titleTv.getBackground() != null) {
            titleTv.getBackground().setAlpha(alpha);
        }

    }

    public void setTitleTv(String title) {
        if (title != null) {
            titleTv.setText(title);
        }
    }

    private void onScrolling(int t) {
        // The threshold uses integer division: a 601 pixel header switches when t is above 300,
        // and the default of 800 switches above 400.
        if (t > currentHeaderHeight / 2) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.c_ff));
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            topLine.setVisibility(View.GONE);
        }

    }


}
