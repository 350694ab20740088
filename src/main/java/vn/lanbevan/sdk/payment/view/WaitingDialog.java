package vn.lanbevan.sdk.payment.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import vn.lanbevan.mobo.util.ResourceUtil;

/**
 * One shared waiting dialog for the whole process; show and hide replace it through static state.
 */
public class WaitingDialog {

    private static Dialog dialog;
    // Cleared by hide() so a posted show request that has not run yet is skipped, and by the
    // first request that runs so a second show() in a row adds no dialog that hide() can't reach
    private static boolean pending = false;

    public static void show(final Context context) {
        hide();

        pending = true;
        // new Handler() binds to the calling thread's Looper, so show() must be called on a Looper
        // thread. The zero delay still defers creation to a later pass of that loop.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (pending) {
                    pending = false;
                    dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.setContentView(ResourceUtil.getLayoutId("payment_waiting_dialog"));
                    dialog.setCancelable(true);
                    ImageView imageView = (ImageView) dialog.findViewById(ResourceUtil.getViewId("dlg_iv_waiting"));
                    Animation rotate = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId("payment_dlg_rotate_waiting"));
                    imageView.setAnimation(rotate);
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }, 0);
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        pending = false;
    }
}
