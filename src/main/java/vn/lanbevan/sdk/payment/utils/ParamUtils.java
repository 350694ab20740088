/*
 * Static helpers that URL-decode and URL-encode strings while passing null through unchanged, read
 * the requested orientation of the activity held by PaymentContext, and test text for null or
 * blank.
 */
package vn.lanbevan.sdk.payment.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import vn.lanbevan.sdk.payment.core.PaymentContext;

public class ParamUtils {

    public static String decodeParam(String param) {

        if (param != null) {
            return URLDecoder.decode(param);
        }

        return param;
    }

    public static String encodeParam(String param) {

        if (param != null) {
            return URLEncoder.encode(param);
        }

        return param;
    }

    public static int getScreenOrientation() {
        return PaymentContext.getInstance().getActivity().getRequestedOrientation();
    }

    public static boolean isNullOrEmpty(String text) {

        // Whitespace-only text counts as empty because of trim(), so "  " returns true just like
        // null.
        if (text == null || text.trim().isEmpty()) {
            return true;
        }

        return false;
    }
}
