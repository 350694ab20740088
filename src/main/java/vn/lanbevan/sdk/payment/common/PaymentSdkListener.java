/*
 * MoboSDK registers one that only logs; PaymentUiConfig holds it.
 */
package vn.lanbevan.sdk.payment.common;

/**
 * Receives the payment SDK's reports: code 0 when a payment screen closes, 1 with the moboId when
 * its header is tapped.
 */
public interface PaymentSdkListener {

    void onSdkNotify(String sdkVersion, int code, String data);
}
