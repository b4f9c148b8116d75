/*
 * Connects the screen to the chat through one HXService created in onViewCreated. Login goes
 * first, and only its success handler turns on sending and shows the goods bar. Text, picture and
 * order sends all go through the service, which is handed the adapter so it can refresh the list.
 * MessageAdapter rebuilds its rows from the service's conversation on the main thread. consulted,
 * read once from the arguments, decides which extras appear: the goods bar and its send button for
 * a goods, or the order item for an order.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.huanxin.HXService;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.widget.ChatInputLayout;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The online customer-service chat. It signs in to the chat with a new account, then lists the
 * conversation with the service and sends text, pictures and consultations through HXService.
 * "extra_Serializable" may hold the goods to ask about (a GoodsDetailEntity, shown in a bar with a
 * send button) or the order (an OrderListEntity.Order) that the menu's order item sends.
 */
public class OnlineServiceFragment extends _BaseFragment implements ChatInputLayout.InputListener {
	/** A message with this attribute shows a card: "1" goods, "2" topic, "3" daily; CARD_ID names it. */
	public static final String CARD_TYPE = "card_type";
	/**
	 * The attribute whose value is passed to handleCustomMessage as the card's id; when it is
	 * absent, "" is passed.
	 */
	public static final String CARD_ID = "card_id";

