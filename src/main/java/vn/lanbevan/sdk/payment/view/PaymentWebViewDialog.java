/*
 * Square web dialog that loads the URL from its arguments in a configured WebView with
 * PaymentWebViewClient, and shows an optional title and the payment data icon in the footer. Close
 * dismisses and reports closing to the SDK listener and notify. Back dismisses and reopens
 * PaymentMainDialog with the same notify. Home reloads the request URL through
 * PaymentHelper.buildWapLink, which gives it a fresh one-time password and token.
 */
package vn.lanbevan.sdk.payment.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.utils.DownloadImageTask;

import vn.lanbevan.mobo.util.ResourceUtil;
import vn.lanbevan.sdk.payment.common.PaymentWebViewClient;
import vn.lanbevan.sdk.payment.core.PaymentContext;
import vn.lanbevan.sdk.payment.manager.PaymentDataManager;
import vn.lanbevan.sdk.payment.manager.PaymentRequestHolder;
import vn.lanbevan.sdk.payment.manager.PaymentUiConfig;
import vn.lanbevan.sdk.payment.utils.PaymentHelper;

public class PaymentWebViewDialog extends PaymentBaseDialog implements View.OnClickListener {

    private WebView webView;
    private ImageView closeButton, backButton, homeButton, footerIcon;
    private String url, title;

    /**
     * URL and title travel in the arguments Bundle under WV_URL and WV_TITLE, which the fragment
     * keeps across recreation; onCreateView reads them back.
     */
    public static PaymentWebViewDialog newInstance(String url, String title) {
        PaymentWebViewDialog dialog = new PaymentWebViewDialog();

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

            if (PaymentUiConfig.getInstance().getSdkListener() != null) {
                PaymentUiConfig.getInstance().getSdkListener().onSdkNotify("PaymentSDK_V2.5_201609090001", 0,
                        "");
            }

            // callback payment to close
            if (notify != null) {
                notify.callback("close_payment");
            }

        } else if (v == backButton) {
            dismiss();

            // show main dialog
            PaymentMainDialog mainPayment = PaymentMainDialog.newInstance();
            mainPayment.show(PaymentContext.getInstance().getActivity().getFragmentManager(), "PaymentMainDialog");
            mainPayment.setNotify(notify);

        } else if (v == homeButton) {
            // reload the home url
            String header = PaymentHelper.buildWapLink(
                    PaymentRequestHolder.getInstance().getRequest().getUrl()
            );

            webView.loadUrl(header);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId("payment_webview_dialog"), container, false);

        webView = (WebView) view.findViewById(ResourceUtil.getId("wvWebContent"));

        // init button
        closeButton = (ImageView) view.findViewById(ResourceUtil.getId("ivWebClose"));
        backButton = (ImageView) view.findViewById(ResourceUtil.getId("ivWebBack"));
        homeButton = (ImageView) view.findViewById(ResourceUtil.getId("ivWebHome"));
        footerIcon = (ImageView) view.findViewById(ResourceUtil.getId("ivWebFooterIcon"));

        new DownloadImageTask(footerIcon).execute(PaymentDataManager.getInstance().getPaymentData().getIcon());

        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // init web view
        url = this.getArguments().getString("WV_URL");
        // An empty or missing URL leaves the WebView unconfigured and blank; the title is still
        // applied.
        if (!TextUtils.isEmpty(url)) {

            // The client receives notify as it stands when the view is created.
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
            // Focus goes to the WebView so the loaded page receives keyboard input.
            webView.requestFocus();
        }

        title = this.getArguments().getString("WV_TITLE");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebMainTitle"))).setText(title);
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebMainTitle"))).setTextColor(0xFF3D3D3D);
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebMainTitle"))).setTypeface(PaymentUiConfig.getInstance().getTypeface(), Typeface.BOLD);
            ((TextView) view.findViewById(ResourceUtil.getId("tvWebMainTitle"))).setGravity(Gravity.CENTER);
        }

        return view;
    }
}
