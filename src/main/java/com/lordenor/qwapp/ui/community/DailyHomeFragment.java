/*
 * Community daily recommendation home screen, where a radio bar switches between two stacked
 * containers holding a DailyContentFragment and a FavContentFragment. onCreateView inflates and
 * binds the views. initFragments then adds both children through the activity's fragment manager
 * and installs the radio listener. Both children stay alive, so a tab change only flips
 * visibility.
 */
package com.lordenor.qwapp.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;

/**社区-推荐-每日推荐首页
 * */
public class DailyHomeFragment extends _BaseFragment {

	@InjectView(R.id.daily_topbar)
	public RadioGroup radioGroup;// 导航栏
	
	@InjectView(R.id.layout_container)
	public FrameLayout dailyLayout;
	
	@InjectView(R.id.layout_container_fav)
	public FrameLayout favLayout;
	
	public DailyContentFragment dailyContentFragment;// 每日纳美
	
	public FavContentFragment favContentFragment;// 已收藏

	public DailyHomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View contentView = inflater.inflate(R.layout.fragment_daily_home,
				null);
		ButterKnife.inject(this, contentView);
		((android.widget.ViewAnimator) contentView).setDisplayedChild(1);
		// Must come after the inject call, because initFragments sets a listener on radioGroup.
		initFragments();
		return contentView;
	}
	
	/**
	 * Works only after onCreateView, since dailyContentFragment is created in initFragments.
	 */
	public void loadWebView(){
		dailyContentFragment.loadUrl();
	}

	public void initFragments() {
		dailyContentFragment = new DailyContentFragment();
		// Each replaces what the activity's manager restored into its container.
		// commitAllowingStateLoss still commits after state is saved, but then the change may not
		// survive a restore.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_container, dailyContentFragment)
				.commitAllowingStateLoss();
		favContentFragment = new FavContentFragment();
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_container_fav, favContentFragment)
				.commitAllowingStateLoss();
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// After either tab is checked, exactly one container is visible; any other
						// id leaves the layout unchanged.
						switch (checkedId) {
						case R.id.all_radio:
							dailyLayout.setVisibility(View.VISIBLE);
							favLayout.setVisibility(View.GONE);
							break;
						case R.id.fav_radio:
							// The favourites page is reloaded every time its tab is checked.
							if(favContentFragment != null){
								favContentFragment.reloadUrl();
							}
							dailyLayout.setVisibility(View.GONE);
							favLayout.setVisibility(View.VISIBLE);
							break;
						}
					}
				});
	}
}
