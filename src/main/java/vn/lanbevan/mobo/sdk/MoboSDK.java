/*
 * Every method relies on the activity and listener set in onCreate, so onCreate must run first.
 * runMoboSDK sends the device id to "login" and merges the answer with locally gathered device
 * fields. The result is a PaymentSession stored in PaymentSessionHolder. callPayment later sends
 * that session's token to "payment/list", stores the answer in the managers and opens
 * PaymentMainDialog. Both server calls go through answer(): it returns the parsed result, or shows
 * the reason in a dialog and returns null. The Me button is created at most once and removed on
 * hide or destroy.
 */
package vn.lanbevan.mobo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;

import vn.lanbevan.mobo.view.OnLoginListener;
import vn.lanbevan.sdk.payment.common.PaymentNotify;
import vn.lanbevan.sdk.payment.common.PaymentResponse;
import vn.lanbevan.sdk.payment.common.PaymentSdkListener;
import vn.lanbevan.sdk.payment.core.PaymentContext;
import vn.lanbevan.sdk.payment.manager.PaymentDataManager;
import vn.lanbevan.sdk.payment.manager.PaymentRequestHolder;
import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;
import vn.lanbevan.sdk.payment.manager.PaymentUiConfig;
import vn.lanbevan.sdk.payment.model.PaymentData;
import vn.lanbevan.sdk.payment.model.PaymentRequest;
import vn.lanbevan.sdk.payment.model.PaymentSession;
import vn.lanbevan.sdk.payment.task.PaymentHttpTask;
import vn.lanbevan.sdk.payment.task.TaskCompletedListener;
import vn.lanbevan.sdk.payment.utils.PaymentLog;
import vn.lanbevan.sdk.payment.view.PaymentMainDialog;
import vn.lanbevan.sdk.payment.view.SubmitDialog;
import vn.lanbevan.sdk.payment.view.WaitingDialog;

/**
 * The account SDK that the game drives: sign-in at the server, the game's role info, sign-out,
 * the floating Me button and the payment list. The engine may call from its own thread, so the
 * screen work runs on the UI thread.
 */
public class MoboSDK {

    /**
     * Created eagerly, so every caller shares the activity, listener and button held here.
     */
    private static final MoboSDK instance = new MoboSDK();
    /**
     * Sent at sign-in as sdk_version and merged into the session, so the payment links carry it.
     */
    private static final String SDK_VERSION = "PaymentSDK_V2.5_201609090001";

    private Activity activity;
    private OnLoginListener loginListener;
    private Button meButton;

    public static MoboSDK getInstance() {
        return instance;
    }

