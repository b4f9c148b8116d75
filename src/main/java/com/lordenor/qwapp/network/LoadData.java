package com.lordenor.qwapp.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lordenor.qwapp.App;
import com.lordenor.qwapp.entity.CircleListEntity;
import com.lordenor.qwapp.entity.DailyDetailEntity;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.HomeCategoryEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.ServiceMessageEntity;
import com.lordenor.qwapp.entity.VersionEntity;
import com.solvotra.qwapp.entity.HomeEntity0;
import com.solvotra.qwapp.entity.PayEntity;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One API request of a page or activity (the owner). _loadData sends it on a worker thread as a
 * form POST to the API host; the answer {"code", "message", "data"} comes back to the listener on
 * the main thread, with data read into the Api's type. Code 0 is success. Answers that arrive
 * after the owner is gone are dropped. Every request also sends the app's "version" name.
 */
public class LoadData<T> {
	/** The system property that names the API host; the production host when it is unset. */
	public static final String HOST_PROPERTY = "qwapp.api.host";
	public static final String DEFAULT_HOST = "https://app.shop.example/";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Gson GSON = new Gson();

	/**
	 * Each request: its path on the API host and the type of its data, then the names of the
	 * positional _loadData arguments. A null path takes the path from the first argument.
	 */
	public enum Api {
		广告位("api/ad", list(HomeEntity.HomeItem.class), "id"),
		商品详情首页("api/goods/detail", GoodsDetailEntity.class, "goods_id", "special_type", "special_id"),
		领取优惠券("api/bonus/receive", String.class, "type_id"),
		分类首页("api/category/home", HomeCategoryEntity.class),
		分类商品列表(null, GoodsCategoryDetailEntity.class),
		搜索商品("api/goods/search", GoodsCategoryDetailEntity.class, "keyword", "page"),
		获取日报详情("api/daily/detail", DailyDetailEntity.class, "daily_id"),
		/** type COLLECT or LIKE toggles that state; the data is the new state. */
		收藏点赞日报("api/daily/collect", String.class, "daily_id", "type"),
		回复帖子("api/daily/reply", String.class, "daily_id", "content"),
		圈子列表("api/bbs/circles", CircleListEntity.class),
		/** image: the picture's bytes in Base64; the data is its URL. */
		上传图片("api/upload/image", String.class, "image"),
		发布帖子("api/bbs/post", String.class, "title", "circle_id", "content"),
		/** type 1 goods, 2 topic, 3 daily; a map names its goods_sn, topic_id or daily_id. */
		客服自定义消息("api/kefu/message", ServiceMessageEntity.class, "type"),
		发送短信验证("api/sms/send", Void.class, "phone", "type", "order_sn"),
		货到付款短信验证("api/order/cod_verify", Void.class, "order_sn", "code", "phone"),
		获取版本号("api/version", VersionEntity.class),
		更新推送ID("api/push/register", Boolean.class, "registration_id"),
		Home0("api/home0", HomeEntity0.class),
		/** The course "id" (its lesson "zid"); a map adds pay_id, spbill_create_ip, bonus_code. */
		PayCourse("api/pay/course", PayEntity.class, "id", "zid"),
		/** A VIP order; a map adds vip_setting_id, pay_id, the consignee's address and the goods. */
		Pay("api/pay/vip", PayEntity.class, "id");

		final String path;
		final Type type;
		final String[] params;

		Api(String path, Type type, String... params) {
			this.path = path;
			this.type = type;
			this.params = params;
		}
	}

	private static Type list(Class<?> item) {
		return TypeToken.getParameterized(java.util.List.class, item).getType();
	}

	private static String versionName() {
		Context c = App.getAppContext();
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getHost() {
		return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
	}

	private final Api api;
	private final WeakReference<Object> owner;
	private SimpleLoadListener<T> listener;
	private Object[] lastArgs = new Object[0];
	private boolean succeeded;

	public LoadData(Api api, Object owner) {
		this.api = api;
		this.owner = new WeakReference<>(owner);
	}

	/** Replaces the listener; returns this LoadData so the call can be chained. */
	public LoadData<T> _setOnLoadingListener(SimpleLoadListener<T> listener) {
		this.listener = listener;
		return this;
	}

	/** True once a request has succeeded. */
	public boolean _hasCache() {
		return succeeded;
	}

	/** Sends the request again with the last arguments. */
	public void _reLoadData() {
		_loadData(lastArgs);
	}

	/**
	 * Arguments are the Api's parameters in order; a Map adds its entries as they are. Strings and
	 * numbers are sent as text.
	 */
	@SuppressWarnings("unchecked")
	public void _loadData(Object... args) {
		lastArgs = args;
		String path = api.path;
		Map<String, String> params = new LinkedHashMap<>();
		params.put("version", versionName());
		int position = 0;
		for (Object arg : args) {
			if (arg instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
					params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
				}
			} else if (path == null) {
				path = String.valueOf(arg);
			} else if (position < api.params.length) {
				params.put(api.params[position++], String.valueOf(arg));
			}
		}
		final HttpRequest<Object> request = new HttpRequest<>(getHost() + path, params);
		if (listener != null) {
			listener.onLoadStart(api, request);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpResult<T> result;
				boolean success = false;
				boolean apiError = false;
				String message;
				try {
					JsonObject answer = JsonParser.parseString(post(request)).getAsJsonObject();
					message = answer.has("message") ? answer.get("message").getAsString() : "";
					JsonElement data = answer.get("data");
					success = answer.get("code").getAsInt() == 0;
					apiError = !success;
					result = new HttpResult<>(success && data != null ? (T) GSON.fromJson(data, api.type) : null, message);
				} catch (Exception e) {
					message = "网络异常: " + e.getMessage();
					result = new HttpResult<>(null, message);
				}
				deliver(request, result, success, apiError, message);
			}
		});
	}

	private void deliver(final HttpRequest<Object> request, final HttpResult<T> result, final boolean success,
			final boolean apiError, final String message) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (!ownerAlive()) {
					return;
				}
				if (success) {
					succeeded = true;
				}
				if (listener == null) {
					return;
				}
				if (success) {
					listener.onLoadComplete(api, request, result);
				} else {
					listener.onLoadError(api, request, result, apiError, message);
				}
			}
		});
	}

	private boolean ownerAlive() {
		Object o = owner.get();
		if (o instanceof Activity) {
			return !((Activity) o).isDestroyed();
		}
		if (o instanceof Fragment) {
			return ((Fragment) o).getActivity() != null;
		}
		return o != null;
	}

	private static String post(HttpRequest<Object> request) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : request.params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
