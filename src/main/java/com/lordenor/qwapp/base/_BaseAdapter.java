package com.lordenor.qwapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhusx.core.adapter.Lib_BaseAdapter;

import java.util.List;

public abstract class _BaseAdapter<T> extends Lib_BaseAdapter<T> {

	public _BaseAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/**
	 * Returns the row at [0] (the recycled convertView, or one inflated from layoutRes) and the
	 * views for ids at [1..]. The views are looked up once and kept on the row.
	 */
	public View[] _getViewHolder(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutRes, int... ids) {
		if (convertView != null && convertView.getTag() instanceof View[]) {
			return (View[]) convertView.getTag();
		}
		View row = inflater.inflate(layoutRes, parent, false);
		View[] views = new View[ids.length + 1];
		views[0] = row;
		for (int i = 0; i < ids.length; i++) {
			views[i + 1] = row.findViewById(ids[i]);
		}
		row.setTag(views);
		return views;
	}

	public TextView _toTextView(View view) {
		return (TextView) view;
	}

	public ImageView _toImageView(View view) {
		return (ImageView) view;
	}
}
