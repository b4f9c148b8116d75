package com.lordenor.qwapp.ui.shopping.view;

/** What GetCouponPresenter tells the coupon page. */
public interface GetCouponView {
    void getCouponSuccess(String msg);

    void getCouponError(String errMsg);

    void showProgress();

    void hideProgress();
}
