/*
 * Makes every header and footer row of the wrapped adapter span mSpanSize grid columns, while each
 * ordinary item takes one column.
 */
package com.lordenor.qwapp.util;

import android.support.v7.widget.GridLayoutManager;

import com.lordenor.qwapp.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * 重构SpanSizeLookup 
 * 还有带加载的HeaderAndFooterRecyclerViewAdapter中默认发挥一行
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private HeaderAndFooterRecyclerViewAdapter adapter;
	private int mSpanSize =1;

	public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
		this.adapter = adapter;
		this.mSpanSize = spanSize;
	}


	@Override
	public int getSpanSize(int position) {
		boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);//判断Position位置 然后在这里进行处理
		// With a span size of 3, a header position returns 3 and fills the row, and an item
		// position returns 1.
		return isHeaderOrFooter ? mSpanSize : 1;
	}
}
