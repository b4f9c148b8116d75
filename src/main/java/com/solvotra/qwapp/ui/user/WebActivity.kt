/*
 * Hosts a WebView whose page is chosen by the intent's "123123" extra, and the page can call back
 * into the activity to upload files and create payment orders. onCreate registers with EventBus.
 * It then runs init, which installs the chrome client, page client and JavaScript bridge, before
 * initView loads the first URL. Most URLs get the user token and fixed client fields appended as a
 * query. The chrome client stores a pending upload callback that onActivityResult later answers
 * and clears. isBuyVip is set when a VIP order is placed and cleared when a successful payment
 * event arrives.
 */
package com.solvotra.qwapp.ui.user

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.support.annotation.RequiresApi
import com.baidu.mobstat.StatService
import com.solvotra.qwapp.Constant
import com.solvotra.qwapp.R
import com.solvotra.qwapp.base.BaseActivity
import com.solvotra.qwapp.entity.PayCallBack
import com.solvotra.qwapp.entity.PayEntity
import com.solvotra.qwapp.manager.PayHelp
import com.solvotra.qwapp.manager.UserInfoManager
import com.solvotra.qwapp.network.Api
import com.solvotra.qwapp.network.LoadData
import com.solvotra.qwapp.tools.JsToAndroid
import com.solvotra.qwapp.widget.CustomWebView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhusx.core.helper._WebViewHelper
import com.zhusx.core.utils._Systems
import kotlinx.android.synthetic.main.activity_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WebActivity : BaseActivity() {
    /**
     * Assigned only inside the two order methods, each time with a new LoadData; reading either
     * before its order method has run throws because they are lateinit.
     */
    private lateinit var payCourseData: LoadData<PayEntity>
    private lateinit var payVipData: LoadData<PayEntity>
    var payHelp: PayHelp? = null
    /**
     * Pending upload callback taken from the openFileChooser overloads; it is answered once in
     * onActivityResult and then set back to null.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending multi-file callback from onShowFileChooser; when both callbacks are set,
     * onActivityResult answers this one first.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Set only by vipPayStringCreat and cleared only in changeStoreInfo, so a later successful
     * payment goes back one page instead of reloading.
     */
    private var isBuyVip: Boolean = false
    /**
     * Request code for the file chooser; onActivityResult sends every other request code to the
     * RESULT_OK reload branch.
     */
    private val FILE_CHOOSER_RESULT_CODE = 11

    /**
     * Created the first time an order has pay_id "12", then reused for later orders on this
     * screen.
     */
    private var wxApi: IWXAPI? = null
    private lateinit var type: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        EventBus.getDefault().register(this)
        // The extra must be present: the !! throws if it is missing, before any view is set up.
        type = intent?.getStringExtra("123123")!!
        val url = intent?.getStringExtra("data")
        // Page tracking runs only with a non-empty URL and Constant.isAgree set. The page name
        // comes from the tjp_name query value, so a URL of "p?tjp_name=home" is tracked as "home";
        // without that value the whole URL is used with a prefix. onDestroy builds the same name
        // for onPageEnd.
        if (!url.isNullOrEmpty() && Constant.isAgree) {
            val tjpName =  Uri.parse(url).getQueryParameter("tjp_name")
            if (!tjpName.isNullOrEmpty()) {
                StatService.onPageStart(this, tjpName);
            } else {
                StatService.onPageStart(this, "网页_" + url);
            }
        }
        init()
        initView()
        tv_titleBar_back.setOnClickListener(this)
    }

    private fun init() {
        window.setFormat(PixelFormat.TRANSLUCENT)//支持透明
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.setSupportZoom(false)
        // With a wide viewport and overview mode, the page is laid out at its declared width and
        // then zoomed out to fit the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        webView.webChromeClient = object : WebChromeClient() {
            val helper: _WebViewHelper

            init {
                // The helper is built on the same WebView, and every progress update from the page
                // is passed to it along with two colours.
                helper = _WebViewHelper(webView)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                helper.onProgressChanged(view, newProgress, Color.RED,
                        Color.WHITE)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) { //来修改标题
                // Only the "web" type takes its title from the page. Every other type keeps the
                // title that initView or the EXTRA_TITLE extra gave it.
                if (type == "web") {
                    tv_titleBar_title.text = title
                }
            }

            // These overloads are not overrides in the public SDK, so older WebView versions can
            // only find them by their exact signature. Their parameter lists must therefore stay
            // as they are, and acceptType and capture are not used.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                mUploadMessage = uploadMsg
                openFileChooseProcess()
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                mUploadMessage = uploadMsg
                openFileChooseProcess()
            }

            @Suppress("VIRTUAL_MEMBER_HIDDEN") // a hidden method of the framework jar built against
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                mUploadMessage = uploadMsg
                openFileChooseProcess()
            }

            // Returning true means the callback must later get a value, or null if the user
            // cancels; onActivityResultAboveL does both, so the page can open the chooser again.
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                mUploadCallbackAboveL = filePathCallback
                openFileChooseProcess()
                return true
            }
        }

        webView.webViewClient = WebPageClient()
        // The page's JavaScript reaches the JsToAndroid object under the name "zt".
        webView.addJavascriptInterface(JsToAndroid(this), "zt");
    }

    private fun openFileChooseProcess() {
        // The picker shows any openable content of any MIME type, whatever the page asked for. The
        // chosen item comes back to onActivityResult under FILE_CHOOSER_RESULT_CODE.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_RESULT_CODE)
    }

    private fun initView() {
        // A type that matches no branch loads nothing and leaves the title unset. onActivityResult
        // and changeUserInfo call this method again to reload the current page with the current
        // token.
        when (type) {
            "sdk_shared_information" -> {
                tv_titleBar_title.text = "第三方共享个人信息"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/sdk_shared_information?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "helpCenter" -> {
                tv_titleBar_title.text = "客户服务"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/help-center?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "integration" -> {
                tv_titleBar_title.text = "积分商城"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/integration?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "wenzhang", "web", "channel" -> {
                intent?.getStringExtra(Intent.EXTRA_TITLE)?.let {
                    tv_titleBar_title.text = it
                }
                var data: String? = intent?.getStringExtra("data")
                // Relative links get Constant.BASE_HOST put in front, with exactly one slash
                // between them. With host "h/" and data "/a" the result is "h/a". With "h" and "a"
                // the result is "h/a", and with "h/" and "a" it is "h/a" as well.
                if (data != null && Constant.BASE_HOST != null && !data.startsWith("http")) {  //兼容后台返回相对链接，没有加域名的bug
                    val baseHost = Constant.BASE_HOST!!
                    data = if (baseHost.endsWith("/") && data.startsWith("/")) {
                        baseHost + data.substring(1)
                    } else if (!baseHost.endsWith("/") && !data.startsWith("/")) {
                        "$baseHost/$data"
                    } else {
                        baseHost + data
                    }
                }
                // A link with a query of its own gets the token after "&"; with no link nothing loads.
                webView.loadUrlWithToken(data?.let { it + (if (it.contains("?")) "&" else "?") + "token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq" })
            }
            "brand" -> {
                tv_titleBar_title.text = "品牌故事"
                webView.loadUrlWithToken("https://m.store.example/topic.php?topic_id=9421" + "&token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "legal" -> {
                tv_titleBar_title.text = "法律申明"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/legal" + "?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "user_agreement" -> {
                tv_titleBar_title.text = "用户协议"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/user_agreement" + "?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "privacy_policy" -> {
                tv_titleBar_title.text = "隐私政策"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/privacy_policy" + "?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "about_us" -> {
                tv_titleBar_title.text = "关于我们"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/about_us" + "?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "icp_string" -> {
                tv_titleBar_title.text = "备案号 "
                // This is the only branch that loads through plain loadUrl, so no token query is
                // appended.
                webView.loadUrl("https://beian.miit.gov.cn")
            }
            "kefu" -> {
                tv_titleBar_title.text = "在线客服"
                // The URL comes whole from the token object, and nothing is appended to it here.
                webView.loadUrlWithToken(UserInfoManager.token?.kefu_url)
            }
            "permission_description" -> {
                tv_titleBar_title.text = "应用权限说明"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/permission_description" + "?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
            "user_info_collect_table" -> {
                tv_titleBar_title.text = "个人信息收集清单"
                webView.loadUrlWithToken(Constant.BASE_HOST + "web/service/user_info_collect_table" + "?token=" + UserInfoManager.token?.token + "&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq")
            }
        }
    }

    /*课程充值订单*/
    fun coursePayStringCreat(info: String) {
        // Builds a course order from a JSON string. The JSONObject constructor throws on malformed
        // input, and optString gives an empty string for a missing key rather than throwing.
        val docs = JSONObject(info)
        val id = docs.optString("id")
        val zid = docs.optString("zid")
        val bonus_code = docs.optString("bonus_code")
        val pay_id = docs.optString("pay_id")
        // For pay_id "12" the WeChat app must be installed. If it is not, the order is abandoned,
        // a toast is shown, and the page reloads after a 100 ms pause taken off the main thread.
        if (pay_id == "12") {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", true)
                wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
            }
            if (!wxApi!!.isWXAppInstalled) {
                Thread(Runnable {
                    try {
                        Thread.sleep(100)
                        runOnUiThread { webView.reload() }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }).start()
                showToast("请安装微信，或选择其他支付方式")
                return
            }
        }
        // The listener receives this activity and takes over the server response. A second call
        // replaces the earlier LoadData.
        payCourseData = LoadData(Api.PayCourse, this)
        payCourseData._setOnLoadingListener(CoursePayListener(this))

        // id and zid are passed ahead of the named parameters, and spbill_create_ip is the device
        // address read from _Systems.
        payCourseData._refreshData(id, zid, "pay_id" to pay_id, "spbill_create_ip" to _Systems.getGPRSIp(), "bonus_code" to bonus_code)
    }

    /*VIP充值订单*/
    fun vipPayStringCreat(info: String) {
        // Reads the VIP order and address fields from the JSON string. It uses the same pay_id
        // "12" install check, delay and reload as the course order.
        val docs = JSONObject(info)
        val id = docs.optString("id")
        val consignee = docs.optString("consignee")
        val mobile = docs.optString("mobile")
        val address = docs.optString("address")
        val pay_id = docs.optString("pay_id")
        val pro_goods_sn = docs.optString("pro_goods_sn")
        val other_goods_sn = docs.optString("other_goods_sn")
        val bonus_id = docs.optString("bonus_id")
        val vip_setting_id = docs.optString("vip_setting_id")
        val province = docs.optString("province")
        val city = docs.optString("city")
        val district = docs.optString("district")
        if (pay_id == "12") {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", true)
                wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
            }
            if (!wxApi!!.isWXAppInstalled) {
                Thread(Runnable {
                    try {
                        Thread.sleep(100)
                        runOnUiThread { webView.reload() }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }).start()
                showToast("请安装微信，或选择其他支付方式")
                return
            }
        }
        // Set before the request goes out, so a payment event for this order makes changeStoreInfo
        // step back rather than reload.
        isBuyVip = true
        payVipData = LoadData(Api.Pay, this)
        payVipData._setOnLoadingListener(VipPayListener(this))
        payVipData._refreshData(id, "pay_id" to pay_id, "consignee" to consignee, "spbill_create_ip" to _Systems.getGPRSIp(), "mobile" to mobile, "city" to city, "pro_goods_sn" to pro_goods_sn, "other_goods_sn" to other_goods_sn, "bonus_id" to bonus_id, "address" to address, "vip_setting_id" to vip_setting_id, "district" to district, "province" to province)
    }


    override fun onClick(view: View) {
        when (view.id) {
            // The title bar's back arrow behaves like the system back key, going back in the page
            // history before closing the activity.
            com.lordenor.qwapp.R.id.tv_titleBar_back -> onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result with no pending callback is dropped, so a callback can never be answered
            // twice.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return
            // Any result other than RESULT_OK with data becomes null. Null tells the old-style
            // callback that the user cancelled.
            val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            // The multi-file callback takes priority. The old-style one is answered only if it
            // alone is pending.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (mUploadMessage != null) {
                mUploadMessage?.onReceiveValue(result)
                mUploadMessage = null

            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other request that returns RESULT_OK reruns initView, which reloads the page for
            // the current type with the token as it now stands.
            initView()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    // A multi-item pick gives one Uri per clip item; for example, three items give
                    // an array of three.
                    results = Array(clipData.itemCount) { i ->
                        clipData.getItemAt(i).uri
                    }
                }
                // When the intent also carries a single data string, it replaces the clip array,
                // leaving one Uri.
                if (dataString != null)
                    results = arrayOf(Uri.parse(dataString))
            }
        } else {
            // A cancelled pick reloads the page, and the callback then receives null results.
            webView.reload()
        }

        mUploadCallbackAboveL?.onReceiveValue(results)
        mUploadCallbackAboveL = null
        return
    }

    /**
     * Reloads the current page only for this one exact string, and ignores every other string
     * posted to EventBus.
     */
    @Subscribe
    fun changeUserInfo(info: String) {
        if (info == "FASFSF")
            initView()
    }

    /**
     * Runs on the main thread because it touches the WebView. Failed payments change nothing.
     * After a VIP order with history to return to, success goes back one page; any other success
     * reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeStoreInfo(info: PayCallBack) {
        if (isBuyVip && webView.canGoBack() && info.isSuccess) {  // 开通VIP
            isBuyVip = false
            webView.goBack()
        } else {
            if (info.isSuccess) webView.reload()
        }
    }


    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else finish()
    }

    /**
     * Unregisters from EventBus so no event reaches this destroyed activity, then releases the
     * WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        webView.destroy()
        val url = intent?.getStringExtra("data")
        // Rebuilds the page name under the same rules as onCreate, so every onPageEnd matches the
        // name given to its onPageStart.
        if (!url.isNullOrEmpty() && Constant.isAgree) {
            val tjpName =  Uri.parse(url).getQueryParameter("tjp_name")
            if (!tjpName.isNullOrEmpty()) {
                StatService.onPageEnd(this, tjpName);
            } else {
                StatService.onPageEnd(this, "网页_" + url);
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's own pause and resume in step with the activity's.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }
}
