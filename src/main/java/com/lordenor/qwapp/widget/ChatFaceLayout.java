/*
 * Lists every face tag plus a final delete item in five columns and passes each tap to the single
 * FaceChangeListener, ignoring taps while none is set.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lordenor.qwapp.util.SmileUtils;

import java.util.ArrayList;
import java.util.List;

/** The face panel of the chat input: a tap on a face types its tag, the last item deletes. */
public class ChatFaceLayout extends GridView {
	private FaceChangeListener faceChangeListener;

	public ChatFaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(5);
		// The list is copied because the one from Arrays.asList is fixed-size and would reject the
		// add.
		final List<String> items = new ArrayList<>(SmileUtils.FACES);
		items.add("删除");
		setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (faceChangeListener == null) {
					return;
				}
				// With nine faces the list has ten items in two rows, so position 9 deletes and
				// position 0 types "[微笑]".
				if (position == items.size() - 1) {
					faceChangeListener.FaceDelete();
				} else {
					faceChangeListener.FaceInput(items.get(position));
				}
			}
		});
	}

	public void setFaceChangeListener(FaceChangeListener faceChangeListener) {
		this.faceChangeListener = faceChangeListener;
	}

	public interface FaceChangeListener {
		void FaceInput(CharSequence faceTag);

		void FaceDelete();
	}
}
