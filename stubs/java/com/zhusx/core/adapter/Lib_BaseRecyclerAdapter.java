/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a
 * RecyclerView adapter over a caller's list; each row is inflated from __getLayoutResource and
 * filled by __bindViewHolder with the item at its position.
 */
package com.zhusx.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class Lib_BaseRecyclerAdapter<T> extends _BaseRecyclerAdapter<T> {

    public Lib_BaseRecyclerAdapter(List<T> list) {
        super(0, list);
    }

    public Lib_BaseRecyclerAdapter(Context context, List<T> list) {
        this(list);
    }

    protected abstract void __bindViewHolder(_ViewHolder holder, int position, T item);

    protected abstract int __getLayoutResource(int viewType);

    @Override
    public _ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new _ViewHolder(LayoutInflater.from(parent.getContext()).inflate(__getLayoutResource(viewType), parent, false));
    }

    @Override
    public void bindViewHolder(com.zhusx.core.adapter._ViewHolder holder, int position, T item) {
        __bindViewHolder((_ViewHolder) holder, position, item);
    }

    public static class _ViewHolder extends com.zhusx.core.adapter._ViewHolder {
        public _ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
