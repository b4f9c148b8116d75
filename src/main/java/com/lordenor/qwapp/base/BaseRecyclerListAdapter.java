/*
 * Provides a list-backed RecyclerView adapter that leaves view creation, holder creation and
 * binding to subclasses through three abstract hooks. onCreateViewHolder and the final
 * onBindViewHolder call those hooks. append adds to the list and initData swaps it, and each then
 * refreshes every item. The view type handed to createView depends only on the layout manager of
 * the RecyclerView given to the constructor. Picasso image loading and price formatting are shared
 * helpers.
 */
package com.lordenor.qwapp.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lordenor.qwapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerListAdapter<T> extends
		RecyclerView.Adapter<RecyclerViewHolderBase> {

	/**
	 * initData replaces this reference with the caller's list, so a later append adds to that same
	 * list.
	 */
	protected List<T> items = new ArrayList<T>();
	protected RecyclerView recyclerView;

	public BaseRecyclerListAdapter(RecyclerView recyclerViewParam) {
		this.recyclerView = recyclerViewParam;
	}

	public void append(List<T> itemDataTypes) {
		// The argument must not be null. An empty list skips the refresh.
		if (itemDataTypes.size() > 0) {
			items.addAll(itemDataTypes);
			notifyDataSetChanged();
		}
	}

	public void initData(List<T> itemDataTypes) {
		// A null argument is ignored and the current items are kept.
		if (itemDataTypes != null) {
			items = itemDataTypes;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = createView(parent, viewType);
		return createViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerViewHolderBase holder,
			int position) {
		// Subclasses receive the whole list and index it by position themselves.
		showData(holder, position, items);
	}

	public abstract View createView(ViewGroup parent, int viewType);

	public abstract RecyclerViewHolderBase createViewHolder(View view);

	public abstract void showData(RecyclerViewHolderBase holder, int position,
			List<T> items);

	@Override
	public int getItemViewType(int position) {
		// Every position gets the same type: 1 under a GridLayoutManager, and 2 for any other
		// layout manager or none, so changing the layout changes what createView receives.
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * 加载图片，加载中和失败时显示占位图
	 */
	public void displayImage(String url, ImageView iv, Context context) {
		// An empty URL loads nothing: the view's pending load is cancelled and it shows the
		// placeholder.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.loadingbkg)
					.error(R.drawable.loadingbkg).into(iv);

		} else {
			Picasso.with(context).load((String) null).placeholder(R.drawable.loadingbkg).into(iv);
		}
	}

	public void displayImageSize(String url, ImageView iv, Context context,
			int size) {
		if (!TextUtils.isEmpty(url)) {
			// Scales the image to a size-by-size square in pixels before showing it.
			Picasso.with(context).load(url).resize(size, size)
					.placeholder(R.drawable.loadingbkg)
					.error(R.drawable.loadingbkg).into(iv);

		} else {
			Picasso.with(context).load((String) null).placeholder(R.drawable.loadingbkg).into(iv);
		}
	}

	/**
	 * 格式化为两位小数的价格，无法解析时原样返回
	 */
	public String _toPrice(String val) {
		// For example, "12.5" becomes "12.50" and "3" becomes "3.00". Null or non-numeric text
		// makes parsing throw, and the input is returned unchanged.
		try {
			double doubleV = Double.parseDouble(val);
			val = new DecimalFormat("0.00").format(doubleV);
		} catch (Exception e) {
		}
		return val;
	}

}
