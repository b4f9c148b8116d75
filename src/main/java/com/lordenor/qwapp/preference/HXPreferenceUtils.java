/*
 * Stores the chat account's credentials in a private SharedPreferences file named hx_account,
 * through a singleton that init() must create before any getInstance() call.
 */
package com.lordenor.qwapp.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** The chat account's name and password, kept in preferences. */
public class HXPreferenceUtils {
    public static final String PREFERENCE_NAME = "hx_account";

    private static final String USER_NAME = "user_name";
    private static final String USER_PWD = "user_pwd";

    private static HXPreferenceUtils mPreferenceUtils;
    private final SharedPreferences mSharedPreferences;

    private HXPreferenceUtils(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Only the first call's context is kept. This must run before getInstance(). */
    public synchronized static void init(Context cxt) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new HXPreferenceUtils(cxt);
        }
    }

    public static HXPreferenceUtils getInstance() {
        if (mPreferenceUtils == null) {
            // Fails fast instead of returning null, so every caller can dereference the result
            // directly.
            throw new RuntimeException("please init first!");
        }
        return mPreferenceUtils;
    }

    public void setCurrentUserName(String username) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after already sees the new value.
        mSharedPreferences.edit().putString(USER_NAME, username).apply();
    }

    public void setCurrentUserPwd(String password) {
        mSharedPreferences.edit().putString(USER_PWD, password).apply();
    }

    public String getCurrentUsername() {
        // Null when no name has been stored yet.
        return mSharedPreferences.getString(USER_NAME, null);
    }
}
