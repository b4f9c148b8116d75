package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lordenor.qwapp.R;

/** The sort choices of a goods list (each one's tag is its sort key, the chosen one selected) and its filter button. */
public class GoodsListActionbar extends LinearLayout implements View.OnClickListener {

	public interface RankChangeLister {
		void onRankChange(String sortStr);

		/** v: the filter button, below which the choices open. */
		void onFilterClick(View v);
	}

	private RankChangeLister lister;

	public GoodsListActionbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_goods_list_actionbar, this);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
		getChildAt(0).setSelected(true);
	}

	public void setRankChangeLister(RankChangeLister lister) {
		this.lister = lister;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_filter) {
			lister.onFilterClick(v);
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(getChildAt(i) == v);
		}
		lister.onRankChange((String) v.getTag());
	}
}
