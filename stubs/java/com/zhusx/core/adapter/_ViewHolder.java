/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): the row
 * holder of its RecyclerView adapters, which finds the row's views by id.
 */
package com.zhusx.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class _ViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public _ViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) rootView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
