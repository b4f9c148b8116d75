/*
 * Exercises the customer-service chat on top of the chat SDK's conversation. It covers sending
 * trimmed text, sending a picture picked from the gallery or taken with the camera, and the
 * consultation context passed as "extra_Serializable". That context can be a goods item sent as an
 * order card, an order sent as text, or null. Card messages carrying CARD_TYPE and CARD_ID
 * attributes are looked up on the server and shown as goods, topic or daily rows that open their
 * pages. Every helper reads state through the fragment's service and adapter, so chat() must have
 * signed in first.
 */
package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.widget.ChatMenusLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class OnlineServiceFragmentTest extends ApiTest {

	/** Opens the chat with extra_Serializable consulted and waits until it is signed in. */
	private static OnlineServiceFragment chat(Serializable consulted) {
		Bundle args = new Bundle();
		args.putSerializable("extra_Serializable", consulted);
		CommonActivity a = open(OnlineServiceFragment.class, args);
		OnlineServiceFragment page = page(a);
		// The conversation exists only after sign-in, so the wait doubles as the sign-in check.
		waitFor(() -> page.service.getConversation() != null);
		return page;
	}

	/**
	 * Tests index this list in send order: the text first, then the pictures.
	 */
	private static List<EMMessage> messages(OnlineServiceFragment page) {
		return page.service.getConversation().getAllMessages();
	}

	/**
	 * getChildAt counts only laid-out children, so i matches message i only while the list is
	 * scrolled to the top and the rows fit on screen.
	 */
	private static View row(OnlineServiceFragment page, int i) {
		return ((ListView) page.getView().findViewById(R.id.list_message)).getChildAt(i);
	}

	/** Taps item i of the chat input's menu: 0 picture, 1 camera, 2 order. */
	private static void menu(OnlineServiceFragment page, int i) {
		((GridView) ((ViewGroup) page.getView().findViewById(R.id.chat_more_layout)).getChildAt(0)).performItemClick(null, i, i);
	}

	@Test
	public void theChatSignsInAndSendsTypedTextAndAPickedOrShotPicture() throws Exception {
		OnlineServiceFragment page = chat(null);
		EditText input = page.getView().findViewById(R.id.reply_message);
		// The spaces check that the message is trimmed before sending and that the input is
		// cleared afterwards.
		input.setText(" 你好 ");
		page.getView().findViewById(R.id.reply_btn).performClick();
		waitFor(() -> row(page, 0) != null);
		assertEquals("你好", text(row(page, 0), R.id.tv_message_content));
		assertEquals("", input.getText().toString());

		menu(page, 0);
		Activity a = page.getActivity();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("pic", ".png");
		// A file Uri from the picker becomes an image message whose local URL is the file's
		// absolute path; it is message 1, after the text.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		EMMessage sent = messages(page).get(1);
		assertEquals(EMMessage.Type.IMAGE, sent.getType());
		assertEquals(picture.getAbsolutePath(), ((ImageMessageBody) sent.getBody()).getLocalUrl());

		// The camera is offered only with mounted external storage. Its output Uri comes from the
		// app's FileProvider.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu(page, 1);
		Intent shoot = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri out = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.lordenor.qwapp.fileprovider", out.getAuthority());
		// The camera result carries no data, so the fragment must send the file behind the Uri it
		// chose, which lies under "Pictures/".
		shadowOf(a).receiveResult(shoot, Activity.RESULT_OK, null);
		String shot = ((ImageMessageBody) messages(page).get(2).getBody()).getLocalUrl();
		assertTrue(shot.endsWith("Pictures/" + out.getLastPathSegment()));

		menu(page, 0);
		Intent again = shadowOf(a).getNextStartedActivityForResult().intent;
		// Picking a FileProvider Uri instead of a file Uri sends nothing, so the count stays at 3.
		shadowOf(a).receiveResult(again, Activity.RESULT_OK, new Intent().setData(out));
		assertEquals(3, messages(page).size());
		// A ChatMenusLayout built from only a Context still holds exactly one child, the menu
		// grid.
		assertEquals(1, new ChatMenusLayout(a).getChildCount());
	}

	@Test
	public void goodsAndOrderConsultationsCarryTheirText() throws Exception {
		GoodsDetailEntity goods = new GoodsDetailEntity();
		goods.goods_info = new GoodsDetailEntity.GoodsInfo();
		goods.goods_info.goods_id = "1001";
		goods.goods_info.goods_sn = "QW1001";
		goods.goods_info.goods_name = "纯棉印花T恤";
		goods.goods_info.app_price = "128";
		goods.goods_gallery = new ArrayList<>(Arrays.asList("http://img/1.png", "http://img/2.png"));
		// Consulting about goods shows the product bar until tv_send sends the card and hides it.
		OnlineServiceFragment page = chat(goods);
		View bar = page.getView().findViewById(R.id.layout_product);
		assertEquals(View.VISIBLE, bar.getVisibility());
		page.getView().findViewById(R.id.tv_send).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		JSONObject order = messages(page).get(0).getJSONObjectAttribute("msgtype").getJSONObject("order");
		// The card takes the goods number and app price with their labels, the name as desc, the
		// first gallery image and a page URL built from goods_id. Android's JSONObject escapes "/"
		// as "\/", and the replace undoes that so the expected string can use plain URLs.
		assertEquals("{\"title\":\"我正在看\",\"order_title\":\"货号：QW1001\",\"price\":\"APP售价：¥128\",\"desc\":\"纯棉印花T恤\","
				+ "\"img_url\":\"http://img/1.png\",\"item_url\":\"http://www.shop.example/goods-1001.html\"}", order.toString().replace("\\/", "/"));
		waitFor(() -> row(page, 0) != null);
		assertEquals("APP售价：¥128", text(row(page, 0), R.id.tv_price));

		OrderListEntity.Order sn1 = new OrderListEntity.Order();
		sn1.order_sn = "SN1";
		sn1.order_status = "已发货";
		sn1.add_time = "2024-05-01";
		OnlineServiceFragment orderPage = chat(sn1);
		// Menu item 2 sends the order as plain text. The order number sits on its own line,
		// followed by status and time.
		menu(orderPage, 2);
		assertEquals("订单号：\nSN1\n订单状态：已发货\n下单时间：2024-05-01",
				((TextMessageBody) messages(orderPage).get(0).getBody()).getMessage());
	}

	@Test
	public void serviceCardsShowAndOpenTheirPagesAndAMissingOneShowsTheEmptyText() {
		OnlineServiceFragment page = chat(null);
		// Each pair is a card type and id: 1 goods (by goods number), 2 topic, 3 daily. "QW404"
		// matches no goods on the server.
		String[][] cards = { { "1", "QW1001" }, { "2", "77" }, { "3", "8" }, { "1", "QW404" } };
		for (String[] card : cards) {
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
			m.addBody(new TextMessageBody(""));
			m.setAttribute(OnlineServiceFragment.CARD_TYPE, card[0]);
			m.setAttribute(OnlineServiceFragment.CARD_ID, card[1]);
			page.service.getConversation().addMessage(m);
		}
		// Messages added straight to the conversation show only after the adapter is refreshed;
		// card details then arrive asynchronously, hence the wait.
		page.adapter.refresh();
		waitFor(() -> row(page, 3) != null && row(page, 3).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
				&& Stream.of(0, 1, 2).allMatch(i -> text(row(page, i), R.id.tv_message_content).length() > 0));
		assertEquals("纯棉印花T恤", text(row(page, 0), R.id.tv_message_content));
		assertEquals("¥128", text(row(page, 0), R.id.tv_price));
		assertEquals("限时专题", text(row(page, 1), R.id.tv_message_content));
		assertEquals("夏日穿搭指南", text(row(page, 2), R.id.tv_message_content));
		Class<?>[] opens = { GoodsHomePageFragment.class, TopicWebFragment.class, DailyDetailFragment.class };
		String[] ids = { "1001", "77", "8" };
		for (int i = 0; i < 3; i++) {
			row(page, i).findViewById(R.id.layout_content).performClick();
			// The goods card is keyed by goods number "QW1001", but tapping it opens the goods
			// page with id "1001".
			assertEquals(ids[i], next(page.getActivity(), opens[i]).getStringExtra("extra_id"));
		}
	}
}
