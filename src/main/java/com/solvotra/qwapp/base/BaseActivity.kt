package com.solvotra.qwapp.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.lordenor.qwapp.widget.CustomToast
import com.zhusx.core.manager.SystemExitManager

/** Base of the Kotlin activities: the click listener of their views; SystemExitManager closes them. */
open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemExitManager.addActivity(this)
    }

    override fun onClick(v: View) {
    }

    fun showToast(text: String) = CustomToast.show(this, text)
}
