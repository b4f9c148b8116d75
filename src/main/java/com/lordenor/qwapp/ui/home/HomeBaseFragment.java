package com.lordenor.qwapp.ui.home;

import com.lordenor.qwapp.base._BaseFragment;

/** Base of the home-page templates the desktop shows. */
public abstract class HomeBaseFragment extends _BaseFragment {

	/** Hides the page's daily block, where it has one. */
	public abstract void setHideDaily();
}
