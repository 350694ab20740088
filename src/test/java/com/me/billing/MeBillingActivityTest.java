/*
 * Two Robolectric tests drive the Google Play flow through the host game. They open the payment
 * list, confirm the first row and check the billing intent it starts. They then check that an
 * unpaid run finishes at once, and that a paid run is verified by the server. The second test
 * stops the server during verification and checks the retry path.
 */
package com.me.billing;

import static drariren.vn.game.mobo.GameHost.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import drariren.vn.game.mobo.GameActivityYN;
import drariren.vn.game.mobo.GameHost;
import drariren.vn.game.mobo.R;
import vn.lanbevan.mobo.sdk.MoboSDK;

public class MeBillingActivityTest extends GameHost {

	/** Picks the Google Play row of the payment list and confirms: what starts the billing. */
	private Intent confirmGooglePlayRow() throws Exception {
		GameActivityYN game = startGame().get();
		MoboSDK.getInstance().callPayment();
		ListView rows = awaitPaymentList(game).getView().findViewById(R.id.lvContent);
		// The first row is the Google Play option, and clicking it opens the confirm dialog with
		// the item's confirm text.
		rows.performItemClick(null, 0, 0);
		assertEquals("Mua 20 ngọc với giá 20.000đ?", dialogText(R.id.dlg_action_tv_message));
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_action_ok_button).performClick();
		// Confirming starts the billing activity; its intent is returned for the tests to replay.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void unpaidFinishesAndPaidReceiptIsCheckedByTheServer() throws Exception {
		Intent billing = confirmGooglePlayRow();
		assertEquals(MeBillingActivity.class.getName(), billing.getComponent().getClassName());
		assertEquals("vn.mobo.gem20", billing.getStringExtra("item_id"));
		assertEquals("", billing.getStringExtra("google_inapp_public_key"));

		// With no purchase allowed, the activity finishes right after setup.
		assertTrue(Robolectric.buildActivity(MeBillingActivity.class, billing).setup().get().isFinishing());

		// the unpaid run sent nothing, so the transaction is still unused
		IabHelper.allowOnePurchase();
		MeBillingActivity paid = Robolectric.buildActivity(MeBillingActivity.class, billing).setup().get();
		// Waits for the verify call to answer and show its dialog.
		idleUntil(() -> dialogText(R.id.dlg_submit_tv_message) != null);
		// The success dialog names the sku, and the activity then finishes.
		assertEquals("Thanh toán thành công: vn.mobo.gem20", dialogText(R.id.dlg_submit_tv_message));
		assertTrue(paid.isFinishing());
	}

	@Test
	public void failedCheckOffersARetryThatSendsTheReceiptAgain() throws Exception {
		Intent billing = confirmGooglePlayRow();
		// With the server down, the verify call fails and the retry dialog appears.
		server.stop();
		IabHelper.allowOnePurchase();
		Robolectric.buildActivity(MeBillingActivity.class, billing).setup();
		idleUntil(() -> dialogText(R.id.dlg_submit_tv_message) != null);
		assertEquals("Lỗi kết nối, nhấn Ok để xác nhận thanh toán!!!", dialogText(R.id.dlg_submit_tv_message));

		// a server started afresh has issued no transaction, and says so
		startServer();
		Dialog retry = ShadowDialog.getLatestDialog();
		retry.findViewById(R.id.dlg_submit_button).performClick();
		// Waits until the retry's answer has replaced the retry dialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() != retry);
		// The server rejects the receipt's transaction, and its message is shown.
		assertEquals("Giao dịch không hợp lệ", dialogText(R.id.dlg_submit_tv_message));
	}
}
