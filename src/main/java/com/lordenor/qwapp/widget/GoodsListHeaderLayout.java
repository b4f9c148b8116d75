/*
 * Inflates its layout into itself and fills the sub-category grid with each Cat's cat_name.
 * updateData keeps the list in cats, so a tapped grid position maps back to the same Cat for the
 * listener. setOnItemClickLister must have been called before any tap, because the click handler
 * calls lister directly.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;

import java.util.ArrayList;
import java.util.List;

/** The header of a category's goods list: the chips of the chosen filters and the grid of its sub-categories. */
public class GoodsListHeaderLayout extends LinearLayout {

	public interface OnItemClickLister {
		void OnItemClick(GoodsCategoryDetailEntity.Cat entity);
	}

	private final GridView gridView;
	private List<GoodsCategoryDetailEntity.Cat> cats;
	private OnItemClickLister lister;

	public GoodsListHeaderLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.layout_goods_list_header, this);
		gridView = (GridView) findViewById(R.id.category_gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes cats. This holds because the adapter's names were built from
				// the same list, in the same order, in updateData.
				lister.OnItemClick(cats.get(position));
			}
		});
	}

	/** Shows data's sub-categories; the grid is hidden when there are none. */
	public void updateData(GoodsCategoryDetailEntity data) {
		// The loop below reads cat_list at once, so a null list throws here.
		cats = data.cat_list;
		List<String> names = new ArrayList<>();
		for (GoodsCategoryDetailEntity.Cat cat : cats) {
			names.add(cat.cat_name);
		}
		gridView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
		// With no sub-categories the grid is GONE, so it takes up no space in the header.
		gridView.setVisibility(cats.isEmpty() ? GONE : VISIBLE);
	}

	public void setOnItemClickLister(OnItemClickLister lister) {
		this.lister = lister;
	}
}
