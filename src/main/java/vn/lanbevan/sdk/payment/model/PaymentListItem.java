/*
 * Filled by GSON, which maps in_app_item to inAppItem under the underscore policy. Rows without
 * that key keep a null inAppItem.
 */
package vn.lanbevan.sdk.payment.model;

/**
 * One row of the payment list, as the server sends it. A pay_inapp row carries its in-app item.
 */
public class PaymentListItem {

    private String title, action, icon, type;
    private PaymentInAppItem inAppItem;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public PaymentInAppItem getInAppItem() {
        return inAppItem;
    }
}
