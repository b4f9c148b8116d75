/*
 * Hosts the app's bottom-tab screen: four tabs swap fragments inside one container, and a separate
 * customer-service chat SDK (Unicorn) is fed the current user's identity. Tab fragments are
 * created lazily the first time their tab is clicked, then only shown or hidden, with
 * `currentFragment` tracking which one is visible. The home tab must be clicked first, since every
 * other tab's branch hides `currentFragment` and would fail while it is still null. User identity
 * is rebuilt for the chat SDK on create, on a matching EventBus string event, and each time
 * `openKefu` opens a chat.
 */
package com.solvotra.qwapp.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import com.solvotra.qwapp.AppApplication
import com.solvotra.qwapp.BuildConfig
import com.solvotra.qwapp.R
import com.solvotra.qwapp.base.BaseActivity
import com.solvotra.qwapp.base.BaseFragment
import com.solvotra.qwapp.manager.TemplateMgr
import com.solvotra.qwapp.manager.UserInfoManager
import com.solvotra.qwapp.tools.getIMEI
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.zhusx.core.manager.SystemExitManager
import com.zhusx.core.utils._Encryptions
import com.zhusx.core.widget.view._RadioButton
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class MainActivity : BaseActivity() {


    private var currentFragment: Fragment? = null
    private var temMgr = TemplateMgr()
    /**
     * Read at construction from `temMgr`, which is declared just above and so is already
     * initialised; if `homePage` returns null, the home branch of `onClick` throws on its `!!`.
     */
    private var homeFragment: BaseFragment? = temMgr.homePage
    private var categoryFragment: BaseFragment? = null
    private var shopFragment: ShopCarFragment? = null
    private var mineFragment: BaseFragment? = null
    private var exitTime: Long = 0

    /**
     * Not calling super means no instance state, fragment state included, is saved for this
     * activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // The light status bar flag needs API 23. A transparent status bar lets the full-screen
        // layout show behind dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Layout-fullscreen lets content draw under the status bar, so the layout itself has
            // to leave room for it.
            this.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            this.window?.statusBarColor = Color.TRANSPARENT
        }

        initView()

        // Paired with the unregister in `onDestroy`; without it, `changeUserInfo` never receives
        // events.
        EventBus.getDefault().register(this@MainActivity)

        initRequest()

        Unicorn.initSdk()

        upUserInfoToQiyu()

        UserInfoManager.status

    }

    private fun initRequest() {
    }

    private fun initView() {
        tab_home.setOnClickListener(this@MainActivity)
        tab_home2.setOnClickListener(this@MainActivity)
        tab_category.setOnClickListener(this@MainActivity)
        tab_shopCar.setOnClickListener(this@MainActivity)
        tab_mine.setOnClickListener(this@MainActivity)


        // Runs the `tab_home` branch of `onClick` while `currentFragment` is null, which takes the
        // `replace` path and sets the first visible fragment.
        tab_home.performClick()


        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        }

    }

    /**
     * Maps 0 to 3 onto home, category, shop car and mine; any other index, such as the -1 from
     * `onNewIntent`, does nothing.
     */
    fun switchTab(index: Int) {
        when (index) {
            0 -> {
                tab_home.performClick()
                tab_home2.visibility = View.VISIBLE
                // `tab_home2` stands in for `tab_home` while home is showing, so exactly one of
                // the two is visible.
                tab_home.visibility = View.GONE
            }
            1 -> {
                tab_category.performClick()
                tab_home2.visibility = View.GONE
                tab_home.visibility = View.VISIBLE
            }
            2 -> {
                tab_shopCar.performClick()
                tab_home2.visibility = View.GONE
                tab_home.visibility = View.VISIBLE
            }
            3 -> {
                tab_mine.performClick()
                tab_home2.visibility = View.GONE
                tab_home.visibility = View.VISIBLE
            }
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A missing intent or a missing extra both become -1, which leaves the current tab
        // unchanged.
        switchTab(intent?.getIntExtra("FDSAF", -1) ?: -1)

    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.tab_category -> {
                // Identity check on the cached instance; clicking the already visible tab does
                // nothing.
                if (currentFragment === categoryFragment) {
                    return
                }

                if (categoryFragment == null) {
                    categoryFragment = temMgr.catePage
                    // First visit: the fragment is added and kept in the container from then on,
                    // so later visits only toggle visibility and keep the fragment's state.
                    supportFragmentManager.beginTransaction()
                        .add(R.id.layout_context, categoryFragment!!).hide(currentFragment!!)
                        .commitAllowingStateLoss()

                } else {
                    supportFragmentManager.beginTransaction()
                        .show(categoryFragment!!).hide(currentFragment!!)
                        .commitAllowingStateLoss()
                }

                currentFragment = categoryFragment
                tab_home.visibility = View.VISIBLE
                tab_home2.visibility = View.GONE

                tab_category.isChecked = true

            }
            R.id.tab_home -> {

                if (currentFragment === homeFragment) {
                    return
                }
                val transaction = supportFragmentManager.beginTransaction()

                // After the first switch the home fragment is already in the container, so it is
                // only shown; before that, `replace` puts it there.
                if (currentFragment != null) {
                    transaction.show(homeFragment!!).hide(currentFragment!!)
                } else {
                    transaction.replace(R.id.layout_context, (homeFragment)!!)
                }

                transaction
                    .commitAllowingStateLoss()

                currentFragment = homeFragment

                tab_home.isChecked = true
                tab_home.visibility = View.GONE
                tab_home2.visibility = View.VISIBLE

            }
            // Only refreshes the check and visibility state; no fragment transaction is made, so
            // the visible fragment stays the same.
            R.id.tab_home2 -> {
                tab_home2.visibility = View.VISIBLE
                tab_home.isChecked = true
                tab_home.visibility = View.GONE
            }
            R.id.tab_mine -> {
                if (currentFragment === mineFragment) {
                    return
                }

                if (mineFragment == null) {
                    mineFragment = temMgr.userPage
                    supportFragmentManager.beginTransaction()
                        .add(R.id.layout_context, mineFragment!!).hide(currentFragment!!)
                        .commitAllowingStateLoss()

                } else {
                    supportFragmentManager.beginTransaction()
                        .show(mineFragment!!).hide(currentFragment!!)
                        .commitAllowingStateLoss()
                }

                currentFragment = mineFragment
                tab_home.visibility = View.VISIBLE
                tab_home2.visibility = View.GONE

                tab_mine.isChecked = true


            }
            R.id.tab_shopCar -> {
                if (currentFragment === shopFragment) {
                    return
                }

                if (shopFragment == null) {
                    shopFragment = ShopCarFragment()
                    supportFragmentManager.beginTransaction()
                        .add(R.id.layout_context, shopFragment!!).hide(currentFragment!!)
                        .commitAllowingStateLoss()

                } else {
                    supportFragmentManager.beginTransaction()
                        .show(shopFragment!!).hide(currentFragment!!)
                        .commitAllowingStateLoss()
                }

                currentFragment = shopFragment
                tab_home.visibility = View.VISIBLE
                tab_home2.visibility = View.GONE

                tab_shopCar.isChecked = true

            }
        }
    }

    fun upUserInfoToQiyu() {
        // Logs out any previous chat identity before the new one is set.
        Unicorn.logout()
        // 调用 setUserInfo 接口设置用户信息
        val userInfo = YSFUserInfo()

        if (UserInfoManager.user != null) {
            // Logged-in users are keyed by account id; guests are keyed by the MD5 hex of the
            // device IMEI, so one device keeps the same guest id across launches.
            userInfo.userId = "APP_U_" + UserInfoManager.user!!.user_id
            // `JSONObject.quote` escapes the name into a JSON string; if `other_name` is null, the
            // `let` yields null and the concatenation writes a literal null, giving
            // `[{"key":"real_name","value":null}]`.
            userInfo.data = "[{\"key\":\"real_name\",\"value\":" + UserInfoManager.user?.other_name?.let { JSONObject.quote(it) } + "}]"
        } else {
            val imid: String = AppApplication.app.getIMEI()
            userInfo.userId = "APP_G_" + _Encryptions.encodeHex(_Encryptions.Digest.MD5, imid)
            userInfo.data = ""
        }
        Unicorn.setUserInfo(userInfo)

    }


    override fun onBackPressed() {
        // Two presses within 2000 ms exit: a press at t=10000 stores that time, and a second at
        // t=11500 gives 1500, which is not above 2000, so the app exits. `exitTime` starts at 0,
        // so the first press always shows the toast.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis()
            showToast("再次点击退出")
        } else {
            SystemExitManager.exitSystem(false)
        }
    }


    /**
     * Receives every String posted on the default EventBus; only the one matching value refreshes
     * the chat identity.
     */
    @Subscribe
    fun changeUserInfo(info: String) {
        if (info == "FASFSF") {
            upUserInfoToQiyu()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}

/**
 * Builds the same identity as `upUserInfoToQiyu` but without logging out, and opens the chat
 * screen only after the SDK confirms the user info.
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


    // The callback form makes the chat screen wait until the user info has been applied.
    Unicorn.setUserInfo(tQiyu, object : RequestCallback<Void> {
        override fun onSuccess(aVoid: Void?) {

            // The title passed in is tagged with a fixed suffix so the session source shows which
            // screen the chat came from.
            val source = ConsultSource("", title + "_zapp-qq", null)
            // `toInt` throws NumberFormatException if the build-config value is not a plain
            // integer.
            source.groupId = BuildConfig.QY_GROUP_ID.toInt() // 自定义分组ID
            source.robotFirst = true

            Unicorn.openServiceActivity(
                activity,  // 上下文
                "在线客服",  // 聊天窗口的标题
                source // 会话来源
            )
        }

        // On failure or exception nothing happens, so the chat screen is simply not opened.
        override fun onFailed(errorCode: Int) {}

        override fun onException(throwable: Throwable) {}
    })
}
