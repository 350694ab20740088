/*
 * Base DialogFragment for the payment screens: it holds the PaymentNotify callback that subclasses
 * call, makes the dialog non-cancelable, sizes it to a square and removes the title and status
 * bar.
 */
package vn.lanbevan.sdk.payment.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import vn.lanbevan.sdk.payment.common.PaymentNotify;

public class PaymentBaseDialog extends DialogFragment {

    /**
     * Package-private so subclasses in this package read it directly; it stays null if setNotify
     * is never called.
     */
    PaymentNotify notify;

    public void setNotify(PaymentNotify value) {
        notify = value;
    }

    @Override
    public void onStart() {
        super.onStart();

        this.setCancelable(false);

        // adjust layout
        DisplayMetrics displayMetrics= new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The square's side is 90% of the shorter screen side; for example, 1080x1920 gives
        // 972x972.
        int minWidth = (int) (Math.min(width, height)  * 0.9);

        getDialog().getWindow().setLayout(minWidth, minWidth);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // hide title and status bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
