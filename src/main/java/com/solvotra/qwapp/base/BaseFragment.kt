package com.solvotra.qwapp.base

import android.support.v4.app.Fragment
import android.view.View

/**
 * Base of every page, Kotlin and Java: a support Fragment that is its views' click listener.
 */
open class BaseFragment : Fragment(), View.OnClickListener {

    override fun onClick(v: View) {
    }

    /** The fragment's view; throws before onCreateView has returned one. */
    fun requireView(): View =
        view ?: throw IllegalStateException("Fragment $this has no view yet")
}
