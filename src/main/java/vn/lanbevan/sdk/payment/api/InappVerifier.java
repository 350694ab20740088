/*
 * Makes no parsing of its own: the listener gets the body, exception and state straight from
 * PaymentHttpTask.
 */
package vn.lanbevan.sdk.payment.api;

import vn.lanbevan.sdk.payment.task.PaymentHttpTask;
import vn.lanbevan.sdk.payment.task.TaskCompletedListener;

/**
 * Has the server check a Google Play receipt against the transaction that it issued.
 */
public class InappVerifier {

    private static final InappVerifier instance = new InappVerifier();

    public static InappVerifier getInstance() {
        return instance;
    }

    public void verifyReceipt(String accessToken, String receipt, String transactionId, TaskCompletedListener listener) {
        // Posts the token, receipt and transaction id as form fields to the "payment/verify" path.
        new PaymentHttpTask("payment/verify", listener)
                .execute("access_token", accessToken, "receipt", receipt, "transaction_id", transactionId);
    }
}
