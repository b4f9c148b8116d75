/*
 * Keeps one child fragment per tab in pages, in the same order as tabs() and pageClass(). show()
 * is the only place that creates pages, hides the other pages and records current, which
 * _refresh() then rebuilds. onViewCreated opens tab 0, so pages[0] exists before any refresh.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.ui.bbs.BBSCircleListFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyHomeFragment;
import com.solvotra.qwapp.ui.main.MineFragment;
import com.solvotra.qwapp.ui.main.ShopCarFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The app's desktop: six tabs (home, category, community, cart, user, bbs) over their pages. Each
 * page is created on its tab's first visit and then only shown or hidden; the shown tab is marked
 * selected.
 */
public class DesktopFragment extends _BaseFragment {
	/**
	 * All six tab views must be set before onViewCreated, since show(0) marks each of them by its
	 * place in tabs().
	 */
	public TextView homeTabTv;
	public TextView categoryTabTv;
	public TextView dailyTabTv;
	public TextView shopCarTabTv;
	public TextView userCenterTabTv;
	public TextView bbsTv;

	/**
	 * Slot i holds tab i's page and stays null until that tab is first shown.
	 */
	private final Fragment[] pages = new Fragment[6];
	private int current;

	public static DesktopFragment instance() {
		return new DesktopFragment();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_desktop;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		show(0);
	}

	/**
	 * v must be one of the six tab views; its place in tabs() is the tab number.
	 */
	public void onTabClick(View v) {
		show(tabs().indexOf(v));
	}

	public void goHomePage() {
		show(0);
	}

	public void goOrderList() {
		// Tab 4 is the MineFragment page.
		show(4);
	}

	/** Rebuilds the current page's view, so that it loads again. */
	public void _refresh() {
		getChildFragmentManager().beginTransaction().detach(pages[current]).attach(pages[current]).commitNowAllowingStateLoss();
	}

	private List<TextView> tabs() {
		return Arrays.asList(homeTabTv, categoryTabTv, dailyTabTv, shopCarTabTv, userCenterTabTv, bbsTv);
	}

	private Class<?> pageClass(int tab) {
		// Tabs 0 and 1 take their classes from TemplateManage; tab 5 and any other number get the
		// bbs list.
		switch (tab) {
		case 0:
			return TemplateManage.getInstance().getHomeFragmentClass();
		case 1:
			return TemplateManage.getInstance().getCategoryFragmentClass();
		case 2:
			return DailyHomeFragment.class;
		case 3:
			return ShopCarFragment.class;
		case 4:
			return MineFragment.class;
		default:
			return BBSCircleListFragment.class;
		}
	}

	private void show(int tab) {
		FragmentTransaction t = getChildFragmentManager().beginTransaction();
		List<TextView> tabs = tabs();
		for (int i = 0; i < pages.length; i++) {
			// Marks only the target tab selected and hides every other page created so far; tabs
			// never visited have no page and are skipped.
			tabs.get(i).setSelected(i == tab);
			if (i != tab && pages[i] != null) {
				t.hide(pages[i]);
			}
		}
		// For example, the first show(2) instantiates DailyHomeFragment into layout_desktop, and a
		// later show(2) only shows that same instance again.
		if (pages[tab] == null) {
			pages[tab] = Fragment.instantiate(getActivity(), pageClass(tab).getName());
			t.add(R.id.layout_desktop, pages[tab]);
		} else {
			t.show(pages[tab]);
		}
		t.commitNowAllowingStateLoss();
		current = tab;
	}
}
