package com.solvotra.qwapp.entity

/** An order that the API created for a payment. */
class PayEntity {
    var order_sn: String? = null
    var order_amount: String? = null
    var pay_id: String? = null
}

/** The payment service's answer to an order, posted on EventBus. */
class PayCallBack(val isSuccess: Boolean)
