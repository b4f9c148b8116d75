/*
 * Shows a web page in a CustomWebView, picked by a type string from the launching intent. onCreate
 * reads that type, sets the title bar text and builds a URL carrying the user's token plus fixed
 * platform and app query parameters, then loads it with loadUrlWithToken. The back arrow goes
 * through onBackPressed, while onReturn calls finish directly.
 */
package com.solvotra.qwapp.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import android.support.v7.app.AppCompatActivity

import com.solvotra.qwapp.Constant
import com.solvotra.qwapp.R
import com.solvotra.qwapp.manager.UserInfoManager
import com.solvotra.qwapp.widget.CustomWebView

class MyWebActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_web)
        // The "123123" extra must be set by every launcher, because the !! throws a
        // NullPointerException when it is missing.
        type = intent?.getStringExtra("123123")!!
        findViewById<ImageView>(R.id.tv_titleBar_back).setOnClickListener(this)
        // Only "web", "user_agreement" and "privacy_policy" load anything; any other type leaves
        // the title and web view untouched.
        when (type) {
            "web" -> {
                findViewById<TextView>(R.id.tv_titleBar_title).text = "体验版"
                // For "web" the caller supplies the base address in the "data" extra, while the
                // other two cases build it from Constant.BASE_HOST.
                findViewById<CustomWebView>(R.id.webView)
                    .loadUrlWithToken(
                        "${intent?.getStringExtra("data")}?token=${UserInfoManager.getToken()?.token}&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq"
                    )
            }
            "user_agreement" -> {
                findViewById<TextView>(R.id.tv_titleBar_title).text = "用户协议"
                findViewById<CustomWebView>(R.id.webView)
                    .loadUrlWithToken(
                        "${Constant.BASE_HOST}web/service/user_agreement?token=${UserInfoManager.getToken()?.token}&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq"
                    )
            }
            "privacy_policy" -> {
                findViewById<TextView>(R.id.tv_titleBar_title).text = "隐私政策"
                findViewById<CustomWebView>(R.id.webView)
                    .loadUrlWithToken(
                        "${Constant.BASE_HOST}web/service/privacy_policy?token=${UserInfoManager.getToken()?.token}&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq"
                    )
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lordenor.qwapp.R.id.tv_titleBar_back -> {
                onBackPressed()
            }
        }
    }

    fun onReturn(v: View) {
        finish()
    }
}
