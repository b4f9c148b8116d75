/*
 * Shows one image full screen in a zoomable view on black, chosen from the fragment arguments. A
 * local file path comes first, then the remote URL if that file cannot be decoded, and otherwise
 * the extra_String URL. Tapping the image finishes the hosting activity.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.widget.ZoomableImageView;

import java.io.File;

public class EnlargeFragment extends _BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ZoomableImageView imageView = new ZoomableImageView(getActivity());
		String url = getArguments().getString("extra_String");
		String filePath = getArguments().getString("filePath");
		String remoteUrl = getArguments().getString("remoteUrl");
		if(!TextUtils.isEmpty(filePath)){
			// Decoding only tests whether the file is a readable image; the bitmap is not used.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			if(bitmap == null){
				_displayImageView(remoteUrl, imageView);
			}else{
				File file = new File(filePath);
				_displayImageViewByFile(file, imageView, true);
			}
			imageView.setTag(url);
		}else if(!TextUtils.isEmpty(url)){
			_displayImageView(url, imageView);
			imageView.setTag(url);
		}
		imageView.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				((Activity) v.getContext()).finish();
			}
		});
		imageView.setBackgroundColor(Color.BLACK);
		return imageView;
	}
}
