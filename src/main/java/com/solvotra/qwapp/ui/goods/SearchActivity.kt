/*
 * Each activity puts one page fragment into the window's content area. The subclass only overrides
 * page() to pick the results fragment and pass it the keyword.
 */
package com.solvotra.qwapp.ui.goods

import android.os.Bundle
import android.support.v4.app.Fragment
import com.lordenor.qwapp.ui.category.SearchFragment
import com.lordenor.qwapp.ui.category.SearchResultFragment
import com.solvotra.qwapp.base.BaseActivity

/** Hosts the search page. */
open class SearchActivity : BaseActivity() {
    open fun page(): Fragment = SearchFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the page itself. Adding another here
        // would stack a second page.
        if (savedInstanceState == null) {
            // commitNow makes the page attached by the time onCreate returns.
            supportFragmentManager.beginTransaction().replace(android.R.id.content, page()).commitNow()
        }
    }
}

/** Hosts the results for the keyword in "data". */
class SearchResultActivity : SearchActivity() {
    override fun page(): Fragment = SearchResultFragment().apply {
        // The intent's "data" extra reaches the fragment as its "extra_String" argument.
        arguments = Bundle().apply { putString("extra_String", intent.getStringExtra("data")) }
    }
}
