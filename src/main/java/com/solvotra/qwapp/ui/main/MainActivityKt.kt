@file:JvmName("MainActivityKt")

package com.solvotra.qwapp.ui.main

import android.app.Activity
import com.solvotra.qwapp.AppApplication
import com.solvotra.qwapp.BuildConfig
import com.solvotra.qwapp.manager.UserInfoManager
import com.solvotra.qwapp.tools.getIMEI
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.zhusx.core.utils._Encryptions
import org.json.JSONObject

/**
 * Builds the same user identity as upUserInfoToQiyu. The chat opens only after setUserInfo
 * succeeds; on failure or exception nothing happens.
 */
fun openKefu(title: String, activity: Activity) {

    val tQiyu = YSFUserInfo()

    if (UserInfoManager.user != null) {

        tQiyu.userId = "APP_U_" + UserInfoManager.user!!.user_id
        tQiyu.data = "[{\"key\":\"real_name\",\"value\":" + UserInfoManager.user?.other_name?.let { JSONObject.quote(it) } + "}]"
    } else {
        val imid: String = AppApplication.app.getIMEI()

        tQiyu.userId = "APP_G_" + _Encryptions.encodeHex(_Encryptions.Digest.MD5, imid)
        tQiyu.data = ""

    }


    Unicorn.setUserInfo(tQiyu, object : RequestCallback<Void> {
        override fun onSuccess(aVoid: Void?) {

            val source = ConsultSource("", title + "_zapp-qq", null)
            // toInt throws NumberFormatException if the configured group id is not a plain
            // integer.
            source.groupId = BuildConfig.QY_GROUP_ID.toInt() // 自定义分组ID
            source.robotFirst = true

            Unicorn.openServiceActivity(
                activity,  // 上下文
                "在线客服",  // 聊天窗口的标题
                source // 会话来源
            )
        }

        override fun onFailed(errorCode: Int) {}

        override fun onException(throwable: Throwable) {}
    })
}
