package com.solvotra.qwapp.manager

import com.solvotra.qwapp.base.BaseFragment
import com.solvotra.qwapp.ui.main.HomeFragment0
import com.solvotra.qwapp.ui.main.MineFragment
import zapp.ui.ZappCategoryPage

/** The Kotlin main activity's template: each read makes a new page. */
class TemplateMgr {
    val homePage: BaseFragment get() = HomeFragment0()
    val catePage: BaseFragment get() = ZappCategoryPage()
    val userPage: BaseFragment get() = MineFragment()
}
