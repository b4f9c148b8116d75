package com.solvotra.qwapp.ui.user

import com.lordenor.qwapp.network.LoadData
import com.lordenor.qwapp.network.SimpleLoadListener
import com.solvotra.qwapp.entity.PayEntity
import com.solvotra.qwapp.manager.PayHelp
import com.zsx.network.Lib_HttpRequest
import com.zsx.network.Lib_HttpResult

/** Hands the course order that the API created to the page's PayHelp; an error shows its message. */
open class CoursePayListener(private val activity: WebActivity) : SimpleLoadListener<PayEntity>() {

    override fun onLoadComplete(api: LoadData.Api, request: Lib_HttpRequest<Any>, result: Lib_HttpResult<PayEntity>) {
        (activity.payHelp ?: PayHelp().also { activity.payHelp = it }).pay(result.data)
    }

    override fun onLoadError(api: LoadData.Api, request: Lib_HttpRequest<Any>, result: Lib_HttpResult<PayEntity>,
                             isApiError: Boolean, errorMessage: String) = activity.showToast(errorMessage)
}

/** The same for a VIP order. */
class VipPayListener(activity: WebActivity) : CoursePayListener(activity)
