/*
 * Shared setup for the Robolectric tests and the StartGame entry: before each test it starts
 * MoboServerStub on the port of the server_url string with the secretkey_id secret, and stops it
 * after, so every test meets a server with no tokens or transactions. startGame builds
 * GameActivityYN through its full start and waits until its sign-in ends; the other helpers run
 * the main looper's queued work and wait for dialogs. The @RunWith here is inherited, so
 * subclasses need none of their own.
 */
package drariren.vn.game.mobo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.server.MoboServerStub;
import vn.lanbevan.sdk.payment.view.PaymentMainDialog;

/**
 * Does the Android host's part for the start and the tests: the server stand-in at the server_url
 * setting, fresh for each run, and GameActivityYN created and set up as Android does it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {

	/**
	 * Replaced for each test; a test may stop it and call startServer again to get a server that
	 * knows no earlier token.
	 */
	protected MoboServerStub server;

	@Before
	public void startServer() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		// The app and the server read the same two strings, so the app's requests reach this port
		// and both sides compute the same codes from one secret.
		server = MoboServerStub.start(context.getString(R.string.server_url), context.getString(R.string.secretkey_id));
	}

	@After
	public void stopServer() {
		// Frees the port, which the next test's start needs.
		server.stop();
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds; on timeout it returns without failing
		// and the caller's assertions report the problem.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		// One last run picks up work posted by the step that made done true.
		idle();
	}

	/** The game, once its sign-in has handed back a token or shown why it failed. */
	public static ActivityController<GameActivityYN> startGame() throws InterruptedException {
		// The field is static and may still hold an earlier test's token, which would end the wait
		// below at once.
		GameActivityYN.current_accessToken = "";
		ActivityController<GameActivityYN> game = Robolectric.buildActivity(GameActivityYN.class).setup();
		// Ends either way: a non-empty token means success, a showing dialog means the sign-in
		// failed and says why.
		idleUntil(() -> !GameActivityYN.current_accessToken.isEmpty()
				|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return game;
	}

	/** Runs what the main looper holds now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog fragment shown under tag, once it shows. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T awaitDialog(Activity activity, String tag) throws InterruptedException {
		// Idles first so fragment transactions already queued are committed before the first
		// lookup.
		idle();
		idleUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
		// The cast is unchecked: a wrong T fails only where the caller uses the result, with
		// ClassCastException.
		return (T) activity.getFragmentManager().findFragmentByTag(tag);
	}

	/** The payment list, once it has loaded and shows. */
	public static PaymentMainDialog awaitPaymentList(Activity activity) throws InterruptedException {
		return awaitDialog(activity, "PaymentMainDialog");
	}

	/** The text of a view of the latest dialog, or null. */
	public static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog has shown yet or the latest dialog has no view with that id.
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}
}
