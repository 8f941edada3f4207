/*
 * Stand-in for the promoter backend at http://api.example/, which can't be had here. It keeps its
 * state in memory and answers the five calls the SDK makes, with the same rules:
 *   java stubs/PromoterBackend.java PORT
 * then run the client with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so that it reaches
 * this server with the absolute URIs http://api.example/v1/expand/... . The tests start it
 * in-process on a free port.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class PromoterBackend {
	static final int OK = 100000;
	static final int REFUSED = 100001;

	// Players are keyed by (appId, userId), codes by (appId, code).
	private final Map<List<String>, String> ownCodes = new HashMap<>();
	private final Map<List<String>, String> codeOwners = new HashMap<>();
	private final Set<List<String>> boundInvitees = new HashSet<>();
	private final Map<List<String>, Integer> boundPlayers = new HashMap<>();
	private final Map<List<String>, Integer> unclaimedPlayers = new HashMap<>();
	private final Set<List<String>> invitedClaimed = new HashSet<>();

	public static void main(String[] args) throws IOException {
		new PromoterBackend().serve(Integer.parseInt(args[0]));
		System.out.println("promoter backend stand-in on 127.0.0.1:" + args[0]);
	}

	/** Serves on 127.0.0.1; port 0 takes a free one. One thread handles the calls in turn. */
	public HttpServer serve(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] nameValue = pair.split("=", 2);
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
			String json = answer(exchange.getRequestURI().getPath(), form);
			if (null == json) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			if (null != accepted && accepted.contains("gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(body);
				}
				body = zipped.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** The JSON answer to one call, or null for a path that isn't one of the five. */
	String answer(String path, Map<String, String> form) {
		String app = form.getOrDefault("appId", "");
		String user = form.getOrDefault("userId", "");
		List<String> player = List.of(app, user);
		if (!path.startsWith("/v1/expand/")) {
			return null;
		}
		if (app.isEmpty() || user.isEmpty()) {
			return result(REFUSED);
		}
		switch (path.substring("/v1/expand/".length())) {
		case "page_info.do":
			return "{\"code\":" + OK + ",\"count\":" + boundPlayers.getOrDefault(player, 0) + "}";
		case "become_expand.do":
			if (!ownCodes.containsKey(player)) {
				String code = "PR" + (10001 + ownCodes.size());
				ownCodes.put(player, code);
				codeOwners.put(List.of(app, code), user);
			}
			return "{\"code\":" + OK + ",\"expandCode\":\"" + ownCodes.get(player) + "\"}";
		case "expand_user.do":
			String owner = codeOwners.get(List.of(app, form.getOrDefault("expandCode", "")));
			if (null == owner || owner.equals(user) || boundInvitees.contains(player)) {
				return result(REFUSED);
			}
			boundInvitees.add(player);
			boundPlayers.merge(List.of(app, owner), 1, Integer::sum);
			unclaimedPlayers.merge(List.of(app, owner), 1, Integer::sum);
			return result(OK);
		case "to_expand_reward.do":
			return result(boundInvitees.contains(player) && invitedClaimed.add(player) ? OK : REFUSED);
		case "expand_reward.do":
			if (unclaimedPlayers.getOrDefault(player, 0) == 0) {
				return result(REFUSED);
			}
			unclaimedPlayers.put(player, 0);
			return result(OK);
		default:
			return null;
		}
	}

	private static String result(int code) {
		return "{\"code\":" + code + "}";
	}
}
