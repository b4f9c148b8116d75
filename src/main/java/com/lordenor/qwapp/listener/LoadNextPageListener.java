/*
 * Callback that asks for the next page to load, given the view that triggered it.
 */
package com.lordenor.qwapp.listener;

import android.view.View;

public interface LoadNextPageListener {

	void onLoadNextPage(View view);

}
