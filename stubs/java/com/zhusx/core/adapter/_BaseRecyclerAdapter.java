/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a
 * RecyclerView adapter over a caller's list (null: empty); each row is inflated from layoutRes and
 * filled by bindViewHolder with the item at its position.
 */
package com.zhusx.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class _BaseRecyclerAdapter<T> extends RecyclerView.Adapter<_ViewHolder> {
    private final int layoutRes;
    private final List<T> list;

    public _BaseRecyclerAdapter(int layoutRes, List<T> list) {
        this.layoutRes = layoutRes;
        this.list = list;
    }

    public abstract void bindViewHolder(_ViewHolder holder, int position, T item);

    @Override
    public _ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new _ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(_ViewHolder holder, int position) {
        bindViewHolder(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
