/*
 * A search screen with a keyword field, a list of past keywords and an embedded hot-recommend
 * fragment. The history lives in searchList. onResume merges in the saved set, toSearch moves a
 * keyword to the end, and the row delete buttons and the clear footer remove entries. onPause
 * writes the list back as a set. Searching opens SearchResultFragment and finishes the activity;
 * cancel hides the keyboard and finishes it after a short delay.
 */
package com.lordenor.qwapp.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.preference.SearchPreferenceUtils;
import com.lordenor.qwapp.util.UnitUtils;
import com.zsx.util.Lib_Util_System;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchFragment extends _BaseFragment implements TextView.OnEditorActionListener {
    @InjectView(R.id.et_search)
    public EditText searchView;
    @InjectView(R.id.search_history_list)
    public ListView searchHistoryList;
    @InjectView(R.id.history_title)
    public TextView historyTitle;
    private List<String> searchList;

    private _BaseAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newsearch, container, false);
        ButterKnife.inject(this, rootView);
        // Must run before onResume calls SearchPreferenceUtils.getInstance.
        SearchPreferenceUtils.init(getActivity());
        searchView.setOnEditorActionListener(this);
        // The HotRecommendFragment is given no arguments, so it loads its categories over the
        // network itself.
        initHotRecommend();
        initAdapter();
        return rootView;
    }

    private void initAdapter() {
        searchList = new ArrayList<>();
        // searchList is the adapter's data, so changes to the list show after
        // notifyDataSetChanged.
        historyAdapter = new _BaseAdapter<String>(getActivity(), searchList) {
            @Override
            public View getView(LayoutInflater inflater, final String s, final int i, View convertView, ViewGroup parent) {
                View[] views = _getViewHolder(inflater, convertView, parent, R.layout.search_history_item, R.id.search_history_tv, R.id.delete_img);
                _toTextView(views[1]).setText(s);
                views[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSearch(s);
                    }
                });
                views[2].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured when the row was bound, then hides the
                        // title and the list once nothing is left.
                        searchList.remove(i);
                        notifyDataSetChanged();
                        if (getCount() == 0) {
                            historyTitle.setVisibility(View.GONE);
                            searchHistoryList.setVisibility(View.GONE);
                        }
                    }
                });
                return views[0];
            }
        };
        searchHistoryList.setAdapter(historyAdapter);
    }

    private void initHotRecommend() {
        HotRecommendFragment recommendFragment = new HotRecommendFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.hot_recommend_layout, recommendFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        Lib_Util_System.showInputMethod(searchView);
        initSearchList();
    }

    private void initSearchList() {
        Set<String> searchSets = SearchPreferenceUtils.getInstance().getSearchHistory();
        // The saved set is merged in only when some entry is missing from the list. On the first
        // resume, an empty list and a saved set {a, b} give [a, b]; a later resume with the same
        // set adds nothing.
        if (searchSets != null && !searchList.containsAll(searchSets)) {
            searchList.addAll(searchSets);
        }
        // The footer count check adds the clear footer only once, however often onResume runs.
        if (searchList.size() > 0 && searchHistoryList.getFooterViewsCount() == 0) {
            historyTitle.setVisibility(View.VISIBLE);
            int padding = UnitUtils.dip2px(getActivity(), 12);
            TextView clearHistoryTv = new TextView(getActivity());
            clearHistoryTv.setText("清空搜索记录");
            clearHistoryTv.setTextColor(getResources().getColor(R.color.c_highlightht));
            clearHistoryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            clearHistoryTv.setGravity(Gravity.CENTER);
            clearHistoryTv.setPadding(padding, padding, padding, padding);
            searchHistoryList.addFooterView(clearHistoryTv);
            clearHistoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empties the whole history, then hides the list once the adapter reports no
                    // items.
                    historyTitle.setVisibility(View.GONE);
                    searchList.clear();
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    if (historyAdapter.getCount() == 0) {
                        searchHistoryList.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Lib_Util_System.hideInputMethod(getActivity());
                // Gives the keyboard 250 ms to close before the activity finishes. The activity is
                // taken now, since the fragment may be detached by then.
                final Activity activity = getActivity();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        activity.finish();
                    }

                }, 250);

                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the search action is handled and consumed. An empty keyword shakes the field
        // instead of searching, and other actions return false so the default handling runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String keyWord = textView.getText().toString();
            if (TextUtils.isEmpty(keyWord)) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                shake.setFillAfter(true);
                searchView.startAnimation(shake);
            } else {
                toSearch(keyWord);
            }
            handled = true;
        }
        return handled;
    }

    private void toSearch(String keyWord) {
        if (null != keyWord) {
            // A repeated keyword moves to the end; for example, [a, b, c] searched with a becomes
            // [b, c, a].
            if (searchList.contains(keyWord)) {
                searchList.remove(keyWord);
                searchList.add(keyWord);
            } else {
                searchList.add(keyWord);
            }
        }
        Bundle extras = new Bundle();
        extras.putString("extra_String", keyWord);
        startActivityForFragment(SearchResultFragment.class, extras);
        // Finishing here triggers onPause, which saves the list including the new keyword.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The HashSet drops the order of the list and any duplicates before the history is saved.
        Set<String> set = new HashSet<>();
        set.addAll(searchList);
        SearchPreferenceUtils.getInstance().setSearchHistory(set);
    }
}
