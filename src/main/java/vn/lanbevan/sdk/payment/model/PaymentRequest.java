/*
 * Holds the page url; it cannot change after construction.
 */
package vn.lanbevan.sdk.payment.model;

/**
 * The payment web page's request.
 */
public class PaymentRequest {

    private final String url;

    public PaymentRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
