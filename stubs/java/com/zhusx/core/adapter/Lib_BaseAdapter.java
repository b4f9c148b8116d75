/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): a list
 * adapter over a caller's list, whose rows are built by getView with the item at hand.
 */
package com.zhusx.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class Lib_BaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;

    public Lib_BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract View getView(LayoutInflater inflater, T item, int position, View convertView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getView(LayoutInflater.from(context), getItem(position), position, convertView, parent);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The list the adapter shows; changes to it show after notifyDataSetChanged. */
    public List<T> _getListsData() {
        return list;
    }

    /** The row's holder: a recycled row keeps its own, a new row is inflated from layoutRes. */
    public ViewHolder _getViewHolder(View convertView, ViewGroup parent, int layoutRes) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        holder.rootView.setTag(holder);
        return holder;
    }

    public static class ViewHolder {
        public final View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }

        public View getView(int id) {
            return rootView.findViewById(id);
        }

        public void setText(int id, CharSequence text) {
            ((TextView) rootView.findViewById(id)).setText(text);
        }
    }
}
