/*
 * callPayment fills it from the loaded list's url before the payment dialog opens. Each load
 * replaces it, and it is null before the first.
 */
package vn.lanbevan.sdk.payment.manager;

import vn.lanbevan.sdk.payment.model.PaymentRequest;

/**
 * The request of the payment web page, which the web dialog's home button reloads.
 */
public class PaymentRequestHolder {

    private static final PaymentRequestHolder instance = new PaymentRequestHolder();

    private PaymentRequest request;

    public static PaymentRequestHolder getInstance() {
        return instance;
    }

    public PaymentRequest getRequest() {
        return request;
    }

    public void setRequest(PaymentRequest request) {
        this.request = request;
    }
}
