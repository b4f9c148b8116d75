/*
 * Hosts ShopCarFragment on a screen whose content extends under a transparent status bar.
 */
package com.solvotra.qwapp.ui.main

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvotra.qwapp.R
import com.solvotra.qwapp.base.BaseActivity

class ShopCarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_car)
        // On API 23 and up, dark status bar icons are requested and the layout draws behind the
        // status bar, which the transparent color then reveals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        initView()
    }

    private fun initView() {
        // The fragment is committed synchronously, so it is attached before onCreate returns, and
        // the commit does not throw if state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(com.lordenor.qwapp.R.id.layout_context, ShopCarFragment())
            .commitNowAllowingStateLoss()
    }
}
