/*
 * Base RecyclerView holder that lets an item open a fragment by starting CommonActivity with the
 * fragment class in its extras.
 */
package com.lordenor.qwapp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordenor.qwapp.ui.CommonActivity;

public abstract class RecyclerViewHolderBase extends RecyclerView.ViewHolder {
    public static final String _EXTRA_String_ID = "extra_id";

    public RecyclerViewHolderBase(View itemView) {
        super(itemView);
    }

    /**
     * The class is written into the given bundle, so the caller's bundle is changed, or into a new
     * one if none is given. A null context does nothing.
     */
    public void startActivityForFragment(Class<? extends Fragment> cls, Bundle data, Context ctx) {
        if (ctx != null) {
            if (data == null) {
                data = new Bundle();
            }
            Intent intent = new Intent(ctx, CommonActivity.class);
            data.putSerializable(CommonActivity.EXTRA_FRAGMENT, cls);
            intent.putExtras(data);
            ctx.startActivity(intent);
        }
    }
}