	HXService service;
	MessageAdapter adapter;
	private ChatInputLayout chatInput;
	private EditText inputEdt;
	private RelativeLayout productLayout;
	/**
	 * The goods or order the screen was opened for, or null; its class is tested before every
	 * cast.
	 */
	private Serializable consulted;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_online_service;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		service = new HXService(getActivity());
		consulted = getArguments().getSerializable("extra_Serializable");
		ListView listView = view.findViewById(R.id.list_message);
		adapter = new MessageAdapter(listView);
		listView.setAdapter(adapter);
		chatInput = view.findViewById(R.id.chat_input);
		chatInput.setContainer(view);
		inputEdt = view.findViewById(R.id.reply_message);
		productLayout = view.findViewById(R.id.layout_product);
		// The goods bar is filled and its send button wired here, but the bar stays hidden until
		// login succeeds.
		if (consulted instanceof GoodsDetailEntity) {
			GoodsDetailEntity.GoodsInfo goods = ((GoodsDetailEntity) consulted).goods_info;
			((TextView) view.findViewById(R.id.tv_title)).setText(goods.goods_name);
			((TextView) view.findViewById(R.id.tv_price)).setText("¥" + goods.app_price);
			view.findViewById(R.id.tv_send).setOnClickListener(this);
		}
		// The handler runs on the main looper, so onLogin and the toast touch views on the UI
		// thread; msg.arg1 carries the login result.
		service.createAccountAndLogin(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == HXService.LOGIN_SUCCESS) {
					onLogin();
				} else {
					_showToast("客服连接失败");
				}
			}
		});
	}

	private void onLogin() {
		// Input is wired only after login, so nothing can be sent before the chat account exists.
		chatInput.setMessageSendLister(this);
		if (consulted instanceof GoodsDetailEntity) {
			productLayout.setVisibility(View.VISIBLE);
		}
		adapter.refresh();
	}

	/**
	 * Whether the app user is signed in, passed along with each send; this is separate from the
	 * chat login above.
	 */
	private static boolean isLogin() {
		return UserManager.getInstance().getUserInfo() != null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_send) {
			// Only tv_send has this listener, and only when consulted is a GoodsDetailEntity, so
			// the cast holds.
			service.sendProductAndTxt((GoodsDetailEntity) consulted, adapter, productLayout);
		}
	}

	@Override
	public void messageSend(String msg) {
		service.sendMessage(msg, isLogin(), adapter, inputEdt);
	}

	@Override
	public void selectPicLocal() {
		service.selectPicFromLocal(this);
	}

	@Override
	public void selectPicCamera() {
		service.selectPicFromCamera(this);
	}

	@Override
	public void selectOrder() {
		// When no order was passed in, the menu's order item does nothing.
		if (consulted instanceof OrderListEntity.Order) {
			service.sendOrderMessage((OrderListEntity.Order) consulted, isLogin(), adapter, inputEdt);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The path stays empty when the result has no picture, so a gallery reply without a Uri,
		// or a camera result with no file, sends nothing.
		String path = "";
		if (requestCode == HXService.REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
			path = service.getPicPathByUri(data.getData(), getActivity());
		} else if (requestCode == HXService.REQUEST_CODE_CAMERA && service.getCameraFile() != null) {
			path = service.getCameraFile().getAbsolutePath();
		}
		if (!path.isEmpty()) {
			service.sendPic(path, isLogin(), adapter);
		}
	}

	/** The messages of the conversation; refresh may be called from any thread. */
	public class MessageAdapter extends BaseAdapter {
		private final ListView listView;
		/**
		 * refresh posts here so that update and notifyDataSetChanged always run on the UI thread,
		 * whatever thread calls refresh.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());
		private List<EMMessage> messages = new ArrayList<>();

		MessageAdapter(ListView listView) {
			this.listView = listView;
		}

		public void refresh() {
			handler.post(() -> update());
		}

		/** As refresh, then scrolls to the last message. */
		public void refreshSelectLast() {
			handler.post(() -> {
				update();
				listView.setSelection(getCount() - 1);
			});
		}

		private void update() {
			EMConversation conversation = service.getConversation();
			// Copies the conversation's messages into a new list, so the rows keep a fixed list
			// until the next update; with no conversation, the list is empty.
			messages = conversation == null ? new ArrayList<EMMessage>() : new ArrayList<>(conversation.getAllMessages());
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_message, parent, false);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			EMMessage message = getItem(position);
			// Rows are recycled, so every part that a branch below may change is reset first.
			holder.sendPg.setVisibility(View.GONE);
			holder.emptyTv.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setOnClickListener(null);
			holder.messageContent.setText("");
			holder.productPrice.setText("");
			holder.messageImg.setImageDrawable(null);
			// The picture shows for any non-text message; the card and order branches turn it on
			// again below.
			holder.messageImg.setVisibility(message.getType() == EMMessage.Type.TXT ? View.GONE : View.VISIBLE);
			String cardType = message.getStringAttribute(CARD_TYPE, null);
			JSONObject msgType = message.getJSONObjectAttribute("msgtype");
			JSONObject order = msgType == null ? null : msgType.optJSONObject("order");
			// The checks run in this order: a card attribute wins, then an image body, then an
			// order in "msgtype", and any other message is read as text.
			if (cardType != null) {
				// A card row shows the picture and the progress view, hides the text block, then
				// hands the holder to handleCustomMessage.
				holder.messageImg.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.INVISIBLE);
				holder.sendPg.setVisibility(View.VISIBLE);
				service.handleCustomMessage(Integer.parseInt(cardType), message.getStringAttribute(CARD_ID, ""),
						OnlineServiceFragment.this, holder, getActivity());
			} else if (message.getType() == EMMessage.Type.IMAGE) {
				_displayImageViewByFile(new File(((ImageMessageBody) message.getBody()).getLocalUrl()), holder.messageImg, true);
			} else if (order != null) {
				holder.messageImg.setVisibility(View.VISIBLE);
				// optString gives "" for a desc, price or img_url missing from the order object.
				holder.messageContent.setText(order.optString("desc"));
				holder.productPrice.setText(order.optString("price"));
				_displayImageView(order.optString("img_url"), holder.messageImg);
			} else {
				holder.messageContent.setText(((TextMessageBody) message.getBody()).getMessage());
			}
			return convertView;
		}

		/**
		 * The holder is built once per inflated row and kept in the row's tag, so recycled rows
		 * skip the view lookups.
		 */
		public class ViewHolder {
			public final View sendPg;
			public final View contentLayout;
			public final View emptyTv;
			public final TextView messageContent;
			public final TextView productPrice;
			public final ImageView messageImg;

			ViewHolder(View row) {
				sendPg = row.findViewById(R.id.send_pg);
				contentLayout = row.findViewById(R.id.layout_content);
				emptyTv = row.findViewById(R.id.tv_empty);
				messageContent = row.findViewById(R.id.tv_message_content);
				productPrice = row.findViewById(R.id.tv_price);
				messageImg = row.findViewById(R.id.iv_message);
			}
		}
	}
}
