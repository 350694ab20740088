/*
 * Follows MoboSDK.callPayment and the sign-in into their error paths: a token the server no longer
 * knows, a server that is down, and a new start while it is down. Each ends in the submit dialog,
 * whose message dialogText reads.
 */
package vn.lanbevan.mobo.sdk;

import static drariren.vn.game.mobo.GameHost.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import drariren.vn.game.mobo.GameActivityYN;
import drariren.vn.game.mobo.GameHost;
import drariren.vn.game.mobo.R;

public class MoboSDKTest extends GameHost {

	@Test
	public void unknownTokenStoppedServerAndFailedSignInEndInASubmitDialog() throws Exception {
		// Signs in once so that a token exists for the restarted server to reject.
		startGame();
		// a server started afresh knows no token
		server.stop();
		// The restarted server answers the payment list with the invalid session message checked
		// below.
		startServer();
		MoboSDK.getInstance().callPayment();
		idleUntil(() -> dialogText(R.id.dlg_submit_tv_message) != null);
		assertEquals("Phiên đăng nhập không hợp lệ", dialogText(R.id.dlg_submit_tv_message));

		server.stop();
		MoboSDK.getInstance().callPayment();
		// The earlier dialog already has a message, so this waits for the new one; only its start
		// is fixed.
		idleUntil(() -> dialogText(R.id.dlg_submit_tv_message).startsWith("Lỗi kết nối"));
		assertTrue(dialogText(R.id.dlg_submit_tv_message).startsWith("Lỗi kết nối"));

		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_submit_button).performClick();
		// With the server down the sign-in fails, so startGame returns because a dialog shows, the
		// token stays empty and the dialog carries the connection error.
		startGame();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", GameActivityYN.current_accessToken);
		assertTrue(dialogText(R.id.dlg_submit_tv_message).startsWith("Lỗi kết nối"));
	}
}
