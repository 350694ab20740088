/*
 * getTypeface always returns Typeface.DEFAULT. The listener is set by MoboSDK.onCreate and is null
 * before that.
 */
package vn.lanbevan.sdk.payment.manager;

import android.graphics.Typeface;

import vn.lanbevan.sdk.payment.common.PaymentSdkListener;

/**
 * The payment screens' typeface, the system default since no font file ships, and the listener
 * that they report to.
 */
public class PaymentUiConfig {

    private static final PaymentUiConfig instance = new PaymentUiConfig();

    private PaymentSdkListener sdkListener;

    public static PaymentUiConfig getInstance() {
        return instance;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public PaymentSdkListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(PaymentSdkListener sdkListener) {
        this.sdkListener = sdkListener;
    }
}
