/*
 * Stand-in for the app's API server (stubs/, see README): plain Java on a free port of 127.0.0.1,
 * one handler per LoadData.Api path. Every answer is computed from the request over the data file
 * api-data.json ("{host}" in it stands for this server's address) and has the form
 * {"code": 0 or 1, "message": "...", "data": ...}; code 1 is an error. Paths under img/ answer a
 * small picture, so image URLs in the data load too.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ApiServer {
    /** What a handler throws to answer an API error with its message. */
    static class ApiError extends RuntimeException {
        ApiError(String message) {
            super(message);
        }
    }

    interface Handler {
        JsonElement answer(Map<String, String> params);
    }

    /** The goods in one page of a list. */
    static final int PAGE_SIZE = 3;

    private static ApiServer running;
    /** The message of the success answer being computed on this thread. */
    private static final ThreadLocal<String> MESSAGE = new ThreadLocal<>();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Uploaded pictures by their path under img/. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** How many topics 发布帖子 has taken. */
    private int posted;
    /** The SMS code sent for each order and phone, under "order_sn/phone". */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The push ids registered through 更新推送ID, once for each request. */
    public final List<String> pushIds = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The orders made through PayCourse and Pay: the posted fields with order_sn and order_amount. */
    public final List<JsonObject> orders = new java.util.concurrent.CopyOnWriteArrayList<>();
    final JsonObject data;
    /** The base URL, ending in "/", that the app's API-host setting is pointed at. */
    public final String url;

    /** The one server of this JVM, started on first use. */
    public static synchronized ApiServer get() throws IOException {
        if (running == null) {
            running = new ApiServer();
        }
        return running;
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", url);
            data = JsonParser.parseString(text).getAsJsonObject();
        }
        handlers.put("api/ad", this::adSlot);
        handlers.put("api/goods/detail", this::goodsDetail);
        handlers.put("api/bonus/receive", this::receiveBonus);
        handlers.put("api/category/home", this::categoryHome);
        handlers.put("api/goods/search", this::searchGoods);
        handlers.put("api/daily/detail", this::dailyDetail);
        handlers.put("api/daily/collect", this::collectDaily);
        handlers.put("api/daily/reply", this::replyDaily);
        handlers.put("api/bbs/circles", p -> info("list", data.get("circles")));
        handlers.put("api/upload/image", this::uploadImage);
        handlers.put("api/bbs/post", this::postTopic);
        handlers.put("api/kefu/message", this::serviceCard);
        handlers.put("api/sms/send", this::sendSms);
        handlers.put("api/order/cod_verify", this::verifyCod);
        handlers.put("api/version", this::version);
        handlers.put("api/push/register", p -> {
            pushIds.add(p.get("registration_id"));
            return new JsonPrimitive(true);
        });
        handlers.put("api/home0", this::home0);
        handlers.put("api/pay/course", p -> order(data.getAsJsonObject("courses").get(p.get("id")), "课程", p));
        handlers.put("api/pay/vip", p -> order(data.getAsJsonObject("vip_settings").get(p.get("vip_setting_id")), "会员套餐", p));
        for (String path : data.getAsJsonObject("categories").keySet()) {
            handlers.put(path, p -> goodsList(path, p));
        }
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * 广告位: the items of the ad slot "id", as many as the slot's size: the ad pattern repeated,
     * each item with a picture of its own.
     */
    private JsonElement adSlot(Map<String, String> p) {
        JsonElement size = find("ad_slots", p.get("id"), "广告位");
        JsonArray pattern = data.getAsJsonArray("ad_pattern");
        JsonArray items = new JsonArray();
        for (int i = 0; i < size.getAsInt(); i++) {
            JsonObject item = pattern.get(i % pattern.size()).getAsJsonObject().deepCopy();
            item.addProperty("img_url", url + "img/ad-" + p.get("id") + "-" + i + ".png");
            items.add(item);
        }
        return items;
    }

    /**
     * 商品详情首页: the goods "goods_id" with its recommended goods and comment count; its special
     * ("special_id" and "special_type" both matching) sets its own goods_info values. A goods that
     * only the lists hold gets its list entry and picture, with no reductions, comments or
     * recommendations.
     */
    private JsonElement goodsDetail(Map<String, String> p) {
        JsonElement stored = data.getAsJsonObject("goods").get(p.get("goods_id"));
        JsonObject goods = stored != null ? stored.getAsJsonObject().deepCopy() : listedGoods(p.get("goods_id"));
        goods.getAsJsonObject("goods_info").addProperty("goods_id", p.get("goods_id"));
        JsonObject special = (JsonObject) goods.remove("special");
        if (special != null && special.get("id").getAsString().equals(p.get("special_id"))
                && special.get("type").getAsString().equals(p.get("special_type"))) {
            for (Map.Entry<String, JsonElement> e : special.getAsJsonObject("set").entrySet()) {
                goods.getAsJsonObject("goods_info").add(e.getKey(), e.getValue());
            }
        }
        JsonArray recommend = new JsonArray();
        for (JsonElement id : (JsonArray) goods.remove("recommend")) {
            recommend.add(goodsCard(id.getAsString(), "goods_img"));
        }
        goods.add("recommend_goods", recommend);
        goods.addProperty("comment_count", String.valueOf(goods.getAsJsonArray("comment_list").size()));
        return goods;
    }

    /** 领取优惠券: takes the coupon types "type_id" (one id, or ids each followed by a comma). */
    private JsonElement receiveBonus(Map<String, String> p) {
        String[] ids = p.get("type_id").split(",");
        for (String id : ids) {
            if (!data.getAsJsonArray("bonus").contains(new JsonPrimitive(id))) {
                throw new ApiError("优惠券" + id + "已领完");
            }
        }
        MESSAGE.set("成功领取" + ids.length + "张优惠券");
        return JsonNull.INSTANCE;
    }

    /** 分类首页: the hot, men's and women's categories (by their paths) and the hot topics. */
    private JsonElement categoryHome(Map<String, String> p) {
        JsonObject home = data.getAsJsonObject("category_home").deepCopy();
        for (String group : new String[] {"hot_recommend", "man", "woman"}) {
            JsonArray cats = new JsonArray();
            for (JsonElement path : home.getAsJsonArray(group)) {
                cats.add(category(path.getAsString()));
            }
            home.add(group, cats);
        }
        return home;
    }

    private JsonObject category(String path) {
        JsonObject stored = data.getAsJsonObject("categories").getAsJsonObject(path);
        JsonObject cat = new JsonObject();
        cat.add("cat_name", stored.get("cat_name"));
        cat.add("cat_desc", stored.get("cat_desc"));
        cat.addProperty("cat_img", url + "img/" + path + ".png");
        cat.addProperty("link_url", path);
        return cat;
    }

    /**
     * 分类商品列表 of the category at path: its goods that have the brand "brand", the
     * characteristic "chara" and a price from "min" to "max" (each filter only when sent), sorted by
     * "sort" (default, sales, price), one "page" of them; with its sub-categories and filters.
     */
    private JsonElement goodsList(String path, Map<String, String> p) {
        JsonObject category = data.getAsJsonObject("categories").getAsJsonObject(path);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : category.getAsJsonArray("goods")) {
            JsonObject g = goods(id.getAsString());
            double price = g.get("app_price").getAsDouble();
            if ((p.get("brand") == null || p.get("brand").equals(g.get("brand_id").getAsString()))
                    && (p.get("chara") == null || p.get("chara").equals(g.get("chara").getAsString()))
                    && (p.get("min") == null || price >= Integer.parseInt(p.get("min")))
                    && (p.get("max") == null || price <= Integer.parseInt(p.get("max")))) {
                goods.add(g);
            }
        }
        if ("sales".equals(p.get("sort"))) {
            goods.sort(Comparator.comparingInt(g -> -g.get("sold_num").getAsInt()));
        } else if ("price".equals(p.get("sort"))) {
            goods.sort(Comparator.comparingDouble(g -> g.get("app_price").getAsDouble()));
        }
        JsonObject answer = page(goods, p);
        JsonArray cats = new JsonArray();
        for (JsonElement sub : category.has("cat_list") ? category.getAsJsonArray("cat_list") : new JsonArray()) {
            cats.add(category(sub.getAsString()));
        }
        answer.add("cat_list", cats);
        answer.add("screening", category.has("screening") ? category.get("screening") : new JsonObject());
        return answer;
    }

    /** 搜索商品: the goods whose name holds "keyword", one "page" of them. */
    private JsonElement searchGoods(Map<String, String> p) {
        List<JsonObject> goods = new ArrayList<>();
        for (String id : data.getAsJsonObject("list_goods").keySet()) {
            if (data.getAsJsonObject("list_goods").getAsJsonObject(id).get("goods_name").getAsString().contains(p.get("keyword"))) {
                goods.add(goods(id));
            }
        }
        return page(goods, p);
    }

    /** The listed goods "id" with its id and picture, or an error when no list holds it. */
    private JsonObject goods(String id) {
        JsonObject g = find("list_goods", id, "商品").getAsJsonObject().deepCopy();
        g.addProperty("goods_id", id);
        g.addProperty("goods_img", url + "img/g-" + id + ".png");
        return g;
    }

    /** The listed goods "id" as a goods page entry. */
    private JsonObject listedGoods(String id) {
        JsonObject info = goods(id);
        JsonArray gallery = new JsonArray();
        gallery.add(info.remove("goods_img"));
        info.addProperty("user_reduction", "");
        info.addProperty("payment_reduction", "");
        JsonObject goods = info("goods_info", info);
        goods.add("goods_gallery", gallery);
        goods.add("comment_list", new JsonArray());
        goods.add("recommend", new JsonArray());
        return goods;
    }

    /** Page "page" (1 when not sent) of goods, PAGE_SIZE a page, with page_total. */
    private static JsonObject page(List<JsonObject> goods, Map<String, String> p) {
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(goods.size(), page * PAGE_SIZE); i++) {
            list.add(goods.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page_total", (goods.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("goods_list", list);
        return answer;
    }

    /** 获取日报详情: the daily "daily_id"'s comment count and its collect and like states. */
    private synchronized JsonElement dailyDetail(Map<String, String> p) {
        JsonObject daily = daily(p);
        JsonObject detail = info("comment_info", info("comment_count", new JsonPrimitive(daily.getAsJsonArray("comments").size())));
        detail.add("collect_info", info("collect_status", daily.get("collect")));
        detail.add("like_info", info("like_status", daily.get("like")));
        return detail;
    }

    /** 收藏点赞日报: "type" 1 toggles the collect state of the daily "daily_id", 2 its like state. */
    private synchronized JsonElement collectDaily(Map<String, String> p) {
        JsonObject daily = daily(p);
        boolean collect = "1".equals(p.get("type"));
        String key = collect ? "collect" : "like";
        int state = 1 - daily.get(key).getAsInt();
        daily.addProperty(key, state);
        MESSAGE.set((state == 1 ? "" : "已取消") + (collect ? "收藏" : "点赞") + (state == 1 ? "成功" : ""));
        return new JsonPrimitive(state);
    }

    /** 回复帖子: adds the reply "content" to the daily "daily_id". */
    private synchronized JsonElement replyDaily(Map<String, String> p) {
        JsonObject daily = daily(p);
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            throw new ApiError("回复内容不能为空");
        }
        daily.getAsJsonArray("comments").add(p.get("content"));
        MESSAGE.set("回复成功");
        return JsonNull.INSTANCE;
    }

    private JsonObject daily(Map<String, String> p) {
        return find("dailies", String.valueOf(p.get("daily_id")), "日报").getAsJsonObject();
    }

    /** The entry "id" of the data table, or an error naming what is missing. */
    private JsonElement find(String table, String id, String what) {
        JsonElement entry = data.getAsJsonObject(table).get(id);
        if (entry == null) {
            throw new ApiError(what + id + "不存在");
        }
        return entry;
    }

    /** The goods "id" as a card: its id, name, price and first picture (under imgKey). */
    private JsonObject goodsCard(String id, String imgKey) {
        JsonObject goods = data.getAsJsonObject("goods").getAsJsonObject(id);
        JsonObject info = goods.getAsJsonObject("goods_info");
        JsonObject card = info("goods_id", new JsonPrimitive(id));
        card.add("goods_name", info.get("goods_name"));
        card.add("app_price", info.get("app_price"));
        card.add(imgKey, goods.getAsJsonArray("goods_gallery").get(0));
        return card;
    }

    private static JsonObject info(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** 上传图片: keeps the picture "image" (Base64) and answers its URL; what is no picture is refused. */
    private JsonElement uploadImage(Map<String, String> p) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(p.get("image"));
            if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
                throw new IOException();
            }
        } catch (Exception e) {
            throw new ApiError("图片上传失败");
        }
        String path = "img/upload-" + uploads.size() + ".jpg";
        uploads.put(path, bytes);
        return new JsonPrimitive(url + path);
    }

    /** 发布帖子: keeps the topic "title" with its "content" in the circle "circle_id"; answers its id. */
    private synchronized JsonElement postTopic(Map<String, String> p) {
        boolean known = false;
        for (JsonElement c : data.getAsJsonArray("circles")) {
            known |= c.getAsJsonObject().get("id").getAsString().equals(p.get("circle_id"));
        }
        if (!known) {
            throw new ApiError("圈子不存在");
        }
        if (p.get("title") == null || p.get("title").isEmpty() || p.get("content") == null || p.get("content").isEmpty()) {
            throw new ApiError("标题和正文不能为空");
        }
        MESSAGE.set("发布成功");
        return new JsonPrimitive(++posted);
    }

    /**
     * 客服自定义消息: the card of the goods "goods_sn" ("type" 1), the topic "topic_id" (2) or the
     * daily "daily_id" (3).
     */
    private JsonElement serviceCard(Map<String, String> p) {
        if ("1".equals(p.get("type"))) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("goods").entrySet()) {
                JsonObject info = e.getValue().getAsJsonObject().getAsJsonObject("goods_info");
                if (info.has("goods_sn") && info.get("goods_sn").getAsString().equals(p.get("goods_sn"))) {
                    return info("goods_info", goodsCard(e.getKey(), "img_url"));
                }
            }
        } else if ("2".equals(p.get("type")) || "3".equals(p.get("type"))) {
            String kind = "2".equals(p.get("type")) ? "topic" : "daily";
            String id = p.get(kind + "_id");
            JsonObject stored = data.getAsJsonObject(kind.equals("topic") ? "topics" : "dailies").getAsJsonObject(String.valueOf(id));
            if (stored != null) {
                JsonObject card = info(kind + "_id", new JsonPrimitive(id));
                card.add("title", stored.get("title"));
                card.addProperty("img_url", url + "img/" + kind + "-" + id + ".png");
                return info(kind + "_info", card);
            }
        }
        throw new ApiError("内容不存在");
    }

    /** 发送短信验证: makes and keeps a new 4-digit code for the order "order_sn" and the phone "phone". */
    private JsonElement sendSms(Map<String, String> p) {
        smsCodes.put(p.get("order_sn") + "/" + p.get("phone"), String.format("%04d", new java.util.Random().nextInt(10000)));
        MESSAGE.set("验证码已发送");
        return JsonNull.INSTANCE;
    }

    /** The code last sent for the order to the phone: what the text message to that phone says. */
    public String smsCode(String orderSn, String phone) {
        return smsCodes.get(orderSn + "/" + phone);
    }

    /** 货到付款短信验证: accepts the order "order_sn" only with the "code" sent for it to "phone". */
    private JsonElement verifyCod(Map<String, String> p) {
        String code = smsCodes.get(p.get("order_sn") + "/" + p.get("phone"));
        if (code == null || !code.equals(p.get("code"))) {
            throw new ApiError("验证码错误");
        }
        MESSAGE.set("验证成功");
        return JsonNull.INSTANCE;
    }

    /**
     * 获取版本号: the latest version with its message and APK URL; "upgrade" is "new" when the app's
     * "version" is the latest, "must" when it is below must_below, else "select".
     */
    private JsonElement version(Map<String, String> p) {
        JsonObject latest = data.getAsJsonObject("version").deepCopy();
        String app = p.getOrDefault("version", "0");
        String mustBelow = latest.remove("must_below").getAsString();
        latest.addProperty("upgrade", compare(app, latest.get("version").getAsString()) >= 0 ? "new"
                : compare(app, mustBelow) < 0 ? "must" : "select");
        return latest;
    }

    /** Compares two dotted version names number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Home0: the home sections of the data file, each link with a picture of its own, and the
     * recommended goods as home items read from the goods they name.
     */
    private JsonElement home0(Map<String, String> p) {
        JsonObject home = data.getAsJsonObject("home0").deepCopy();
        pictures(home, new int[1]);
        JsonArray items = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("goods_recommend")) {
            JsonObject goods = data.getAsJsonObject("goods").getAsJsonObject(id.getAsString());
            JsonObject item = info("id", id);
            item.addProperty("type", 1);
            item.add("main_title", goods.getAsJsonObject("goods_info").get("goods_name"));
            item.add("goods_price", goods.getAsJsonObject("goods_info").get("app_price"));
            item.add("img_url", goods.getAsJsonArray("goods_gallery").get(0));
            items.add(item);
        }
        home.add("goods_recommend", items);
        return home;
    }

    /** Gives each object under e that has a link_url the picture img/home0-n.png. */
    private void pictures(JsonElement e, int[] n) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> pictures(x, n));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> pictures(x.getValue(), n));
            if (e.getAsJsonObject().has("link_url")) {
                e.getAsJsonObject().addProperty("img_url", url + "img/home0-" + n[0]++ + ".png");
            }
        }
    }

    /**
     * PayCourse and Pay: keeps the posted order of what costs price (null: it does not exist), paid
     * by "pay_id", and answers its order_sn, order_amount and pay_id.
     */
    private synchronized JsonElement order(JsonElement price, String what, Map<String, String> p) {
        if (price == null) {
            throw new ApiError(what + "不存在");
        }
        if (p.get("pay_id") == null || p.get("pay_id").isEmpty()) {
            throw new ApiError("请选择支付方式");
        }
        JsonObject order = new Gson().toJsonTree(p).getAsJsonObject();
        order.addProperty("order_sn", "QW" + (1000 + orders.size()));
        order.add("order_amount", price);
        orders.add(order);
        JsonObject answer = info("order_sn", order.get("order_sn"));
        answer.add("order_amount", price);
        answer.add("pay_id", order.get("pay_id"));
        return answer;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("img/")) {
                byte[] upload = uploads.get(path);
                reply(ex, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : picture());
                return;
            }
            if (path.startsWith("apk/")) {
                // A file to download as the update; not an app package.
                reply(ex, "application/vnd.android.package-archive", new byte[64 * 1024]);
                return;
            }
            Handler handler = handlers.get(path);
            JsonObject answer = new JsonObject();
            if (handler == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            try {
                MESSAGE.set("ok");
                JsonElement result = handler.answer(params(ex));
                answer.addProperty("code", 0);
                answer.addProperty("message", MESSAGE.get());
                answer.add("data", result);
            } catch (ApiError e) {
                answer.addProperty("code", 1);
                answer.addProperty("message", e.getMessage());
            }
            reply(ex, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x90A4AE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
