package com.lordenor.qwapp.ui.user;

import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;

/** The help centre: the page web/help-center on the API host, shown like a topic page. */
public class HelpFragment extends TopicWebFragment {

	@Override
	protected String url() {
		return LoadData.getHost() + "web/help-center";
	}
}
