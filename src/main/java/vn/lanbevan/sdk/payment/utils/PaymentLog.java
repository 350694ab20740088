/*
 * Thin wrappers over android.util.Log that write only while MoboConfig reports debug mode, so
 * nothing is logged when debug is off.
 */
package vn.lanbevan.sdk.payment.utils;

import android.util.Log;

import vn.lanbevan.mobo.common.MoboConfig;

public class PaymentLog {

    public static void logError(Throwable e, String tag) {
        if (MoboConfig.getInstance().isDebug()) {
            // The second argument becomes the log tag; the message is a single space followed by
            // the throwable's stack trace.
            Log.e(tag, " ", e);
        }
    }

    public static void logInfo(String tag, String additional) {
        if (MoboConfig.getInstance().isDebug()) {
            Log.i(tag, additional);
        }
    }

    public static void debug(String params) {
        if (MoboConfig.getInstance().isDebug()) {
            Log.d("PaymentSDK", params);
        }
    }

    public static void debug(String TAG, String params) {
        if (MoboConfig.getInstance().isDebug()) {
            Log.d(TAG, params);
        }
    }
}
