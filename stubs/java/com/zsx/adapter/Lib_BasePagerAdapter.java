/*
 * Stand-in for the author's older utility library, com.zsx (stubs/, see README): a pager adapter
 * over a caller's list whose pages are built by getView in the pager's context; removed pages are
 * handed back to getView as convertView.
 */
package com.zsx.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.List;

public abstract class Lib_BasePagerAdapter<T> extends PagerAdapter {
    private final List<T> list;
    private final ArrayDeque<View> recycled = new ArrayDeque<>();

    public Lib_BasePagerAdapter(Context context, List<T> list) {
        this.list = list;
    }

    public abstract View getView(LayoutInflater inflater, int position, T item, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position, list.get(position), recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
