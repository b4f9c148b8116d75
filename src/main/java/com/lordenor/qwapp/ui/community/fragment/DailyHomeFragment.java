/*
 * Hosts a tab strip and a pager whose pages are DailyContentFragment instances, one per entry of
 * the daily_top_menus array. It also shows a dismissible banner with a contact number and a name
 * read from preferences. Tapping the banner hides it, copies the number to the clipboard and shows
 * a success toast. Page-view statistics go to StatService in start/end pairs, and only while the
 * host activity is a MainActivity. isPageEnd keeps each start matched by one end across hide/show
 * and resume/pause.
 */
package com.lordenor.qwapp.ui.community.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.preference.PreferenceManager;
import com.lordenor.qwapp.MainActivity;
import com.lordenor.qwapp.widget.CustomToast;

public class DailyHomeFragment extends _BaseFragment {
    @BindView(R.id.vpager_daily)
    public ViewPager dailyPager;
    @BindView(R.id.tlayout_sliding)
    public TabLayout topTitleTabLayout;
    @BindView(R.id.rlayout_weinxin)
    public RelativeLayout weiChatLayout;
    @BindView(R.id.tv_weinxin)
    public TextView weixinTv;
    @BindView(R.id.tv_title)
    public TextView weixinTitleTv;
    @BindArray(R.array.daily_top_menus)
    public String[] TOP_TITLES;

    /**
     * True while no statistics page is open; it starts true so the first visible resume or show
     * opens one.
     */
    boolean isPageEnd = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before initFragments, which uses the bound pager, tab layout and
        // banner views.
        ButterKnife.bind(this, view);
        initFragments();
    }

    private void initFragments() {
        FragmentManager manager = getChildFragmentManager();
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        FragmentPagerAdapter pagerAdapter = new TabPageIndicatorAdapter(manager);
        dailyPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving among nearby
        // tabs does not recreate them.
        dailyPager.setOffscreenPageLimit(3);
        // Must follow setAdapter, so the tabs are built from the adapter's page titles.
        topTitleTabLayout.setupWithViewPager(dailyPager);
        // The second argument is the value used when the preference is unset.
        String weiXinNumber = PreferenceManager.getString(PreferenceManager.PreKey.s微信小号, "example_wx01");
        weixinTv.setText(weiXinNumber);
        String sub = PreferenceManager.getString(PreferenceManager.PreKey.s微信中文名, "小雅");
        weixinTitleTv.setText(sub + "：");
        weiChatLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_close, R.id.rlayout_weinxin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                weiChatLayout.setVisibility(View.GONE);
                break;
            case R.id.rlayout_weinxin:
                weiChatLayout.setVisibility(View.GONE);
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text of the same tv_weinxin view that initFragments filled, so the
                // clipboard gets the stored number.
                cmb.setText(((TextView) weiChatLayout.findViewById(R.id.tv_weinxin)).getText());
                _showToastForBig(CustomToast.ToastStyle.Success, "复制成功，赶快打开微信\r\n添加我为好友吧！\r\n");
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show changes count as page visibility only when hosted by MainActivity.
        if (getActivity() instanceof MainActivity) {
            if (!hidden) {
                // The flag check skips a second start if onResume already opened the page.
                if (isPageEnd) {
                    StatService.onPageStart(getActivity(), getClass().getSimpleName());
                    isPageEnd = false;
                }
            } else {
                if (!isPageEnd) {
                    StatService.onPageEnd(getActivity(), getClass().getSimpleName());
                    isPageEnd = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the start while hidden; onHiddenChanged opens the page once it is shown.
        if (isPageEnd && !isHidden() && getActivity() instanceof MainActivity) {
            StatService.onPageStart(getActivity(), getClass().getSimpleName());
            isPageEnd = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends an open page on pause; a later onResume reopens it if the fragment is still
        // visible.
        if (!isPageEnd && getActivity() instanceof MainActivity) {
            StatService.onPageEnd(getActivity(), getClass().getSimpleName());
            isPageEnd = true;
        }
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DailyContentFragment dailyContentFragment = new DailyContentFragment();
            Bundle bundle = new Bundle();
            // Each page learns its tab index through the extra_id argument; for example, the
            // second tab gets 1.
            bundle.putInt("extra_id", position);
            dailyContentFragment.setArguments(bundle);
            return dailyContentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; with three titles, position 4 would map
            // to 1.
            return TOP_TITLES[position % TOP_TITLES.length];
        }

        @Override
        public int getCount() {
            // One page per title, so the tab count follows the string array.
            return TOP_TITLES.length;
        }
    }
}
