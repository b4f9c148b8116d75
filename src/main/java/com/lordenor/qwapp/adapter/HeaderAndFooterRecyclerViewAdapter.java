/*
 * Wraps another RecyclerView adapter, shifting its positions by one when a header row is set and
 * adding a footer row at the end when one is set. Counts, view types, holder creation and binding
 * all go through headerCount and the isHeader and isFooter checks. The inner adapter's onChanged
 * is passed on as a full refresh of this adapter.
 */
package com.lordenor.qwapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Shows an inner adapter's items between an optional header row and an optional footer row. */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Two reserved view types at the bottom of the int range; onCreateViewHolder passes every
	 * other type to the inner adapter.
	 */
	private static final int TYPE_FOOTER = Integer.MIN_VALUE;
	private static final int TYPE_HEADER = TYPE_FOOTER + 1;

	private final RecyclerView.Adapter inner;
	private View header;
	private View footer;

	public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter inner) {
		this.inner = inner;
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	/** Sets the header row, once per adapter. */
	public void setHeaderView(View header) {
		this.header = header;
		notifyDataSetChanged();
	}

	public View getFooterView() {
		return footer;
	}

	public void setFooterView(View footer) {
		this.footer = footer;
		notifyDataSetChanged();
	}

	public boolean isHeader(int position) {
		return header != null && position == 0;
	}

	public boolean isFooter(int position) {
		return footer != null && position == getItemCount() - 1;
	}

	private int headerCount() {
		return header == null ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		// With a header, a footer and three inner items this gives 5: position 0 is the header, 4
		// is the footer, and 1 to 3 map to inner 0 to 2.
		return headerCount() + inner.getItemCount() + (footer == null ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			return TYPE_HEADER;
		}
		return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position - headerCount());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType != TYPE_FOOTER && viewType != TYPE_HEADER) {
			return inner.onCreateViewHolder(parent, viewType);
		}
		View view = viewType == TYPE_FOOTER ? footer : header;
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header and footer views are shown as they were set and get no binding.
		if (!isHeader(position) && !isFooter(position)) {
			inner.onBindViewHolder(holder, position - headerCount());
		}
	}
}
