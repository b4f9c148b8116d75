/*
 * Keeps the search history as one string set in its own preferences file, behind a singleton that
 * init must create before getInstance is used.
 */
package com.lordenor.qwapp.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class SearchPreferenceUtils {
    public static final String PREFERENCE_NAME = "search_history";

    private String SEARCH_KEY = "search_key";

    private static SearchPreferenceUtils mPreferenceUtils;
    private static SharedPreferences mSharedPreferences;

    /**
     * Static and shared with mSharedPreferences; both are set once, by the first init.
     */
    private static SharedPreferences.Editor editor;

    private SearchPreferenceUtils(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Later calls keep the first context and do nothing.
     */
    public synchronized static void init(Context cxt) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new SearchPreferenceUtils(cxt);
        }
    }

    public static SearchPreferenceUtils getInstance() {
        if (mPreferenceUtils == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceUtils;
    }

    /**
     * Below Honeycomb nothing is stored, since putStringSet is not available there.
     */
    public void setSearchHistory(Set searchHistory) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.putStringSet(SEARCH_KEY,searchHistory);
            editor.commit();
        }
    }

    /**
     * Returns null below Honeycomb, and an empty set when no history has been saved.
     */
    public Set getSearchHistory() {
        Set stringSet = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Set<String> set = new HashSet<>();
             stringSet= mSharedPreferences.getStringSet(SEARCH_KEY, set);
        }

        return stringSet;
    }
}
