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
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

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

    private static ApiServer running;
    /** The message of the success answer being computed on this thread. */
    private static final ThreadLocal<String> MESSAGE = new ThreadLocal<>();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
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
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** 广告位: the items of the ad slot "id". */
    private JsonElement adSlot(Map<String, String> p) {
        JsonElement slot = data.getAsJsonObject("ad_slots").get(p.get("id"));
        if (slot == null) {
            throw new ApiError("广告位" + p.get("id") + "不存在");
        }
        return slot;
    }

    /**
     * 商品详情首页: the goods "goods_id" with its recommended goods and comment count; its special
     * ("special_id" and "special_type" both matching) sets its own goods_info values.
     */
    private JsonElement goodsDetail(Map<String, String> p) {
        JsonObject all = data.getAsJsonObject("goods");
        if (!all.has(p.get("goods_id"))) {
            throw new ApiError("商品" + p.get("goods_id") + "不存在");
        }
        JsonObject goods = all.getAsJsonObject(p.get("goods_id")).deepCopy();
        JsonObject special = (JsonObject) goods.remove("special");
        if (special != null && special.get("id").getAsString().equals(p.get("special_id"))
                && special.get("type").getAsString().equals(p.get("special_type"))) {
            for (Map.Entry<String, JsonElement> e : special.getAsJsonObject("set").entrySet()) {
                goods.getAsJsonObject("goods_info").add(e.getKey(), e.getValue());
            }
        }
        JsonArray recommend = new JsonArray();
        for (JsonElement id : (JsonArray) goods.remove("recommend")) {
            JsonObject other = all.getAsJsonObject(id.getAsString());
            JsonObject item = new JsonObject();
            item.add("goods_id", id);
            item.add("goods_name", other.getAsJsonObject("goods_info").get("goods_name"));
            item.add("app_price", other.getAsJsonObject("goods_info").get("app_price"));
            item.add("goods_img", other.getAsJsonArray("goods_gallery").get(0));
            recommend.add(item);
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

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("img/")) {
                reply(ex, "image/png", picture());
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
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String form : new String[] {query, body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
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
