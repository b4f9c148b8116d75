/*
 * Stand-in for the payment service (WeChat Pay and the other pay ways; stubs/, see README) that
 * the app hands its orders to. A billing service is not rebuilt: every order is answered unpaid.
 * Only test code sets paidForTests.
 */
package billing;

import android.util.Log;

public class Billing {
    /** Set by tests alone: orders are then answered paid. */
    public static boolean paidForTests;

    /** Takes the order; answers whether it was paid. */
    public static boolean pay(String orderSn, String amount, String payId) {
        Log.i("Billing", "order " + orderSn + " " + amount + " pay_id " + payId);
        return paidForTests;
    }
}
