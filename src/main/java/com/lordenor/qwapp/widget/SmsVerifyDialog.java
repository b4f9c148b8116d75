/*
 * Shows a non-cancelable dialog at the bottom of the screen. The user requests an SMS code for a
 * phone and order there, then submits the code. init inflates and injects the views, auto-fills a
 * four-digit code from incoming SMS, stops the countdown when the host activity cancels, and
 * prepares the send request. A successful send starts a 60-second countdown that disables the
 * get-code text. Submit needs a prior send and a non-empty code, then runs a confirm request whose
 * success opens the pay result screen and finishes the host. Every use of context casts it to
 * _BaseActivity, so the dialog must be built from one.
 */
package com.lordenor.qwapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.receiver.SMSReceiver;
import com.lordenor.qwapp.ui.shopping.PayResultFragment;
import com.zsx.itf.Lib_OnCancelListener;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;
import com.zsx.tools.Lib_SMSReceiver;
import com.zsx.util.Lib_Util_System;
import com.zsx.util.Lib_Util_Widget;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码验证对话框
 */
public class SmsVerifyDialog extends Dialog {
    /**
     * Kept for toasts and navigation inside the request callbacks, where it is cast to
     * _BaseActivity each time.
     */
    private Context context;
    /**
     * Non-null only while a countdown runs; onFinish sets it back to null so the next successful
     * send can start a new one.
     */
    private CountDownTimer timer;
    private String orderSn;
    private String phone;

    @InjectView(R.id.et_code)
    public EditText mCodeET;

    @InjectView(R.id.tv_getCode)
    public TextView mGetCodeTV;
    /**
     * Created once in init; whether it reports cached data decides whether submit may proceed.
     */
    private LoadData<Void> sendSMSData;
    /**
     * Built lazily on the first valid submit and reused by later submits.
     */
    private LoadData<Void> confirmData;

    /**
     * phone and orderSn are stored before init because the click handler and request callbacks
     * read them later.
     */
    public SmsVerifyDialog(Context context, String phone, String orderSn) {
        super(context, R.style.lib_dialog_NoTitle);
        this.orderSn = orderSn;
        this.phone = phone;
        init(context);
    }

    @SuppressWarnings("unchecked")
    public void init(Context context) {
        this.context = context;
        // The layout is inflated without a parent. Its size is applied by setContentView: width
        // from Lib_Util_Widget.getWidth, height wrap_content.
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_sms_verify, null, false);
        this.setContentView(v, new ViewGroup.LayoutParams(
                Lib_Util_Widget.getWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Injection must follow setContentView so the annotated views can be found in the dialog.
        ButterKnife.inject(this);
        // Back presses and outside taps do not close the dialog; only the cancel text or a
        // successful confirm dismisses it.
        this.setCancelable(false);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // Fill in a 4-digit code from an incoming SMS automatically
        new SMSReceiver((_BaseActivity) context,
                new Lib_SMSReceiver.OnSMSMessageListener() {
                    @Override
                    public void onMessage(List<Map<String, String>> smsList) {
                        // Only the first message in the delivered list is examined.
                        if (smsList.size() > 0) {
                            String body = smsList.get(0).get("body");
                            // The body must contain the fixed marker text. The first run of four
                            // digits is then copied into the field, so "58213" would fill "5821".
                            if (body.contains("示例网")) {
                                Pattern p = Pattern.compile("[0-9]{4}");
                                Matcher m = p.matcher(body);
                                if (m.find()) {
                                    mCodeET.setText(m.group());
                                }
                            }
                        }
                    }
                });
        ((_BaseActivity) context)._addOnCancelListener(new Lib_OnCancelListener() {
            @Override
            public void onCancel() {
                // Stopping the timer here keeps onTick from writing to the views after the host
                // activity cancels.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        sendSMSData = new LoadData<>(LoadData.Api.发送短信验证, (_BaseActivity) context);
        sendSMSData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadError(LoadData.Api loader, Lib_HttpRequest<Object> object,
                                    Lib_HttpResult<Void> l, boolean isError,
                                    String error) {
                ((_BaseActivity) context)._showToast(error);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadComplete(LoadData.Api loader, Lib_HttpRequest<Object> object,
                                       Lib_HttpResult<Void> l) {
                ((_BaseActivity) context)._showToastForBig(CustomToast.ToastStyle.Success,
                        l.getMessage());
                // If a countdown is already running, a second successful send does not start
                // another.
                if (timer == null) {
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // millisUntilFinished is divided by 1000 with integer division, so
                            // 59400 ms left shows "59s".
                            mGetCodeTV.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // Restores the original label and re-enables the text so another code
                            // can be requested.
                            mGetCodeTV.setText("获取验证码");
                            mGetCodeTV.setEnabled(true);
                            timer = null;

                        }
                    };
                    // Disabled for the 60 seconds so no new send can be tapped during the
                    // countdown.
                    mGetCodeTV.setEnabled(false);
                    timer.start();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is requested after super.show so the code field is already on screen.
        Lib_Util_System.showInputMethod(mCodeET);
    }

    @OnClick({R.id.tv_getCode, R.id.tv_submit, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // The send request receives phone, the fixed "1" and orderSn, in that order.
                sendSMSData._loadData(phone, "1", orderSn);
                break;
            case R.id.tv_cancel:
                SmsVerifyDialog.this.dismiss();
                break;
            case R.id.tv_submit:
                // Without cached data from the send request, submit only shows a toast asking to
                // send the code first.
                if (!sendSMSData._hasCache()) {
                    ((_BaseActivity) context)._showToast("请先发送验证码");
                } else {
                    String code = mCodeET.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ((_BaseActivity) context)._showToast("请填写验证码");
                    } else {
                        // The listener is attached only once, when the request object is first
                        // created.
                        if (confirmData == null) {
                            confirmData = new LoadData<>(LoadData.Api.货到付款短信验证, (_BaseActivity) context);
                            confirmData._setOnLoadingListener(new SimpleLoadListener<Void>() {
                                @Override
                                public void onLoadError(LoadData.Api loader, Lib_HttpRequest<Object> object, Lib_HttpResult<Void> l, boolean isError, String error) {
                                    ((_BaseActivity) context)._showToast(error);
                                }

                                @Override
                                public void onLoadComplete(LoadData.Api loader, Lib_HttpRequest<Object> object, Lib_HttpResult<Void> l) {
                                    // On success, PayResultFragment opens with the order number
                                    // and a true flag, and the dialog closes with its host activity.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("extra_String", orderSn);
                                    bundle.putBoolean("extra_boolean", true);
                                    ((_BaseActivity) context).startActivityForFragment(PayResultFragment.class, bundle);
                                    // The dialog is dismissed before the host activity finishes,
                                    // after the result screen has been started.
                                    dismiss();
                                    ((_BaseActivity) context).finish();
                                }
                            });
                        }
                        // The confirm request receives orderSn, the typed code and phone, which is
                        // a different argument order from the send request.
                        confirmData._loadData(orderSn, code, phone);
                    }
                }
                break;
            default:
                break;
        }
    }

}
