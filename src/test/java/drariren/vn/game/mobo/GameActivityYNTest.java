/*
 * Drives GameActivityYN through sign-in, the role and logout calls, the payment list, the floating
 * button, the lifecycle and the back key, against the MoboServerStub that GameHost starts fresh
 * for each test. The engine classes only print what they are told, so System.out is swapped for a
 * buffer before each test and the assertions read what reached it. Work that the activity posts
 * runs only when the main looper is idled, which is why each check on engine text first waits in
 * idleUntil.
 */
package drariren.vn.game.mobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;

public class GameActivityYNTest extends GameHost {

	// what the engine stand-in prints
	private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void captureEngine() {
		console = System.out;
		// Autoflush is on, so each println is in the buffer as soon as it returns and the
		// idleUntil checks can see it.
		System.setOut(new PrintStream(engine, true));
	}

	@After
	public void releaseEngine() {
		// Restores the console, or the runner and later tests would keep printing into this test's
		// buffer.
		System.setOut(console);
	}

	@Test
	public void signsInAndTheEngineHearsLoginRoleAndLogout() throws Exception {
		GameActivityYN game = startGame().get();
		// The GameGLSurfaceView constructor sets mainView, so this proves the layout's glView is
		// the view the engine code reaches.
		assertSame(game.findViewById(R.id.glView), com.eazygame.GameGLSurfaceView.mainView);
		String token = GameActivityYN.current_accessToken;
		// The static token and the session that payments use must hold the same sign-in.
		assertEquals(token, PaymentSessionHolder.getInstance().getSession().getAccessToken());

		GameActivityYN.RegisterLogin();
		// The login reaches the engine only after posted work runs, so the check waits for the
		// line carrying the token.
		idleUntil(() -> engine.toString().contains("nativeGameLogin " + token));
		assertTrue(engine.toString().contains("nativeGameLogin " + token));

		GameActivityYN.loginGameRole("7", "Kiem", "s1");
		// The role is expected as JSON with keys in this exact order, since the comparison is on
		// the whole string.
		assertEquals("{\"character_id\":\"7\",\"character_name\":\"Kiem\",\"server_id\":\"s1\"}",
				PaymentSessionHolder.getInstance().getInfo());

		GameActivityYN.GameLogout();
		idleUntil(() -> engine.toString().contains("nativeGameLogout"));
		// Logout must clear the session as well as tell the engine.
		assertNull(PaymentSessionHolder.getInstance().getSession());
		assertTrue(engine.toString().contains("nativeGameLogout"));
	}

	@Test
	public void payActivityListsTheServerRows() throws Exception {
		GameActivityYN game = startGame().get();
		GameActivityYN.ShowPayActivity();
		ListView rows = awaitPaymentList(game).getView().findViewById(R.id.lvContent);
		// Two rows, as the server's payment list serves them; row 1's title comes from that list.
		assertEquals(2, rows.getAdapter().getCount());
		TextView title = rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvItemTitle);
		assertEquals("Thẻ cào", title.getText().toString());
	}

	@Test
	public void meButtonComesAndGoesAndLifecycleReachesEngineAndSdk() throws Exception {
		ActivityController<GameActivityYN> controller = startGame();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		GameActivityYN.ShowMoboButton();
		// Child 0 of the content view is already there, so the button added by ShowMoboButton is
		// child 1.
		assertEquals("Me", ((Button) content.getChildAt(1)).getText().toString());
		// Tapping the button opens the payment list, which the wait then finds.
		content.getChildAt(1).performClick();
		awaitPaymentList(controller.get());
		GameActivityYN.CloseMoboButton();
		// Closing leaves only the one original child.
		assertEquals(1, content.getChildCount());

		GameActivityYN.ShowMoboButton();
		controller.pause().resume();
		// Pausing must reach both the renderer and the sound calls, whose prints land in the
		// buffer.
		assertTrue(engine.toString().contains("nativeOnPause"));
		assertTrue(engine.toString().contains("SoundManager.OnPause"));
		controller.pause().stop().destroy();
		// The button shown before the pause is gone after destroy, so teardown removes it even
		// without CloseMoboButton.
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		GameActivityYN game = startGame().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// True means the activity handles the key itself and shows the exit dialog, instead of
		// letting the activity finish.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Thoát Game", shadowOf(dialog).getTitle().toString());
		assertEquals(R.drawable.ic_launcher_app, shadowOf(dialog).getIconId());
		assertEquals("Hủy", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// The negative button only dismisses; the game keeps running.
		assertFalse(game.isFinishing());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
		// ShadowProcess records the kill of the current process instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
