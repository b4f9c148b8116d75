package com.solvotra.qwapp.network

typealias Api = com.lordenor.qwapp.network.LoadData.Api

/** The network layer's request, with the Kotlin pages' call. */
class LoadData<T>(api: Api, owner: Any) : com.lordenor.qwapp.network.LoadData<T>(api, owner) {
    /** Plain arguments fill the Api's parameters in order; each "key" to value pair is sent as it is. */
    fun _refreshData(vararg args: Any?) = _loadData(*args.map { if (it is Pair<*, *>) mapOf(it) else it }.toTypedArray())
}
