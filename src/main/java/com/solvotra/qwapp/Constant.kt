package com.solvotra.qwapp

import com.lordenor.qwapp.network.LoadData

object Constant {
    /** The API host, ending in "/": the setting that the network layer reads. */
    val BASE_HOST: String? get() = LoadData.getHost()

    /** Whether the user has agreed to the privacy policy; pages send statistics only then. */
    var isAgree = false
}
