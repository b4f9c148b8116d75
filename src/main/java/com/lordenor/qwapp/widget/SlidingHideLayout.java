/*
 * Slides this layout up out of view and back down by animating its y property over 200 ms, driven
 * by hide and show calls from a GridViewWithHeaderAndFooter. Two flags track whether the bar is
 * hidden and whether an animation is running. The grid callbacks act only when the state would
 * change and no animation is in progress, so repeated scroll events do not restart it.
 * setPullToRefreshGridView must connect a grid before scrolling has any effect.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 上下滑动隐藏适配
 *
 */
public class SlidingHideLayout extends LinearLayout {
    private View contentView;
    /**
     * Set only when an animation ends, so it reflects the finished position and not one still in
     * progress.
     */
    private boolean isTopHide = false;
    private GridViewWithHeaderAndFooter mGridView;
    /**
     * Cleared when an animation starts and set again when it ends; the grid callbacks check it to
     * avoid overlapping animations.
     */
    private boolean isAnimationEnd = true;

    public SlidingHideLayout(Context context) {
        super(context);
    }

    public SlidingHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setPullToRefreshGridView(GridViewWithHeaderAndFooter gridView,
                                         View contentView) {
        this.contentView = contentView;
        mGridView = gridView;
        mGridView
                .setTopbarHideListener(new GridViewWithHeaderAndFooter.TopTitleHideListener() {
                    @Override
                    public void hideTopTitle() {
                        if (!isTopHide && isAnimationEnd) {
                            hideTop();
                        }
                    }

                    @Override
                    public void showTopTitle() {
                        if (isTopHide && isAnimationEnd) {
                            showTop();
                        }
                    }
                });
    }

    /**
     * 上滑显示top
     */
    public void showTop() {
        // Runs from a fixed start of minus the current height to 0, so with a height of 120 the
        // view jumps to y -120 and slows down as it reaches 0. A direct call skips the flag checks
        // made in the grid callback.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(SlidingHideLayout.this,
                "y", -getHeight(), 0);
        anim1.setInterpolator(new DecelerateInterpolator());
        anim1.setDuration(200);
        anim1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                isAnimationEnd = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isTopHide = false;
                isAnimationEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        anim1.start();
    }

    /**
     * 向下滑动隐藏top
     */
    public void hideTop() {
        // Speeds up from y 0 to minus the height, starting from 0 wherever the view currently is.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(SlidingHideLayout.this,
                "y", 0, -getHeight());
        anim1.setInterpolator(new AccelerateInterpolator());
        anim1.setDuration(200);
        anim1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                isAnimationEnd = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isTopHide = true;
                isAnimationEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        anim1.start();
    }

    public int getTopBarHeight() {
        // Both specs are UNSPECIFIED with size 0, so the result is the height the layout wants
        // with no parent limit. As a side effect, this view's measured size is overwritten.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(w, h);
        return getMeasuredHeight();
    }

}
