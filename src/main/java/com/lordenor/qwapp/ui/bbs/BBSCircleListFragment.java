/*
 * Loads the circle list once per view through a LoadingHelper wrapped around the ListView, keeps
 * the entities in circles and shows their titles. A tap looks up the circle by list position, then
 * either returns it to the caller or opens the post editor for it.
 */
package com.lordenor.qwapp.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.CircleListEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.ui.bbs.sendbbs.view.SendBBSFragment;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The circles from 圈子列表. Opened with "chose_mode" true, a tapped circle is returned as the
 * extra "circle" with RESULT_OK; otherwise a tap opens SendBBSFragment to post in it.
 */
public class BBSCircleListFragment extends _BaseFragment {
	/**
	 * Parallel to the adapter's titles: index i here is row i of the list, which the click handler
	 * relies on.
	 */
	private final List<CircleListEntity.CircleListBean> circles = new ArrayList<>();

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_bbs_circle_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ListView list = view.findViewById(R.id.lst_circle);
		// Missing arguments count as browse mode, not choose mode.
		final boolean choose = getArguments() != null && getArguments().getBoolean("chose_mode");
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				CircleListEntity.CircleListBean circle = circles.get(position);
				if (choose) {
					getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("circle", circle));
					finish();
				} else {
					Bundle b = new Bundle();
					// Only the circle's id travels to the editor, under extra_id.
					b.putString("extra_id", circle.id);
					startActivityForFragment(SendBBSFragment.class, b);
				}
			}
		});
		// The fragment is the owner, so an answer that arrives after it has left its activity is
		// dropped and __onComplete never runs.
		LoadData<CircleListEntity> loadData = new LoadData<>(LoadData.Api.圈子列表, this);
		loadData._setOnLoadingListener(new LoadingHelper<CircleListEntity>(list, loadData) {
			@Override
			public void __onComplete(Lib_HttpRequest<Object> request, Lib_HttpResult<CircleListEntity> result) {
				// Appends to whatever circles already holds, and the adapter is rebuilt from the
				// full list so the titles stay aligned with it.
				circles.addAll(result.getData().list);
				List<String> titles = new ArrayList<>();
				for (CircleListEntity.CircleListBean c : circles) {
					titles.add(c.title);
				}
				list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
			}
		})._loadData();
	}
}
