/*
 * Static builders for three bottom-anchored dialogs that share the lib_dialog_NoTitle theme and
 * the bottom_dialog_anim animation: a plain choice list, a single-choice goods property picker,
 * and a text input with send and cancel. Each one inflates its layout and wires click handlers
 * that report through a small callback interface and then close the dialog through dismissDialog.
 * It then pins the window to the bottom before calling show. The picker formats its prices with
 * _toPrice.
 */
package com.lordenor.qwapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;
import com.lordenor.qwapp.util.UnitUtils;
import com.zsx.util.Lib_Util_System;

import java.text.DecimalFormat;
import java.util.List;

public class CustomDialog {
	private static int theme = R.style.lib_dialog_NoTitle;

	/**
	 * Rows come from strings in order, and the reported position indexes into that array; tapping
	 * tv_title closes the dialog without any callback. An empty array leaves the list without an
	 * adapter.
	 */
	public static void createBottomDialog(Context context, String[] strings,
			final ListItemListener listItemListener) {
		final Dialog dialog = new Dialog(context, theme);
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_bottom_dialog, null);
		dialog.setContentView(view);
		view.findViewById(R.id.tv_title).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
					}
				});
		if (strings.length > 0) {
			ListView listView = (ListView) view
					.findViewById(R.id.service_more_list);
			listView.setAdapter(new ArrayAdapter<String>(context,
					R.layout.layout_bottom_dialog_item,
					R.id.tv_title, strings));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							if (listItemListener != null) {
								listItemListener.OnItemClickListener(position);
							}
							dismissDialog(dialog);
						}
					});

		}

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim); // 添加动画
		// The attributes are written back unchanged here, so this dialog keeps the width its theme
		// gives it, unlike the other two builders.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		dialog.show();

	}
	
	
	/**
	 * 商品属性选择弹出层
	 * @param standard
	 * @param singleSelectLister 
	 */
	public static void createBottomSelectDialog(Context context,
			final GoodsPropertyEntity.Standard standard,
			final ListSingleSelectLister singleSelectLister) {
		// Nothing is shown for a missing standard or an empty standard_list, so items has at least
		// one entry from here on.
		if(standard==null||standard.standard_list.size()==0)
			return;
		_BaseAdapter<GoodsPropertyEntity.Item> popAdapter=null;
		final List<GoodsPropertyEntity.Item> items=standard.standard_list;
		final Dialog dialog = new Dialog(context, theme);
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_shopping_select, null);
		dialog.setContentView(view);
		TextView title=(TextView) view.findViewById(R.id.pop_title);
		title.setText(standard.standard_name);
		final ListView listView = (ListView) view.findViewById(R.id.pop_list);
		view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView!= null) {
					// When no row is reported as checked, the first item is sent instead, so
					// confirming yields an item whenever a listener is set.
					int position=listView.getCheckedItemPosition();
					if(position!=AdapterView.INVALID_POSITION&&singleSelectLister!=null){
						singleSelectLister.OnSingleSelectListener(items.get(position));
					}else if(singleSelectLister!=null){
						singleSelectLister.OnSingleSelectListener(items.get(0));
					}
				}
				dismissDialog(dialog);
			}
		});
		
		if(items.size()>0){
			popAdapter=new _BaseAdapter<GoodsPropertyEntity.Item>(context, items) {
				@Override
				public View getView(LayoutInflater inflater,
						final GoodsPropertyEntity.Item item, final int position, View convertView,
						ViewGroup parent) {
					View[] views=_getViewHolder(inflater, convertView, parent,
							R.layout.pop_list_item, R.id.pop_list_title_tv,R.id.pop_list_price_tv);
					_toTextView(views[1]).setText(item.attr_value);
					// Prices get a currency sign and two decimals, e.g. an attr_price of "12.5" is
					// shown as ¥12.50.
					_toTextView(views[2]).setText("¥"+_toPrice(item.attr_price));
					return views[0];
				}
			};
			listView.setAdapter(popAdapter);
		}
		
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width=UnitUtils.getWidth(context);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		dialog.show();
		if(popAdapter!=null){
			// Simulates a tap on row 0 right after the dialog is shown, passing a freshly built
			// row view and that row's id, so the list runs its click handling for the first
			// property before the user does anything.
			listView.performItemClick(listView.getAdapter().getView(0,null,null), 0, listView.getItemIdAtPosition(0));
		}
	}

	/**
	 * 底部输入对话框
	 * @param context
	 * @param rightClickListener
	 */
	public static void createBottomInputDialog(Context context,
			final OnRightClickListener rightClickListener) {
		final Dialog dialog = new Dialog(context, theme);
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_bottom_input_dialog, null);
		dialog.setContentView(view);
		TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog);
			}
		});
		final EditText editText = (EditText) view.findViewById(R.id.reply_input);

		TextView sendTv = (TextView) view.findViewById(R.id.tv_send);
		sendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString().trim();
				// Blank or whitespace-only input and a missing listener both leave the dialog
				// open; only non-empty trimmed text is delivered, and only then does the dialog
				// close.
				if (rightClickListener != null && !content.isEmpty()) {
					rightClickListener.RightClickListener(content);
					dismissDialog(dialog);
				}
			}
		});
		Lib_Util_System.showInputMethod(editText);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width=UnitUtils.getWidth(context);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	
	//金额格式保留两位小数。
	public static String _toPrice(String doubleValue) {
		try {
			// Reformats to two decimals, e.g. "3" gives "3.00"; any parse failure, including a
			// null input, is swallowed and the input is returned as given, so "abc" stays "abc".
			// The decimal separator follows the default locale.
			double doubleV = Double.parseDouble(doubleValue);
			DecimalFormat df = new DecimalFormat("0.00");
			doubleValue = df.format(doubleV);
		} catch (Exception e) {
		}
		return doubleValue;
	}
	
	
	public static void dismissDialog(Dialog dialog) {
		// A null or already closed dialog is ignored, so handlers may call this more than once.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public interface OnRightClickListener {
		void RightClickListener(String content);
	}
	
	public interface ListItemListener {
		void OnItemClickListener(int position);
	}
	
	public interface ListSingleSelectLister {
		void OnSingleSelectListener(Object o);
	}
}