    /**
     * The activity hosts the SDK's screens and hears sign-in and sign-out.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        // PaymentHttpTask and ResourceUtil read the activity from PaymentContext, so it must be
        // set before any server call or resource lookup.
        PaymentContext.getInstance().setActivity(activity);
        // The activity must implement OnLoginListener; otherwise this cast throws
        // ClassCastException.
        loginListener = (OnLoginListener) activity;
        // The registered listener only logs what the payment screens report.
        PaymentUiConfig.getInstance().setSdkListener(new PaymentSdkListener() {
            @Override
            public void onSdkNotify(String sdkVersion, int code, String data) {
                PaymentLog.debug("MoboSDK", "onSdkNotify " + sdkVersion + " code=" + code + " data=" + data);
            }
        });
    }

    /**
     * Signs in with the device id. The payment session is the answer with what the device tells.
     */
    public void runMoboSDK(Activity activity) {
        final String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final JsonObject device = new JsonObject();
        device.addProperty("device_id", deviceId);
        // When the package lookup fails, the error is only logged, and "version" is left out of
        // the device fields and so out of the session.
        try {
            device.addProperty("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            PaymentLog.logError(e, "MoboSDK");
        }
        device.addProperty("sdk_version", SDK_VERSION);
        device.addProperty("app", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        // getNetworkOperatorName can be empty when no network operator is registered.
        device.addProperty("telco", ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
        device.addProperty("user_agent", System.getProperty("http.agent"));
        device.addProperty("platform", "android");
        device.addProperty("package_name", activity.getPackageName());
        device.addProperty("lang", Locale.getDefault().getLanguage());
        // Whole seconds, the same unit as the server's "time" that time_offset is computed from.
        device.addProperty("request_time", System.currentTimeMillis() / 1000);

        // Only device_id is posted. The other device fields stay local and are merged into the
        // session once the answer arrives.
        new PaymentHttpTask("login", new TaskCompletedListener() {
            @Override
            public void onTaskCompleted(String response, Exception exception, int state) {
                // On failure answer() has already shown the reason, so sign-in stops here and the
                // listener is not called.
                if (answer(response, exception, state, PaymentResponse.class) == null) {
                    return;
                }
                // The raw body is parsed again as a tree, so fields the PaymentResponse class does
                // not declare are kept for the session.
                JsonObject session = JsonParser.parseString(response).getAsJsonObject();
                // JsonObject.add replaces an existing key, so a device value wins over a server
                // field of the same name.
                for (Map.Entry<String, JsonElement> entry : device.entrySet()) {
                    session.add(entry.getKey(), entry.getValue());
                }
                // The answer must carry a numeric "time". Example: server time 1000 and device
                // time 990 give time_offset 10.
                session.addProperty("time_offset", session.get("time").getAsLong() - System.currentTimeMillis() / 1000);
                // The lower-case-with-underscores policy maps keys onto fields, for example
                // access_token to accessToken and device_id to deviceId.
                PaymentSession paymentSession = PaymentResponse.GSON.fromJson(session, PaymentSession.class);
                PaymentSessionHolder.getInstance().setSession(paymentSession);
                // This runs in onPostExecute, so the game hears sign-in on the main thread.
                loginListener.onLoginListener(paymentSession.getAccessToken());
            }
        }).execute("device_id", deviceId);
    }

    /**
     * The answer when the call succeeded with code 0. Otherwise null, once the reason shows.
     */
    private <T extends PaymentResponse> T answer(String response, Exception exception, int state, Class<T> type) {
        // Set on every failing path and shown once below, whatever the cause.
        String reason;
        try {
            // Only state 1 carries a body. Any other state leaves answer null, so the reason below
            // is built from the exception.
            T answer = state == 1 ? PaymentResponse.GSON.fromJson(response, type) : null;
            // A parsed answer with a non-zero code is a server refusal. Example:
            // {"code":3,"message":"x"} falls through with reason "x".
            if (answer != null && answer.getCode() == 0) {
                return answer;
            }
            // The server's message is used when the body parsed. Otherwise the exception's text
            // follows a fixed label.
            reason = answer != null ? answer.getMessage() : "Lỗi kết nối: " + exception;
        } catch (JsonParseException e) {
            reason = "Lỗi dữ liệu: " + e.getMessage();
        }
        // The waiting dialog is hidden first so it does not stay over the error dialog.
        WaitingDialog.hide();
        new SubmitDialog.Builder(activity).setTitle("Thông báo").setContent(reason).build().show();
        return null;
    }

    /**
     * Kept until logout clears it; the payment links carry it.
     */
    public void sendGameInfo(String info) {
        PaymentSessionHolder.getInstance().setInfo(info);
    }

    /**
     * Clears only the local session and info; no server call is made before the listener hears of
     * it.
     */
    public void logout() {
        PaymentSessionHolder.getInstance().setSession(null);
        PaymentSessionHolder.getInstance().setInfo(null);
        loginListener.onLogoutListener();
    }

    public void showMeButton() {
        // Views must be touched on the UI thread, and the engine may call from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated calls are no-ops, so at most one button is ever added.
                if (meButton != null) {
                    return;
                }
                meButton = new Button(activity);
                meButton.setText("Me");
                meButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPayment();
                    }
                });
                // addContentView lays the button over the existing content, at the top-start
                // corner.
                activity.addContentView(meButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            }
        });
    }

    public void hideMebutton() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeMeButton();
            }
        });
    }

    /**
     * Runs on the caller's thread. hideMebutton posts it to the UI thread, while onDestroy calls
     * it directly.
     */
    private void removeMeButton() {
        if (meButton != null) {
            ((ViewGroup) meButton.getParent()).removeView(meButton);
            meButton = null;
        }
    }

    /**
     * Opens the list with no callback for when it closes.
     */
    public void callPayment() {
        callPayment(null);
    }

    /**
     * Loads the payment list from the server, then shows it; notify hears when it closes.
     */
    public void callPayment(final PaymentNotify notify) {
        // The waiting dialog and the fragment dialog must be created on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WaitingDialog.show(activity);
                // Null before sign-in or after logout; the token is then sent as a null value.
                PaymentSession session = PaymentSessionHolder.getInstance().getSession();
                new PaymentHttpTask("payment/list", new TaskCompletedListener() {
                    @Override
                    public void onTaskCompleted(String response, Exception exception, int state) {
                        // On failure answer() has already hidden the waiting dialog and shown the
                        // reason.
                        PaymentData data = answer(response, exception, state, PaymentData.class);
                        if (data == null) {
                            return;
                        }
                        // Both holders are filled before the dialog is created, so the payment
                        // screens can read the list and the page url.
                        PaymentDataManager.getInstance().setPaymentData(data);
                        PaymentRequestHolder.getInstance().setRequest(new PaymentRequest(data.getUrl()));
                        WaitingDialog.hide();
                        PaymentMainDialog dialog = PaymentMainDialog.newInstance();
                        dialog.show(activity.getFragmentManager(), "PaymentMainDialog");
                        // The callback is attached after show(); passing null leaves the dialog
                        // without one.
                        dialog.setNotify(notify);
                    }
                }).execute("access_token", session == null ? null : session.getAccessToken());
            }
        });
    }

    /**
     * Tracking only logs the event number here.
     */
    public void moboTracking(Activity activity, int event) {
        PaymentLog.debug("MoboSDK", "tracking event " + event);
    }

    /**
     * Lifecycle hooks with nothing to do only log.
     */
    public void onStart() {
        PaymentLog.debug("MoboSDK", "onStart");
    }

    public void onResume() {
        PaymentLog.debug("MoboSDK", "onResume");
    }

    public void onPause() {
        PaymentLog.debug("MoboSDK", "onPause");
    }

    public void onStop() {
        PaymentLog.debug("MoboSDK", "onStop");
    }

    /**
     * Removes the button and hides any waiting dialog so neither outlives the activity.
     */
    public void onDestroy() {
        removeMeButton();
        WaitingDialog.hide();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PaymentLog.debug("MoboSDK", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onBack(int keyCode, KeyEvent event) {
        PaymentLog.debug("MoboSDK", "onBack " + keyCode);
    }
}
