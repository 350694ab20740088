/*
 * Full-screen variant with the same WebView setup, arguments and title handling as
 * PaymentWebViewDialog, but with only a close button, which dismisses without notifying the
 * listener or callback. onStart resizes the window to the whole display after the base class has
 * made it a square, and no footer icon or focus request is applied.
 */
package vn.lanbevan.sdk.payment.view;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import vn.lanbevan.mobo.util.ResourceUtil;
import vn.lanbevan.sdk.payment.common.PaymentWebViewClient;
import vn.lanbevan.sdk.payment.manager.PaymentUiConfig;
import vn.lanbevan.sdk.payment.utils.ParamUtils;

public class PaymentWebViewFullScreenDialog extends PaymentBaseDialog implements View.OnClickListener {

    private WebView webView;
    private ImageView closeButton;
    private String url, title;

    /**
     * The window spans the full display: the short side becomes the width when the requested
     * orientation equals Configuration.ORIENTATION_PORTRAIT, otherwise the long side does. For
     * example, 1080x1920 gives 1080 wide by 1920 high in the first case and 1920 by 1080 in the
     * other.
     */
    private void adjustFullScreenLayout() {

        this.setCancelable(false);

        DisplayMetrics displayMetrics= new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int maxSize = Math.max(height, width);
        int minSize = Math.min(height, width);

        if (ParamUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().setLayout(minSize, maxSize);
        } else {
            getDialog().getWindow().setLayout(maxSize, minSize);
        }
    }

    /**
     * URL and title go into the arguments Bundle under the same keys the windowed dialog uses, and
     * onCreateView reads them back.
     */
    public static PaymentWebViewFullScreenDialog newInstance(String url, String title) {
        PaymentWebViewFullScreenDialog dialog = new PaymentWebViewFullScreenDialog();

        Bundle argument = new Bundle();
        argument.putString("WV_URL", url);
        argument.putString("WV_TITLE", title);
        dialog.setArguments(argument);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId("payment_webview_fullscreen_dialog"), container, false);

        webView = (WebView) view.findViewById(ResourceUtil.getId("wvWebFullContent"));

        // init button
        closeButton = (ImageView) view.findViewById(ResourceUtil.getId("ivWebFullClose"));

        closeButton.setOnClickListener(this);

        // init web view
        url = this.getArguments().getString("WV_URL");
        // An empty or missing URL leaves the WebView blank while the title is still set.
        if (!TextUtils.isEmpty(url)) {

            // The client gets notify as set when the view is created, so this dialog's callback
            // only reaches the page logic through this client.
            PaymentWebViewClient webViewClient = new PaymentWebViewClient(getActivity(), notify);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSavePassword(false);

            webView.setVerticalScrollBarEnabled(false);

            // auto zoom image to fit screen
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);

            webView.setWebViewClient(webViewClient);
            webView.loadUrl(url);
        }

        title = this.getArguments().getString("WV_TITLE");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebFullMainTitle"))).setText(title);
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebFullMainTitle"))).setTextColor(0xFF3D3D3D);
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebFullMainTitle"))).setTypeface(PaymentUiConfig.getInstance().getTypeface(), Typeface.BOLD);
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebFullMainTitle"))).setGravity(Gravity.CENTER);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so this full-size layout replaces the base class's 90% square.
        adjustFullScreenLayout();
    }
}
