/*
 * Maps the two top-level screens to fragment classes through one eagerly built, stateless shared
 * instance; each getter returns a fixed class.
 */
package com.lordenor.qwapp.manager;

import android.support.v4.app.Fragment;

import com.lordenor.qwapp.ui.category.CategoryHomeFragment;
import com.lordenor.qwapp.ui.home.HomeBaseFragment;

import zapp.ui.ZappHomePage;

/** The desktop's template: its home page and its category page. */
public class TemplateManage {
	private static final TemplateManage INSTANCE = new TemplateManage();

	public static TemplateManage getInstance() {
		return INSTANCE;
	}

	/**
	 * ZappHomePage must be a HomeBaseFragment subclass, or this return would not compile.
	 */
	public Class<? extends HomeBaseFragment> getHomeFragmentClass() {
		return ZappHomePage.class;
	}

	public Class<? extends Fragment> getCategoryFragmentClass() {
		return CategoryHomeFragment.class;
	}
}
