/*
 * Opens the payment list, the web dialogs and the small action, submit and waiting dialogs inside
 * a started game, and records in order what they report. One list, heard, takes both the notify
 * callbacks passed to each call and the events of the SDK listener set on PaymentUiConfig, so each
 * assertion checks who hears what and in which order. Dialog fragments are found by tag once the
 * main looper has run their transactions.
 */
package vn.lanbevan.sdk.payment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import drariren.vn.game.mobo.GameActivityYN;
import drariren.vn.game.mobo.GameHost;
import drariren.vn.game.mobo.R;
import vn.lanbevan.mobo.sdk.MoboSDK;
import vn.lanbevan.sdk.payment.common.PaymentNotify;
import vn.lanbevan.sdk.payment.manager.PaymentRequestHolder;
import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;
import vn.lanbevan.sdk.payment.manager.PaymentUiConfig;
import vn.lanbevan.sdk.payment.utils.PaymentHelper;

public class PaymentDialogsTest extends GameHost {

	private final List<String> heard = new ArrayList<>();
	/**
	 * PaymentNotify takes one string, so heard::add makes the list record each notify message
	 * beside the listener's events.
	 */
	private final PaymentNotify notify = heard::add;

	private GameActivityYN game;

	private PaymentMainDialog openPaymentList() throws Exception {
		game = startGame().get();
		// Listener events are recorded as code, a colon and data, for example 1:100001.
		PaymentUiConfig.getInstance().setSdkListener((version, code, data) -> heard.add(code + ":" + data));
		MoboSDK.getInstance().callPayment(notify);
		return awaitPaymentList(game);
	}

	@Test
	public void mainDialogShowsHeaderAndReportsCloseAndMoboId() throws Exception {
		View view = openPaymentList().getView();
		assertEquals("Nạp Mobo", ((TextView) view.findViewById(R.id.tvMainTitle)).getText().toString());
		String moboId = PaymentSessionHolder.getInstance().getSession().getMoboId();
		assertEquals("moboId: " + moboId, ((TextView) view.findViewById(R.id.tvHeaderMoboID)).getText().toString());
		// Closing reports to the listener first, as code 0 with empty data, and then to the notify
		// as close_payment.
		view.findViewById(R.id.ivClose).performClick();
		assertEquals(List.of("0:", "close_payment"), heard);

		heard.clear();
		// The first list is closed, so this call must open a second one.
		MoboSDK.getInstance().callPayment(notify);
		PaymentMainDialog second = awaitPaymentList(game);
		second.getView().findViewById(R.id.llHeaderMoboID).performClick();
		idle();
		// Tapping the header sends the mobo id with code 1 and then closes the list as the close
		// button does.
		assertEquals(List.of("1:" + moboId, "close_payment"), heard);
		assertFalse(second.isAdded());
	}

	@Test
	public void webDialogClosesGoesBackAndReloadsHome() throws Exception {
		openPaymentList().getView().findViewById(R.id.ivClose).performClick();
		heard.clear();
		// The same home link that the request holds after the list loaded.
		String home = PaymentRequestHolder.getInstance().getRequest().getUrl();
		PaymentHelper.showWebViewDialog(game, "Nạp thẻ", home, notify);
		View view = awaitDialog(game, "PaymentWebViewDialog").getView();
		WebView web = view.findViewById(R.id.wvWebContent);
		// The first load is the bare home link, with no query.
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		assertEquals("Nạp thẻ", ((TextView) view.findViewById(R.id.tvWebMainTitle)).getText().toString());

		view.findViewById(R.id.ivWebHome).performClick();
		// The home button reloads home with the signed query that buildWapLink makes.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(home + "?access_token="));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("&otp="));

		// back returns to the payment list, which still reports to the same notify
		view.findViewById(R.id.ivWebBack).performClick();
		awaitPaymentList(game).getView().findViewById(R.id.ivClose).performClick();
		assertEquals(List.of("0:", "close_payment"), heard);

		heard.clear();
		PaymentHelper.showWebViewDialog(game, "Nạp thẻ", home, notify);
		// The web dialog's close reports exactly as the list's close does.
		awaitDialog(game, "PaymentWebViewDialog").getView().findViewById(R.id.ivWebClose).performClick();
		assertEquals(List.of("0:", "close_payment"), heard);

		heard.clear();
		PaymentHelper.showFullScreenWebViewDialog(game, "Nạp thẻ", home, notify);
		View full = awaitDialog(game, "PaymentWebViewFullScreenDialog").getView();
		assertEquals(home, shadowOf((WebView) full.findViewById(R.id.wvWebFullContent)).getLastLoadedUrl());
		full.findViewById(R.id.ivWebFullClose).performClick();
		idle();
		// The full-screen dialog's close reports nothing, yet removes its fragment.
		assertTrue(heard.isEmpty());
		assertEquals(null, game.getFragmentManager().findFragmentByTag("PaymentWebViewFullScreenDialog"));
	}

	@Test
	public void smallDialogsFallBackAndDismissBeforeTheirListener() throws Exception {
		game = startGame().get();
		// No title is set, so the title view is expected invisible and the buttons keep their
		// default texts.
		Dialog action = new ActionDialog.Builder(game).setContent("Mua?")
				.setOkListener(v -> heard.add("ok " + ShadowDialog.getLatestDialog().isShowing())).build();
		action.show();
		assertEquals(View.INVISIBLE, action.findViewById(R.id.dlg_action_tv_title).getVisibility());
		assertEquals("OK", ((TextView) action.findViewById(R.id.dlg_action_ok_button)).getText().toString());
		assertEquals("Hủy", ((TextView) action.findViewById(R.id.dlg_action_cancel_button)).getText().toString());
		action.findViewById(R.id.dlg_action_ok_button).performClick();
		assertEquals(List.of("ok false"), heard);

		Dialog submit = new SubmitDialog.Builder(game).setTitle("Thông báo").setOkText("Ok")
				.setOkListener(v -> heard.add("submit")).build();
		submit.show();
		assertEquals("Ok", ((TextView) submit.findViewById(R.id.dlg_submit_button)).getText().toString());
		submit.findViewById(R.id.dlg_submit_button).performClick();
		// The submit dialog is closed by its button before or while its listener runs.
		assertFalse(submit.isShowing());
		assertEquals(List.of("ok false", "submit"), heard);

		// a hide before the posted show has run means that it never shows
		WaitingDialog.show(game);
		WaitingDialog.hide();
		idle();
		// No waiting dialog was made, so the latest dialog is still the submit dialog.
		assertSame(submit, ShadowDialog.getLatestDialog());
		WaitingDialog.show(game);
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_iv_waiting) != null);
		// two shows in a row leave one waiting dialog, which hide() dismisses
		WaitingDialog.show(game);
		WaitingDialog.show(game);
		idle();
		WaitingDialog.hide();
		// Every dialog Robolectric saw shown, earlier ones included, must be closed now.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}
}
