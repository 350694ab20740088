/*
 * Returning true from shouldOverrideUrlLoading stops the web view from loading that url. Returning
 * false lets it load in place. The page start and finish callbacks show and hide the waiting
 * dialog as a pair.
 */
package vn.lanbevan.sdk.payment.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.lanbevan.sdk.payment.view.WaitingDialog;

/**
 * Keeps the payment pages inside the web view, with the waiting dialog up while one loads. A link
 * that ends in close_payment is not loaded: it goes to notify.
 */
public class PaymentWebViewClient extends WebViewClient {

    private final Activity activity;
    private final PaymentNotify notify;

    public PaymentWebViewClient(Activity activity, PaymentNotify notify) {
        this.activity = activity;
        this.notify = notify;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the url's end is compared, so any query or path that ends with close_payment
        // matches.
        if (url.endsWith("close_payment")) {
            if (notify != null) {
                notify.callback("close_payment");
            }
            // The close link is consumed even when no callback is set.
            return true;
        }
        // false keeps every other link inside this web view.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WaitingDialog.show(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WaitingDialog.hide();
    }
}
