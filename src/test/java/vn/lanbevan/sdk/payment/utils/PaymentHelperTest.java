/*
 * Checks PaymentHelper's signed payment link end to end, the time-based codes of TOTPUtils, and
 * how PaymentHelper reads network state. The link test rebuilds the otp and token from the link's
 * own parameters with the app's secret, then sends the link to the running server, whose page says
 * whether it accepts it. The network test turns off the connections that Robolectric's
 * ConnectivityManager reports and expects the helper to follow.
 */
package vn.lanbevan.sdk.payment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import drariren.vn.game.mobo.GameActivityYN;
import drariren.vn.game.mobo.GameHost;
import drariren.vn.game.mobo.R;
import vn.lanbevan.mobo.sdk.MoboSDK;
import vn.lanbevan.sdk.payment.model.PaymentSession;
import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;
import vn.sdk.lib.TOTPUtils;

public class PaymentHelperTest extends GameHost {

	@Test
	public void wapLinkCarriesTheSessionIsSignedAndTheServerAcceptsIt() throws Exception {
		GameActivityYN game = startGame().get();
		// Sets the info value that the link must carry.
		MoboSDK.getInstance().sendGameInfo("{\"character_id\":\"7\"}");
		PaymentSession session = PaymentSessionHolder.getInstance().getSession();
		String secret = game.getString(R.string.secretkey_id);
		String home = game.getString(R.string.server_url) + "payment/home";

		String link = PaymentHelper.buildWapLink(home);
		// Uses the session's time offset, the same clock the link is expected to use.
		long now = System.currentTimeMillis() / 1000 + session.getTimeOffset();
		// The extra one skips the question mark after home.
		String query = link.substring(home.length() + 1);
		List<String> params = Arrays.asList(query.split("&"));
		assertTrue(params.contains("access_token=" + session.getAccessToken()));
		assertTrue(params.contains("ip_user=" + session.getIpUser()));
		assertTrue(params.contains("info={\"character_id\":\"7\"}"));
		// The otp is second to last and the token last; the signed values are all the parameters
		// before them.
		String otp = params.get(params.size() - 2).substring("otp=".length());
		// The clock may cross a 30-second step between building and checking, so the previous
		// step's code counts too; the server page allows the same.
		assertTrue(otp.equals(TOTPUtils.getCode(secret, now)) || otp.equals(TOTPUtils.getCode(secret, now - 30)));
		StringBuilder signed = new StringBuilder();
		for (String param : params.subList(0, params.size() - 2)) {
			// Only values are joined, in link order: for a=1&b=2&otp=9 the token signs 1, 2 and 9
			// as 129.
			signed.append(param.substring(param.indexOf('=') + 1));
		}
		assertEquals("token=" + TOTPUtils.getToken(secret, signed + otp), params.get(params.size() - 1));

		// sent as a browser sends it, with the characters that a URL can't hold escaped
		URI page = new URI("http", URI.create(home).getAuthority(), URI.create(home).getPath(), query, null);
		String html = new String(page.toURL().openStream().readAllBytes(), StandardCharsets.UTF_8);
		// The page is accepted only if the server's own parameter order gives the same token, so
		// this also checks the link's order.
		assertTrue(html, html.contains("Link accepted"));
	}

	@Test
	public void totpMatchesRfc6238() throws Exception {
		// Fixed secret and times with known codes, so a change in the hashing, time step or
		// truncation fails here.
		assertEquals("287082", TOTPUtils.getCode("12345678901234567890", 59));
		assertEquals("081804", TOTPUtils.getCode("12345678901234567890", 1111111109));
	}

	@Test
	public void networkIsAvailableOnlyWhileConnected() throws Exception {
		GameActivityYN game = startGame().get();
		// Robolectric's default connectivity reports a connected network.
		assertTrue(PaymentHelper.isNetworkAvailable());
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// Both the wifi and the mobile entries must be disconnected before the helper reports
			// no network.
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertFalse(PaymentHelper.isNetworkAvailable());
	}
}
