/*
 * Sends one take-coupon request per getCoupon call and reports the outcome to the view held since
 * attachView. Callbacks that arrive after detachView are dropped, because the view is then null.
 */
package com.lordenor.qwapp.ui.shopping.presenter;

import android.content.Context;

import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.shopping.view.GetCouponView;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

/** Takes coupons for the attached view; each request ends in one success or one error. */
public class GetCouponPresenter {
    private GetCouponView view;

    public void attachView(GetCouponView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** typeIds: one coupon type id, or several each followed by a comma ("3,7,"). */
    public void getCoupon(Context context, String typeIds) {
        // attachView must come first: with no view attached, this call fails before any request is
        // sent.
        view.showProgress();
        new LoadData<String>(LoadData.Api.领取优惠券, context)._setOnLoadingListener(new SimpleLoadListener<String>() {
            @Override
            public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> result) {
                // The progress shown above is hidden only while a view is still attached.
                if (view != null) {
                    view.hideProgress();
                    // The success text is the server's result message.
                    view.getCouponSuccess(result.getMessage());
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> result,
                    boolean isApiError, String errorMessage) {
                // isApiError is not read, so both kinds of error give the same report.
                if (view != null) {
                    view.hideProgress();
                    view.getCouponError(errorMessage);
                }
            }
        })._loadData(typeIds);
    }
}
