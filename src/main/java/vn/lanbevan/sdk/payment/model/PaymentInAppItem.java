/*
 * Filled by GSON under the underscore policy, so transaction_id maps to transactionId. Missing
 * fields stay null.
 */
package vn.lanbevan.sdk.payment.model;

/**
 * A Google Play item on offer: its sku, the transaction id that the server issued for it and the
 * text that asks to confirm.
 */
public class PaymentInAppItem {

    private String code, transactionId, confirm;

    public String getCode() {
        return code;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getConfirm() {
        return confirm;
    }
}
