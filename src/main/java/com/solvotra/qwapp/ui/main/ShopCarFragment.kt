/*
 * Gives the cart page its view by inflating fragment_shop_car. The view is inflated against
 * container only for its layout parameters; the fragment manager then attaches it.
 */
package com.solvotra.qwapp.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvotra.qwapp.R
import com.solvotra.qwapp.base.BaseFragment

/** The cart page: its title and the empty cart. */
class ShopCarFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop_car, container, false)
}
