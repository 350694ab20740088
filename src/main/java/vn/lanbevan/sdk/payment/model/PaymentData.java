/*
 * Filled by PaymentResponse.GSON, so code and message come from the parent class. A field missing
 * from the answer stays null, items included.
 */
package vn.lanbevan.sdk.payment.model;

import java.util.List;

import vn.lanbevan.sdk.payment.common.PaymentResponse;

/**
 * The server's payment list answer: its title and logo, the payment web page's url and the rows.
 */
public class PaymentData extends PaymentResponse {

    private String title, icon, url;
    private List<PaymentListItem> items;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public List<PaymentListItem> getItems() {
        return items;
    }
}
