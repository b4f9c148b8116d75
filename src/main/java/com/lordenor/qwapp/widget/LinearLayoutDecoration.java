/*
 * Sets per-item offsets from the item_margin dimension, putting the half margin on a different
 * side depending on whether the position is even or odd.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.lordenor.qwapp.R;

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public LinearLayoutDecoration(Context context){
        margin=context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Position 0 gets no offset; with a margin of 20, even positions get (10, 20, 20, 0) and
        // odd ones get (20, 20, 10, 0) as left, top, right and bottom.
        if (itemPosition==0){
            // 第一项不设置偏移
        }else if (itemPosition%2==0){
            outRect.set(margin/2,margin,margin,0);
        }else{
            outRect.set(margin,margin,margin/2,0);
        }
    }
}
