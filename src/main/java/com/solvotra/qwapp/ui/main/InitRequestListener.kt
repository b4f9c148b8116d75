package com.solvotra.qwapp.ui.main

import android.view.View
import com.lordenor.qwapp.network.LoadData
import com.lordenor.qwapp.network.LoadingHelper
import com.zsx.network.Lib_HttpRequest
import com.zsx.network.Lib_HttpResult

/** Shows view's loading and error states while loader runs, and hands each answer's data to onData. */
class InitRequestListener<T>(view: View, loader: LoadData<T>, private val onData: (T?) -> Unit) :
    LoadingHelper<T>(view, loader) {

    override fun __onComplete(request: Lib_HttpRequest<Any>, result: Lib_HttpResult<T>) = onData(result.data)
}
