/*
 * PaymentWebViewClient only calls it when it is not null.
 */
package vn.lanbevan.sdk.payment.common;

/**
 * The caller's callback for a payment screen, for example "close_payment" when it closes.
 */
public interface PaymentNotify {

    void callback(String msg);
}
