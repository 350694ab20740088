/*
 * Builds a full-screen translucent confirmation dialog with a title, a message, and OK and cancel
 * buttons. Callers fill a Builder through its setters, then build() makes a new ActionDialog whose
 * create() sets the layout, fills the views from the builder and wires both buttons. The Dialog
 * comes back unshown, so the caller must call show() on it. Each button dismisses the dialog
 * before any listener it has runs.
 */
package vn.lanbevan.sdk.payment.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vn.lanbevan.mobo.util.ResourceUtil;

public class ActionDialog {

    /**
     * Set by create() and read by the click handlers, so each handler dismisses the dialog built
     * with it; build() makes a new ActionDialog on each call, so two built dialogs never share
     * this field.
     */
    private Dialog dialog;

    public static class Builder {
        private Context context;
        private String title, content, okText, cancelText;
        private View.OnClickListener okListener, cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOkListener(View.OnClickListener listener) {
            okListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOkText(String text) {
            okText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Dialog build() {
            // Layout, view and string ids are fetched from ResourceUtil by name, so the names used
            // in create() must exist in the app's resources.
            return new ActionDialog().create(this);
        }
    }

    private Dialog create(final Builder builder) {
        dialog = new Dialog(builder.context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(ResourceUtil.getLayoutId("payment_action_dialog"));
        // Back presses cannot close the dialog, so it closes only through one of its buttons.
        dialog.setCancelable(false);

        TextView tv_title = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_action_tv_title"));
        TextView tv_message = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_action_tv_message"));
        TextView tv_cancel = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_action_cancel_button"));
        TextView tv_ok = (TextView) dialog.findViewById(ResourceUtil.getViewId("dlg_action_ok_button"));

        // A null or empty title hides the title view with INVISIBLE, so it keeps its space in the
        // layout instead of collapsing.
        if (!TextUtils.isEmpty(builder.title)) {
            tv_title.setText(builder.title);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
        }

        // Content has no fallback; a null content leaves the message empty.
        tv_message.setText(builder.content);

        // Null or empty button text falls back to the dlg_ok and dlg_cancel strings; for example,
        // setOkText("") shows dlg_ok.
        if (!TextUtils.isEmpty(builder.okText)) {
            tv_ok.setText(builder.okText);
        } else {
            tv_ok.setText(builder.context.getString(ResourceUtil.getStringId("dlg_ok")));
        }

        if (!TextUtils.isEmpty(builder.cancelText)) {
            tv_cancel.setText(builder.cancelText);
        } else {
            tv_cancel.setText(builder.context.getString(ResourceUtil.getStringId("dlg_cancel")));
        }

        // Dismissing before calling the listener means the listener runs with the dialog already
        // closed, so it can open another dialog without stacking this one.
        if (builder.okListener == null) {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    builder.okListener.onClick(view);
                }
            });
        }

        // With no cancel listener, the cancel button only closes the dialog.
        if (builder.cancelListener == null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    builder.cancelListener.onClick(view);
                }
            });
        }

        return dialog;
    }

}
