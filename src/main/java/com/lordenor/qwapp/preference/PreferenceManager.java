/*
 * Gives static, typed access to one private SharedPreferences file, and creates the app's folder
 * tree on external storage when the class loads. Each setter writes one key and commits at once.
 * Each getter returns the given default when the key is absent. Keys come only from PreKey, so
 * callers never pass raw strings.
 */
package com.lordenor.qwapp.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lordenor.qwapp.App;

import java.io.File;

public class PreferenceManager {

    private static final String DEFAULT_PREFERENCE = "jy_config";

    /**
     * These paths are fixed when the class loads. imageCache, tempFile and logFile sit under
     * cacheFile, and cacheFile and objFile sit under appFile.
     */
    public static final File appFile = new File(Environment.getExternalStorageDirectory(),
            "/quwang/");
    public static final File cacheFile = new File(appFile, "/cache/");
    public static final File imageCache = new File(cacheFile, "/image/");
    public static final File tempFile = new File(cacheFile, "/temp/");
    public static final File logFile = new File(cacheFile, "/log/");
    public static final File objFile = new File(appFile, "/obj/");
    static {

        // mkdir makes one level only, so each parent directory is made before its children.
        if (!appFile.exists()) appFile.mkdir();
        if (!cacheFile.exists()) cacheFile.mkdir();
        if (!imageCache.exists()) imageCache.mkdir();
        if (!logFile.exists()) logFile.mkdir();
        if (!tempFile.exists()) tempFile.mkdir();
        if (!objFile.exists()) objFile.mkdir();
    }
    private static SharedPreferences prefernceUtils = null;

    static {
        // Needs App.getAppContext() to be ready when the class first loads, since the first use of
        // any member runs this block.
        prefernceUtils = App.getAppContext().getSharedPreferences(DEFAULT_PREFERENCE,
                Context.MODE_PRIVATE);
    }

    public static void putString(PreKey key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is dropped.
        prefernceUtils.edit().putString(key.key, value).commit();
    }

    public static void putInt(PreKey key, int value) {
        prefernceUtils.edit().putInt(key.key, value).commit();
    }

    public static void putBoolean(PreKey key, boolean value) {
        prefernceUtils.edit().putBoolean(key.key, value).commit();
    }

    public static void putLong(PreKey key, long value) {
        prefernceUtils.edit().putLong(key.key, value).commit();
    }

    public static String getString(PreKey key, String defaultValue) {
        return prefernceUtils.getString(key.key, defaultValue);
    }

    public static boolean getBoolean(PreKey key, boolean defaultValue) {
        return prefernceUtils.getBoolean(key.key, defaultValue);
    }

    public static int getInt(PreKey key, int defaultValue) {
        return prefernceUtils.getInt(key.key, defaultValue);
    }

    public static long getLong(PreKey key, long defaultValue) {
        return prefernceUtils.getLong(key.key, defaultValue);
    }

    public static final String CACHE_USERINFO_FILE_NAME = "userinfo";

    public static  enum PreKey {
        s设备Token("tokenV2"),
        s隐私密码("privacy"),
        b是否高清图片("show_image"),
        b是否注册推送Id("register_id"),
        i购物车商品数("shop_car"),
        s注册推送Tag("reg_tag"),
        s登录帐号("user_name"),
        s首页广告图("home_layer"),
        s微信小号("wx_account"),
        s微信中文名("wx_name");
        /**
         * The name stored in the preferences file; the constant names themselves are never written
         * there.
         */
        private String key;

        private PreKey(String key) {
            this.key = key;
        }

    }
}
