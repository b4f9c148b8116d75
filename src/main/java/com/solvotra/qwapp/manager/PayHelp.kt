package com.solvotra.qwapp.manager

import billing.Billing
import com.solvotra.qwapp.entity.PayCallBack
import com.solvotra.qwapp.entity.PayEntity
import org.greenrobot.eventbus.EventBus

/** Hands an order to the payment service and posts its answer as a PayCallBack on EventBus. */
open class PayHelp {
    open fun pay(order: PayEntity) {
        EventBus.getDefault().post(PayCallBack(Billing.pay(order.order_sn, order.order_amount, order.pay_id)))
    }
}
