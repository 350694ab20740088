/*
 * Builds a full-screen translucent alert dialog with a title, a message and a single button, wired
 * like ActionDialog but without a cancel button. A Builder collects the texts and an optional
 * listener. build() then hands it to a new SubmitDialog whose create() sets the layout and fills
 * its views. The Dialog is returned unshown for the caller to show.
 */
package vn.lanbevan.sdk.payment.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vn.lanbevan.mobo.util.ResourceUtil;

public class SubmitDialog {

    /**
     * Held so the button's handler can dismiss this dialog; each build() uses a new SubmitDialog,
     * so dialogs never share it.
     */
    private Dialog dialog;

    public static class Builder {
        private Context context;
        private String title, content, okText;
        private View.OnClickListener okListener;

        public Builder(Context context) {
            this.context = context;
        }

        public  Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public  Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public  Builder setOkListener(View.OnClickListener listener) {
            okListener = listener;
            return this;
        }

        public  Builder setOkText(String text) {
            okText = text;
            return this;
        }

        public Dialog build() {
            return new SubmitDialog().create(this);
        }
    }

    private Dialog create(final Builder builder) {
        dialog = new Dialog(builder.context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(ResourceUtil.getLayoutId("payment_alert_dialog"));
        // Back presses do not close the dialog; the button is the only way out.
        dialog.setCancelable(false);

        TextView tv_title = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_submit_tv_title"));
        TextView tv_message = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_submit_tv_message"));
        TextView tv_button = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_submit_button"));

        // A null or empty title is hidden with INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(builder.title)) {
            tv_title.setText(builder.title);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
        }

        tv_message.setText(builder.content);

        // With no button text, for example after setOkText(""), the button shows the dlg_ok
        // string.
        if (!TextUtils.isEmpty(builder.okText)) {
            tv_button.setText(builder.okText);
        } else {
            tv_button.setText(builder.context.getString(ResourceUtil.getStringId("dlg_ok")));
        }

        // The button always dismisses first; when a listener is set, it then receives the button's
        // view.
        if (builder.okListener == null) {
            tv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            tv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    builder.okListener.onClick(view);
                }
            });
        }

        // Returned without calling show(), so nothing appears until the caller shows it.
        return dialog;

    }
}
