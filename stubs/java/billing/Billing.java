/*
 * Stand-in for the payment service (WeChat Pay and the other pay ways; stubs/, see README) that
 * the app hands its orders to. A billing service is not rebuilt: every order is answered unpaid.
 */
package billing;

import android.util.Log;

public class Billing {
    /** Takes the order; answers whether it was paid. */
    public static boolean pay(String orderSn, String amount, String payId) {
        Log.i("Billing", "order " + orderSn + " " + amount + " pay_id " + payId);
        return false;
    }
}
