/*
 * Builds a three-column grid of chat menu entries, one per string in the chat_more_btns array, and
 * adds it as this layout's only child. Each cell shows its string as the label and a fixed icon
 * chosen by position. A tap on a cell passes its position to the OnItemSelect listener, if one has
 * been set through setOnItemSelect or the public field.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 功能概要：更多的view
 * 
 */
public class ChatMenusLayout extends LinearLayout {
	/**
	 * Filled from the string array once in initViews; the adapter reads each label from it by
	 * position.
	 */
	private List<String> chatMoreItemList;
	public OnItemSelect onItemSelect;

	public ChatMenusLayout(Context context) {
		this(context, null);
	}

	public ChatMenusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	private void initViews(Context context) {
		GridView moreGridView = new GridView(context);
		moreGridView.setNumColumns(3);
		moreGridView.setPadding(0, UnitUtils.dip2px(context, 10), 0, 0);
		moreGridView.setGravity(Gravity.CENTER);
		// A transparent selector means a pressed cell shows no highlight from the grid itself.
		moreGridView.setSelector(R.color.transparent);
		String[] menus = context.getResources().getStringArray(
				R.array.chat_more_btns);
		chatMoreItemList = new ArrayList<String>();
		for (int i = 0; i < menus.length; i++) {
			chatMoreItemList.add(menus[i]);
		}
		moreGridView.setAdapter(new _BaseAdapter<String>(context,
				chatMoreItemList) {
			@Override
			public View getView(LayoutInflater inflater, String item,
					final int position, View convertView, ViewGroup parent) {
				View[] views = _getViewHolder(inflater, convertView, parent,
						R.layout.item_chat_more, R.id.chat_more_img,
						R.id.chat_more_tv);
				_toTextView(views[2]).setText(chatMoreItemList.get(position));
				ImageView img = _toImageView(views[1]);
				int imgId = 0;
				// Icons are tied to positions 0, 1 and 2 only, so the order of the string array
				// must match these drawables; any fourth or later string gets resource id 0
				// instead of an icon.
				switch (position) {
				case 0:
					imgId = R.drawable.btn_chat_image_select;
					break;
				case 1:
					imgId = R.drawable.btn_chat_takepic_select;
					break;
				case 2:
					imgId = R.drawable.btn_chat_order_select;
					break;
				default:
					break;
				}
				img.setImageResource(imgId);
				return views[0];
			}
		});
		this.addView(moreGridView);
		moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps made before a listener is registered are dropped.
				if (onItemSelect != null) {
					onItemSelect.onItemSelect(position);
				}
			}
		});
	}

	/**
	 * 注册选择事件
	 * 
	 * @param onItemSelect
	 */
	public void setOnItemSelect(OnItemSelect onItemSelect) {
		this.onItemSelect = onItemSelect;
	}

	public interface OnItemSelect {
		void onItemSelect(int position);
	}
}
