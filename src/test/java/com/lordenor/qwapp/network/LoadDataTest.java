/*
 * Checks LoadData for the 广告位 API. A success must reach onLoadComplete on the main thread and fill
 * the cache. An unknown slot must reach onLoadError as an API error carrying the server's message.
 * A load whose owning Activity is already destroyed must call neither. Both callbacks append to
 * the shared seen list, so its size counts every call that arrived.
 */
package com.lordenor.qwapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.entity.HomeEntity;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoadDataTest extends ApiTest {

	@Test
	public void anAdSlotArrivesAsItemsOnTheMainThreadAndAnUnknownOneAsTheServersErrorUnlessTheOwnerIsGone() throws Exception {
		List<Object> seen = new ArrayList<>();
		SimpleLoadListener<List<HomeEntity.HomeItem>> listener = new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request,
					Lib_HttpResult<List<HomeEntity.HomeItem>> result) {
				// Delivery on the main looper is asserted inside the callback itself.
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				seen.add(result.getData());
			}

			@Override
			public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request,
					Lib_HttpResult<List<HomeEntity.HomeItem>> result, boolean isApiError, String errorMessage) {
				seen.add(isApiError + " " + errorMessage);
			}
		};
		LoadData<List<HomeEntity.HomeItem>> load = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位,
				RuntimeEnvironment.getApplication())._setOnLoadingListener(listener);

		// Slot "101" yields three items; the second is the 限时专题 item of type 6.
		load._loadData("101");
		waitFor(() -> seen.size() == 1);
		List<HomeEntity.HomeItem> items = (List<HomeEntity.HomeItem>) seen.get(0);
		assertEquals(3, items.size());
		assertEquals("限时专题", items.get(1).main_title);
		assertEquals(6, items.get(1).type);
		assertTrue(load._hasCache());

		// Slot "999" arrives as isApiError true together with the server's message, combined into
		// one string.
		load._loadData("999");
		waitFor(() -> seen.size() == 2);
		assertEquals("true 广告位999不存在", seen.get(1));

		// The Activity is destroyed before the load starts, and idle() runs its pending
		// destruction work first.
		Activity gone = Robolectric.buildActivity(Activity.class).setup().destroy().get();
		shadowOf(Looper.getMainLooper()).idle();
		new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, gone)._setOnLoadingListener(listener)._loadData("101");
		// Waits up to 10 s for the response to post work to the main looper, which ends the idle
		// state, and then runs that work. The size staying at 2 shows the listener was not called
		// for the destroyed owner.
		for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, seen.size());
	}
}
