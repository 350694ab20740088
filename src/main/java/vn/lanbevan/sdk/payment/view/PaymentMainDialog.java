/*
 * Main payment menu: lists the entries from PaymentDataManager's payment data and shows the logo,
 * title and moboId header. Tapping a "pay_inapp" entry asks for confirmation, then starts
 * MeBillingActivity for that item. onCreateView binds the views before filling them, and
 * onItemClick relies on the static items list and the manager's item list sharing positions. The
 * close button and the moboId header both dismiss, notify the SDK listener and pass
 * "close_payment" to notify.
 */
package vn.lanbevan.sdk.payment.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.me.billing.MeBillingActivity;
import com.me.utils.DownloadImageTask;

import java.util.ArrayList;
import java.util.List;

import vn.lanbevan.mobo.util.ResourceUtil;
import vn.lanbevan.sdk.payment.adapter.PaymentListAdapter;
import vn.lanbevan.sdk.payment.manager.PaymentDataManager;
import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;
import vn.lanbevan.sdk.payment.manager.PaymentUiConfig;
import vn.lanbevan.sdk.payment.model.PaymentInAppItem;
import vn.lanbevan.sdk.payment.model.PaymentListEntry;
import vn.lanbevan.sdk.payment.model.PaymentListItem;
import vn.lanbevan.sdk.payment.utils.PaymentLog;

public class PaymentMainDialog extends PaymentBaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by all instances and rebuilt by each populateContent; entries are
     * copied one-to-one in order, so positions match the manager's list.
     */
    private static List<PaymentListEntry> items;

    PaymentListAdapter adapter;

    ImageView logoView;
    TextView titleView, moboIdView, moboIdStartView, moboIdEndView;
    ListView listView;

    public static PaymentMainDialog newInstance() {
        return new PaymentMainDialog();
    }

    /**
     * Only the OK button gets a listener here, and it starts billing for this item.
     */
    private void showConfirmDialog(final PaymentInAppItem item) {
        new ActionDialog.Builder(getActivity())
                .setTitle("Xác nhận")
                .setContent(item.getConfirm())
                .setOkText("Confirm")
                .setCancelText("Cancel")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchBillingActivity(item);
                    }
                }).build().show();
    }

    private void bindViews(View view) {

        // header
        logoView = (ImageView) view.findViewById(ResourceUtil.getId("ivHeaderLogoMopay"));
        titleView = (TextView) view.findViewById(ResourceUtil.getId("tvMainTitle"));
        moboIdView = (TextView) view.findViewById(ResourceUtil.getId("tvHeaderMoboID"));
        moboIdStartView = (TextView) view.findViewById(ResourceUtil.getId("tvHeaderMoboID_Start"));
        moboIdEndView = (TextView) view.findViewById(ResourceUtil.getId("tvHeaderMoboID_End"));

        // content
        listView = (ListView) view.findViewById(ResourceUtil.getId("lvContent"));
        listView.setOnItemClickListener(this);

        // moboId header
        view.findViewById(ResourceUtil.getId("llHeaderMoboID")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header acts only when an SDK listener is set: it dismisses, reports code 1
                // with the session's moboId, then sends close to notify. With no listener, a tap
                // does nothing.
                if (PaymentUiConfig.getInstance().getSdkListener() != null) {
                    dismiss();
                    PaymentUiConfig.getInstance().getSdkListener().onSdkNotify("PaymentSDK_V2.5_201609090001", 1,
                            PaymentSessionHolder.getInstance().getSession().getMoboId());

                    // callback payment to close
                    if (notify != null) {
                        notify.callback("close_payment");
                    }
                }
            }
        });

        // exit sdk button
        view.findViewById(ResourceUtil.getId("ivClose")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whether or not a listener exists; the listener, if any, gets code 0
                // with an empty string.
                dismiss();

                if (PaymentUiConfig.getInstance().getSdkListener() != null) {
                    PaymentUiConfig.getInstance().getSdkListener().onSdkNotify("PaymentSDK_V2.5_201609090001", 0,
                            "");
                }

                // callback payment to close
                if (notify != null) {
                    notify.callback("close_payment");
                }
            }
        });
    }

    /**
     * Sends the item code, transaction id and the public key string resource as extras, and starts
     * the activity from the host activity without asking for a result, so the outcome does not
     * come back to this dialog.
     */
    private void launchBillingActivity(PaymentInAppItem item) {
        String itemId = item.getCode();
        String transactionId = item.getTransactionId();

        String publicKey = getActivity().getResources().getString(ResourceUtil.getStringId("google_inapp_public_key"));
        Intent in = new Intent(getActivity(), MeBillingActivity.class);
        Bundle extras = new Bundle();
        extras.putString("item_id", itemId);
        extras.putString("transaction_id", transactionId);
        extras.putString("google_inapp_public_key", publicKey);
        in.putExtras(extras);
        getActivity().startActivity(in);
    }

    /**
     * Copies title, action, icon and type from each PaymentListItem into a PaymentListEntry. On an
     * empty list, items becomes empty and the adapter, logo, title and moboId header are never
     * set, so the layout defaults remain.
     */
    private void populateContent() {

        // populate data to list view
        List<PaymentListItem> localItems = PaymentDataManager.getInstance().getPaymentData().getItems();
        items = new ArrayList<>();

        if (localItems.size() > 0) {
            for (int i = 0; i < localItems.size(); i++) {
                PaymentListEntry entry = new PaymentListEntry();
                entry.setTitle(localItems.get(i).getTitle());
                entry.setAction(localItems.get(i).getAction());
                entry.setIcon(localItems.get(i).getIcon());
                entry.setType(localItems.get(i).getType());
                items.add(entry);
            }

            adapter = new PaymentListAdapter(getActivity(), items);
            listView.setAdapter(adapter);

            // populate logo
            new DownloadImageTask(logoView).execute(PaymentDataManager.getInstance().getPaymentData().getIcon());

            // populate title
            titleView.setText(PaymentDataManager.getInstance().getPaymentData().getTitle());
            titleView.setTextColor(0xFF3D3D3D);
            titleView.setTypeface(PaymentUiConfig.getInstance().getTypeface(), Typeface.BOLD);

            // populate moboId
            moboIdView.setText("moboId: " + PaymentSessionHolder.getInstance().getSession().getMoboId());
            moboIdView.setTextColor(0xFF8D8D8D);
            moboIdView.setTypeface(PaymentUiConfig.getInstance().getTypeface(), Typeface.BOLD);

            moboIdStartView.setTextColor(0xFF8D8D8D);
            moboIdStartView.setTypeface(PaymentUiConfig.getInstance().getTypeface(), Typeface.BOLD);

            moboIdEndView.setTextColor(0xFF8D8D8D);
            moboIdEndView.setTypeface(PaymentUiConfig.getInstance().getTypeface(), Typeface.BOLD);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId("payment_main_dialog"), container, false);

        bindViews(view);
        populateContent();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<PaymentListItem> localItems = PaymentDataManager.getInstance().getPaymentData().getItems();

        PaymentListEntry item = items.get(position);
        PaymentLog.debug("Item click: " + item.getType());
        // The entry carries no in-app item, so it is fetched from the manager's list at the same
        // position.
        if ("pay_inapp".equalsIgnoreCase(item.getType())) {
            // Assumes every pay_inapp item carries its in-app item.
            PaymentInAppItem inAppItem = localItems.get(position).getInAppItem();
            showConfirmDialog(inAppItem);
        }
    }
}
