/*
 * Loads the category home data once its view is made, then fills four containers with child
 * fragments built from it: hot recommendations, hot topics, and the man and woman categories.
 * Loading goes through LoadData with a LoadingHelper on contentLayout. The result reaches
 * updateCategory only while the fragment still has an activity. The title bar's right view opens
 * SearchFragment.
 */
package com.lordenor.qwapp.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeCategoryEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

public class CategoryHomeFragment extends _BaseFragment {
	
	@InjectView(R.id.content_layout)
	public ScrollView contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Injection must come before initCategory, which hands contentLayout to the loading
    	// helper.
    	View contentView = inflater.inflate(R.layout.fragment_category_found, null);
    	ButterKnife.inject(this, contentView);
    	initCategory();
    	return contentView;
    }

    private void initCategory() {

        final LoadData<HomeCategoryEntity> loadCategoryData = new LoadData<HomeCategoryEntity>(
                LoadData.Api.分类首页, this);
        loadCategoryData._setOnLoadingListener(new LoadingHelper<HomeCategoryEntity>(
                contentLayout, loadCategoryData) {
            @Override
            public void __onComplete(Lib_HttpRequest<Object> request, Lib_HttpResult<HomeCategoryEntity> httpResult) {
	            // The response can arrive after the fragment has left its activity; updateCategory
	            // needs the activity's fragment manager, so the result is dropped in that case.
	            if(getActivity() == null){
		            return;
	            }
                updateCategory(httpResult.getData());
            }
        });
        // Starts loading only after the listener is set, so the result goes to it.
        loadCategoryData._loadData();
    }

    @OnClick({R.id.tv_titleBar_right})
	public void OnClick(View v){
        switch (v.getId()){
            case R.id.tv_titleBar_right:
                startActivityForFragment(SearchFragment.class, null);
                break;
            default:
                break;
        }
    }
    /**
     * All four children get the same bundle. setIsMan copies it, so the man and woman fragments
     * each end up with their own isMan while sharing the data.
     */
    private void updateCategory(HomeCategoryEntity data) {
        HotRecommendFragment hotRecommendFragment = new HotRecommendFragment();
        HotTopicFragment hotTopicFragment = new HotTopicFragment();
        CategoryFragment manCategoryFragment = new CategoryFragment();
        CategoryFragment womanCategoryFragment = new CategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_Serializable", data);
        hotRecommendFragment.setArguments(bundle);
        hotTopicFragment.setArguments(bundle);
        manCategoryFragment.setArguments(bundle);
        // setIsMan must follow setArguments, because it copies the arguments just set.
        manCategoryFragment.setIsMan(true);
        womanCategoryFragment.setArguments(bundle);
        womanCategoryFragment.setIsMan(false);

        // Puts the children in through the activity's fragment manager, replacing any that it
        // restored into these containers. commitAllowingStateLoss lets this run after state was
        // saved, at the cost of these additions not being restored.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.container_recommend, hotRecommendFragment).commitAllowingStateLoss();
        // The topic fragment is added only when there is at least one hot topic; otherwise
        // container_topic is left as it was.
        if (data.hot_topic.size() > 0)
            fm.beginTransaction().replace(R.id.container_topic, hotTopicFragment).commitAllowingStateLoss();
        fm.beginTransaction().replace(R.id.container_man, manCategoryFragment).commitAllowingStateLoss();
        fm.beginTransaction().replace(R.id.container_woman, womanCategoryFragment).commitAllowingStateLoss();
    }
}
