/*
 * Stand-in for the account and payment server, which can't be had here: one small JDK HTTP server
 * with sign-in, the payment list (from payment_list.json beside it, with fresh transaction ids),
 * the receipt check, the payment web page and the icon files that the list links. Each start
 * begins with fresh state.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import vn.sdk.lib.TOTPUtils;

/**
 * One handler serves every path: /icons/ paths return the matching resource beside this class, and
 * /payment/home returns a page that accepts a link only for a known access token, an otp equal to
 * TOTPUtils.getCode for now or for 30 seconds earlier, and a token equal to TOTPUtils.getToken
 * over the LINK_PARAMS values in order followed by the otp. Other paths read a URL-encoded form
 * body and answer JSON, or 404 for unknown paths. Sign-in adds a random token, the list needs a
 * known token and records each in_app_item's transaction id, and verify removes that id. Runtime
 * and security exceptions become a 500 carrying the exception text.
 */
public class MoboServerStub {

	// the payment link's parameters, in the order that its token signs them
	private static final String[] LINK_PARAMS = {"access_token", "channel", "version", "sdk_version", "device_id", "app",
			"telco", "user_agent", "platform", "ip_user", "package_name", "tracking_info", "channel_cfg", "request_time",
			"lang", "info"};

	private final HttpServer server;
	private final String base, secret;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	// transaction id -> "access token sku" that it was issued for
	private final Map<String, String> transactions = new ConcurrentHashMap<>();
	private final AtomicInteger counter = new AtomicInteger();

	/** Listens on the port of base, for example http://localhost:8089/, and signs with secret. */
	public static MoboServerStub start(String base, String secret) throws IOException {
		return new MoboServerStub(base, secret);
	}

	private MoboServerStub(String base, String secret) throws IOException {
		this.base = base;
		this.secret = secret;
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(base).getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/icons/")) {
				try (InputStream icon = getClass().getResourceAsStream(path.substring(1))) {
					if (icon == null) {
						send(exchange, 404, "text/plain", "no such icon");
					} else {
						send(exchange, 200, "image/png", icon.readAllBytes());
					}
				}
			} else if (path.equals("/payment/home")) {
				send(exchange, 200, "text/html; charset=utf-8", page(params(exchange.getRequestURI().getRawQuery())));
			} else {
				Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				JsonObject answer = switch (path) {
					case "/login" -> signIn(form, exchange);
					case "/payment/list" -> paymentList(form.get("access_token"));
					case "/payment/verify" -> verify(form);
					default -> null;
				};
				if (answer == null) {
					send(exchange, 404, "text/plain", "not found");
				} else {
					send(exchange, 200, "application/json; charset=utf-8", answer.toString());
				}
			}
		} catch (RuntimeException | GeneralSecurityException e) {
			send(exchange, 500, "text/plain", e.toString());
		}
	}

	private JsonObject signIn(Map<String, String> form, HttpExchange exchange) {
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		JsonObject answer = result(0, "Đăng nhập thành công");
		answer.addProperty("access_token", token);
		answer.addProperty("mobo_id", String.valueOf(100000 + counter.incrementAndGet()));
		answer.addProperty("time", System.currentTimeMillis() / 1000);
		answer.addProperty("ip_user", exchange.getRemoteAddress().getAddress().getHostAddress());
		answer.addProperty("channel", "mobo");
		answer.addProperty("channel_cfg", "default");
		answer.addProperty("tracking_info", "device:" + form.get("device_id"));
		return answer;
	}

	private JsonObject paymentList(String token) throws IOException {
		if (!tokens.contains(token)) {
			return result(1, "Phiên đăng nhập không hợp lệ");
		}
		String json;
		try (InputStream data = getClass().getResourceAsStream("payment_list.json")) {
			json = new String(data.readAllBytes(), StandardCharsets.UTF_8);
		}
		JsonObject answer = JsonParser.parseString(json.replace("{base}", base)).getAsJsonObject();
		for (JsonElement item : answer.getAsJsonArray("items")) {
			JsonObject inApp = item.getAsJsonObject().getAsJsonObject("in_app_item");
			if (inApp != null) {
				String transactionId = "TX" + counter.incrementAndGet();
				transactions.put(transactionId, token + " " + inApp.get("code").getAsString());
				inApp.addProperty("transaction_id", transactionId);
			}
		}
		answer.addProperty("code", 0);
		answer.addProperty("message", "OK");
		return answer;
	}

	/** A receipt counts once, for the token and the sku that its transaction was issued for. */
	private JsonObject verify(Map<String, String> form) {
		String sku = JsonParser.parseString(form.get("receipt")).getAsJsonObject().get("mSku").getAsString();
		if (transactions.remove(form.get("transaction_id"), form.get("access_token") + " " + sku)) {
			return result(0, "Thanh toán thành công: " + sku);
		}
		return result(2, "Giao dịch không hợp lệ");
	}

	/** The payment home page: it tells whether the link's otp and token match its parameters. */
	private String page(Map<String, String> link) throws GeneralSecurityException {
		StringBuilder signed = new StringBuilder();
		for (String name : LINK_PARAMS) {
			signed.append(link.get(name));
		}
		String otp = link.get("otp");
		long now = System.currentTimeMillis() / 1000;
		boolean valid = otp != null && tokens.contains(link.get("access_token"))
				&& (otp.equals(TOTPUtils.getCode(secret, now)) || otp.equals(TOTPUtils.getCode(secret, now - 30)))
				&& TOTPUtils.getToken(secret, signed + otp).equals(link.get("token"));
		return "<html><body><h1>" + (valid ? "Link accepted" : "Link refused")
				+ "</h1><a href=\"close_payment\">Close</a></body></html>";
	}

	private static JsonObject result(int code, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("message", message);
		return result;
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
