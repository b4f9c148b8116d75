/*
 * Handles any broadcast it receives by creating a WeChat API instance and registering the app id
 * with WeChat, writing a marker log line when debugging is on.
 */
package com.lordenor.qwapp.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zsx.debug.LogUtil;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // No app id is given at creation; registration happens in the next call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (LogUtil.DEBUG) {
            LogUtil.e(this, "=====AppRegister====");
        }
    }
}
