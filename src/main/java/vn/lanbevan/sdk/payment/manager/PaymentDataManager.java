/*
 * callPayment replaces the stored list after each successful load, before the dialog opens. It is
 * null until the first load.
 */
package vn.lanbevan.sdk.payment.manager;

import vn.lanbevan.sdk.payment.model.PaymentData;

/**
 * The payment list last loaded from the server.
 */
public class PaymentDataManager {

    private static final PaymentDataManager instance = new PaymentDataManager();

    private PaymentData paymentData;

    public static PaymentDataManager getInstance() {
        return instance;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
    }
}
