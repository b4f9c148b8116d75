/*
 * Binds goods entries to list rows or grid cells for a RecyclerView, through the callbacks of
 * BaseRecyclerListAdapter. createView builds each row from one layout and, in grid mode, turns it
 * vertical with a square picture. showData fills in the name, price and picture, and sets a tap
 * that opens GoodsHomePageFragment with the goods id. The grid flag is the one state that
 * switchMode and createView share.
 */
package com.lordenor.qwapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.BaseRecyclerListAdapter;
import com.lordenor.qwapp.base.RecyclerViewHolderBase;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;

import java.util.List;

/** The goods of a list: picture, name and price; a tap opens the goods page. */
public class GoodsListRecyclerAdapter extends BaseRecyclerListAdapter<GoodsCategoryDetailEntity.GoodsInfo> {
	private final Context context;
	private final int itemWidth;
	/**
	 * Only createView reads this, so it shapes rows when they are inflated; switchMode then asks
	 * for every row to be bound again.
	 */
	private boolean grid;

	/** itemWidth: the width in pixels of a grid cell, which its square picture fills. */
	public GoodsListRecyclerAdapter(Context context, RecyclerView recyclerView, int itemWidth) {
		super(recyclerView);
		this.context = context;
		this.itemWidth = itemWidth;
	}

	/** true: grid cells with the picture above the texts; false: rows with the picture on the left. */
	public void switchMode(boolean grid) {
		this.grid = grid;
		notifyDataSetChanged();
	}

	@Override
	public View createView(ViewGroup parent, int viewType) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false);
		if (grid) {
			view.setOrientation(LinearLayout.VERTICAL);
			// Gives the picture a fixed itemWidth by itemWidth size; for example, itemWidth 360
			// gives a 360 by 360 pixel picture.
			view.findViewById(R.id.iv_image).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
		}
		return view;
	}

	@Override
	public RecyclerViewHolderBase createViewHolder(View view) {
		return new RecyclerViewHolderBase(view) {
		};
	}

	@Override
	public void showData(final RecyclerViewHolderBase holder, int position, List<GoodsCategoryDetailEntity.GoodsInfo> items) {
		final GoodsCategoryDetailEntity.GoodsInfo goods = items.get(position);
		View row = holder.itemView;
		((TextView) row.findViewById(R.id.tv_name)).setText(goods.goods_name);
		((TextView) row.findViewById(R.id.tv_price)).setText("￥" + _toPrice(goods.app_price));
		displayImage(goods.goods_img, (ImageView) row.findViewById(R.id.iv_image), context);
		// Set on every bind, so a recycled row opens the goods it now shows, which the listener
		// holds through the final goods.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString(RecyclerViewHolderBase._EXTRA_String_ID, goods.goods_id);
				holder.startActivityForFragment(GoodsHomePageFragment.class, b, context);
			}
		});
	}
}
