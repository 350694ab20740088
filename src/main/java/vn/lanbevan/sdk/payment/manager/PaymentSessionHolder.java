/*
 * The session is set on sign-in and cleared on logout. The info is set by sendGameInfo and also
 * cleared on logout. Both are null until set.
 */
package vn.lanbevan.sdk.payment.manager;

import vn.lanbevan.sdk.payment.model.PaymentSession;

/**
 * The signed-in session, and the game's role info that the payment links carry.
 */
public class PaymentSessionHolder {

    private static final PaymentSessionHolder instance = new PaymentSessionHolder();

    private PaymentSession session;
    private String info;

    public static PaymentSessionHolder getInstance() {
        return instance;
    }

    public PaymentSession getSession() {
        return session;
    }

    public void setSession(PaymentSession session) {
        this.session = session;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
