/*
 * Opens the payment web pages in dialogs and builds the signed URL they load. buildWapLink appends
 * the session's query parameters from buildCommonParams, then a time-based one-time password, then
 * a token computed over the same values that buildRawParams joins without names, followed by that
 * password. Both builders read the same PaymentSessionHolder session and list the same fields in
 * the same order. isNetworkAvailable reports whether wifi or mobile data is connected, using the
 * activity held by PaymentContext.
 */
package vn.lanbevan.sdk.payment.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import vn.lanbevan.mobo.util.ResourceUtil;
import vn.lanbevan.sdk.payment.common.PaymentNotify;
import vn.lanbevan.sdk.payment.core.PaymentContext;
import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;
import vn.lanbevan.sdk.payment.view.PaymentWebViewDialog;
import vn.lanbevan.sdk.payment.view.PaymentWebViewFullScreenDialog;
import vn.sdk.lib.TOTPUtils;

public class PaymentHelper {

    /**
     * show() only schedules the fragment transaction, so setNotify runs before the dialog's
     * onCreateView hands notify to its web view client.
     */
    public static void showWebViewDialog(Activity activity, String title,
                                         String url, PaymentNotify callback) {
        DialogFragment newFragment = PaymentWebViewDialog.newInstance(url, title);
        newFragment.show(activity.getFragmentManager(), "PaymentWebViewDialog");
        ((PaymentWebViewDialog) newFragment).setNotify(callback);
    }

    /**
     * On any exception the catch returns url as far as it got, so a failure after the common
     * params yields a link without otp or token.
     */
    public static String buildWapLink(String url) {

        String link = url;
        try {
            url += buildCommonParams();
            String secretKey = PaymentContext.getInstance().getActivity().getResources().getString(ResourceUtil.getStringId("secretkey_id"));
            // The OTP time input is current Unix seconds plus the session's time offset; for
            // example 1000 s with an offset of -30 gives 970.
            String otp = TOTPUtils.getCode(secretKey, (System.currentTimeMillis() / 1000) + PaymentSessionHolder.getInstance().getSession().getTimeOffset());

            url += "&otp=" + otp;

            // the token signs the raw parameter values followed by the one-time password
            String token = buildRawParams() + otp;
            // decodeParam turns %xx sequences and '+' into their characters before signing; a
            // malformed % sequence throws, and the catch leaves the link with otp but no token.
            url += "&token=" + TOTPUtils.getToken(secretKey, ParamUtils.decodeParam(token));

            link = url;
            Log.i("CommonUtils", "WAP link built");
        } catch (Exception e) {
            link = url;
            PaymentLog.logError(e, "URLEncode Error");
        }
        return link;
    }

    public static void showFullScreenWebViewDialog(Activity activity, String title,
                                                   String url, PaymentNotify callback) {
        DialogFragment newFragment = PaymentWebViewFullScreenDialog.newInstance(url, title);
        newFragment.show(activity.getFragmentManager(), "PaymentWebViewFullScreenDialog");
        ((PaymentWebViewFullScreenDialog) newFragment).setNotify(callback);
    }

    /**
     * Begins with '?', so it expects the base URL to carry no query string yet; info comes from
     * the holder itself, not from the session.
     */
    private static String buildCommonParams() {

        String params = "?access_token=" + PaymentSessionHolder.getInstance().getSession().getAccessToken() + "&channel=" + PaymentSessionHolder.getInstance().getSession().getChannel()
                + "&version=" + PaymentSessionHolder.getInstance().getSession().getVersion()
                + "&sdk_version=" + PaymentSessionHolder.getInstance().getSession().getSdkVersion()
                + "&device_id=" + PaymentSessionHolder.getInstance().getSession().getDeviceId()
                + "&app=" + PaymentSessionHolder.getInstance().getSession().getApp()
                + "&telco=" + PaymentSessionHolder.getInstance().getSession().getTelco()
                + "&user_agent=" + PaymentSessionHolder.getInstance().getSession().getUserAgent()
                + "&platform=" + PaymentSessionHolder.getInstance().getSession().getPlatform()
                + "&ip_user=" + PaymentSessionHolder.getInstance().getSession().getIpUser()
                + "&package_name=" + PaymentSessionHolder.getInstance().getSession().getPackageName()
                + "&tracking_info=" + PaymentSessionHolder.getInstance().getSession().getTrackingInfo()
                + "&channel_cfg=" + PaymentSessionHolder.getInstance().getSession().getChannelCfg()
                + "&request_time=" + PaymentSessionHolder.getInstance().getSession().getRequestTime()
                + "&lang=" + PaymentSessionHolder.getInstance().getSession().getLang()
                + "&info=" + PaymentSessionHolder.getInstance().getInfo();

        PaymentLog.debug("params built");

        return params;
    }

    /**
     * Values are joined with no names or separators; for example, channel "a" followed by version
     * "1" contributes "a1".
     */
    private static String buildRawParams() {

        String params = PaymentSessionHolder.getInstance().getSession().getAccessToken() + PaymentSessionHolder.getInstance().getSession().getChannel()
                + PaymentSessionHolder.getInstance().getSession().getVersion()
                + PaymentSessionHolder.getInstance().getSession().getSdkVersion()
                + PaymentSessionHolder.getInstance().getSession().getDeviceId()
                + PaymentSessionHolder.getInstance().getSession().getApp()
                + PaymentSessionHolder.getInstance().getSession().getTelco()
                + PaymentSessionHolder.getInstance().getSession().getUserAgent()
                + PaymentSessionHolder.getInstance().getSession().getPlatform()
                + PaymentSessionHolder.getInstance().getSession().getIpUser()
                + PaymentSessionHolder.getInstance().getSession().getPackageName()
                + PaymentSessionHolder.getInstance().getSession().getTrackingInfo()
                + PaymentSessionHolder.getInstance().getSession().getChannelCfg()
                + PaymentSessionHolder.getInstance().getSession().getRequestTime()
                + PaymentSessionHolder.getInstance().getSession().getLang()
                + PaymentSessionHolder.getInstance().getInfo();

        return params;
    }

    /**
     * Returns true if wifi is connected, otherwise true if mobile data is connected, otherwise
     * false. Any exception, such as a null NetworkInfo for a radio the device lacks, also gives
     * false.
     */
    public static boolean isNetworkAvailable() {
        boolean result = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) PaymentContext.getInstance().getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifi.isAvailable() && wifi.isConnected()) {
                result = true;
            } else {
                if (mobile.isAvailable() && mobile.isConnected()) {
                    result = true;
                } else {
                    result = false;
                }
            }

        } catch (Exception e) {
            result = false;
            PaymentLog.logError(e, "Receive connection Error");
        }

        return result;
    }
}
