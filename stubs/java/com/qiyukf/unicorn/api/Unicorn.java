/*
 * Stand-in for the Qiyu customer-service SDK (stubs/, see README; a service SDK is not rebuilt):
 * it keeps the user the app sets, and its service window is a dialog that names the session.
 */
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    /** The user the service knows; null after logout. */
    public static YSFUserInfo userInfo;

    public static void initSdk() {
    }

    public static void logout() {
        userInfo = null;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        setUserInfo(info);
        callback.onSuccess(null);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(source.title + " / " + source.groupId + " / " + userInfo.userId).show();
    }
}
