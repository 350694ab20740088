/*
 * Inflates the row layout by name, so the SDK carries no R class. The super call passes 0 as the
 * resource because getView does its own inflating and never uses it.
 */
package vn.lanbevan.sdk.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.utils.DownloadImageTask;

import java.util.List;

import vn.lanbevan.mobo.util.ResourceUtil;
import vn.lanbevan.sdk.payment.model.PaymentListEntry;

/**
 * One row per payment option: its icon, loaded from its url, and its title.
 */
public class PaymentListAdapter extends ArrayAdapter<PaymentListEntry> {

    public PaymentListAdapter(Context context, List<PaymentListEntry> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is, and both its icon and title are set again below.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("payment_list_item"), parent, false);
        }
        PaymentListEntry entry = getItem(position);
        // A new download starts each time a row is bound, even for a reused view, and sets the
        // icon when it finishes.
        new DownloadImageTask((ImageView) view.findViewById(ResourceUtil.getId("ivItemIcon"))).execute(entry.getIcon());
        ((TextView) view.findViewById(ResourceUtil.getId("tvItemTitle"))).setText(entry.getTitle());
        return view;
    }
}
