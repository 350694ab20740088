/*
 * MoboSDK.onCreate sets the activity. ResourceUtil and PaymentHttpTask read it. It is null until
 * then.
 */
package vn.lanbevan.sdk.payment.core;

import android.app.Activity;

/**
 * The activity that the payment SDK runs in.
 */
public class PaymentContext {

    private static final PaymentContext instance = new PaymentContext();

    private Activity activity;

    public static PaymentContext getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
