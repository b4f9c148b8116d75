/*
 * Shows the hot topics from the argument entity as ViewPager pages, each page a GridView of two
 * topic cards. Each card shows a title and a subtitle on a background tinted with the topic's
 * colour string. Tapping a card opens TopicWebFragment with the topic's link_url. Nothing is set
 * on the pager when the entity or its topic list is missing.
 */
package com.lordenor.qwapp.ui.category;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeCategoryEntity;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.util.UnitUtils;
import com.zsx.adapter.Lib_BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotTopicFragment extends _BaseFragment {

    @InjectView(R.id.viewPager)
    public ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_hot_topic, null);
        ButterKnife.inject(this, rootView);
        initHotTopic();
        return rootView;
    }

    private void initHotTopic() {
        // The arguments must exist; the entity and its hot_topic list are checked next.
        HomeCategoryEntity homeCategoryEntity = (HomeCategoryEntity) getArguments().get("extra_Serializable");
        if (homeCategoryEntity != null && homeCategoryEntity.hot_topic != null) {
            updateSpecialView(homeCategoryEntity.hot_topic);
        }
    }

    /**
     * Topics are grouped two to a page, and a grid is added only once it holds two. Five topics
     * therefore give two pages, and the fifth is not shown.
     */
    private void updateSpecialView(List<HomeCategoryEntity.TopicCategory> data) {
        List<View> gridViews = new ArrayList<>();
        GridView gv = null;
        _BaseAdapter adapter = null;
        List<HomeCategoryEntity.TopicCategory> subjects = null;
        for (int i = 0; i < data.size(); i++) {
            // Each even index starts a fresh grid and list, and the odd index after it completes
            // the pair.
            if (i % 2 == 0) {// 新建gridview
                gv = new GridView(getActivity());
                subjects = new ArrayList<HomeCategoryEntity.TopicCategory>();
            }
            if (subjects != null)
                subjects.add(data.get(i));// 添加数据
            if (subjects != null && subjects.size() == 2 && gv != null) {// 2条，即数据添加完毕
                gv.setNumColumns(2);
                gv.setGravity(Gravity.CENTER);
                gv.setHorizontalSpacing(UnitUtils.dip2px(getActivity(), 10));
                gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
                adapter = new _BaseAdapter<HomeCategoryEntity.TopicCategory>(getActivity(), subjects) {
                    @Override
                    public View getView(LayoutInflater inflater, final HomeCategoryEntity.TopicCategory subject, int position, View convertView, ViewGroup parent) {
                        // The view-holder array has the item root first, then the title and
                        // subtitle views; the root is what is returned.
                        View[] v = _getViewHolder(inflater, convertView, parent, R.layout.fragment_category_found_spcial_item, R.id.title, R.id.sub_title);
                        _toTextView(v[1]).setText(subject.main_title);
                        _toTextView(v[2]).setText(subject.subtitle);
                        // mutate gives this card its own drawable state, so tinting it does not
                        // change other views that share the background. The background must be a
                        // GradientDrawable, and Color.parseColor throws on a string it cannot
                        // parse.
                        GradientDrawable drawable = (GradientDrawable) v[0].getBackground().mutate();
                        drawable.setColor(Color.parseColor(subject.background));
                        v[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle b = new Bundle();
                                b.putString("extra_id", subject.link_url);
                                // Opens the topic page with its link_url as the id.
                                startActivityForFragmentWithSystem(TopicWebFragment.class, R.color.lib_black, b);
                            }
                        });
                        return v[0];
                    }
                };
                gv.setAdapter(adapter);
                gridViews.add(gv);
            }
        }
        mViewPager.setAdapter(new Lib_BasePagerAdapter<View>(getActivity(), gridViews) {
            @Override
            public View getView(LayoutInflater inflater, int position, View convertView, View container, ViewGroup parent) {
                return convertView;
            }
        });
    }
}
