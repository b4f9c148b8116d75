/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a
 * RecyclerView adapter over a caller's list; each row is inflated from __getLayoutResource and
 * filled by __bindViewHolder with the item at its position.
 */
package com.zhusx.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public abstract class Lib_BaseRecyclerAdapter<T> extends RecyclerView.Adapter<Lib_BaseRecyclerAdapter._ViewHolder> {
    private final List<T> list;

    public Lib_BaseRecyclerAdapter(List<T> list) {
        this.list = list;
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
    public void onBindViewHolder(_ViewHolder holder, int position) {
        __bindViewHolder(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class _ViewHolder extends RecyclerView.ViewHolder {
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
}
