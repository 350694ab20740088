/*
 * Unlike PaymentListItem, which GSON fills, this row has setters. The list adapter reads its icon
 * url and title.
 */
package vn.lanbevan.sdk.payment.model;

/**
 * One row as the payment list shows it.
 */
public class PaymentListEntry {

    private String title, action, icon, type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
