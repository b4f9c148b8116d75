/*
 * Full-screen image pager: reads a list of image strings and a start index from the arguments and
 * shows one EnlargeFragment per string, opening at that index.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;

import java.util.List;

public class GraghicBigimageFragment extends _BaseFragment {
	
	@InjectView(R.id.viewPager)
	public ViewPager viewPager;
	
	private int index;
	
	private List<String> goods_des;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_graghic_bigimage, container,false);
		ButterKnife.inject(this, view);
		// These are the keys GoodsHomeDetailFragment fills on a gallery tap; the index falls back
		// to 0.
		goods_des = (List<String>) getArguments().getSerializable("extra_Serializable");
		index = getArguments().getInt("extra_Integer", 0);
		initData();
		return view;
	}
	
	private void initData(){
		// With no images, or when detached, no adapter is set and the pager stays empty.
		if(goods_des==null || goods_des.isEmpty() || getActivity() == null)
			return;
		// Uses this fragment's own manager, so the page fragments go with this fragment.
		FragmentStatePagerAdapter pageAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			
			@Override
			public int getCount() {
				return goods_des.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				EnlargeFragment fr = new EnlargeFragment();
				Bundle b = new Bundle();
				b.putString("extra_String", goods_des.get(position));
				fr.setArguments(b);
				return fr;
			}
		};
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(index);
	}

}
