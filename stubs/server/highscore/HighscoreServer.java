// Stand-in for the game's online highscore server, in memory: one table a game type.
// POST /android/mult_highscore_send_<type>.php with the form fields name and score stores an entry;
// POST /android/mult_highscore_get_<type>.php answers the table's ten best, highest first, as
// name||score entries joined by %. Start it with: java stubs/server/highscore/HighscoreServer.java
package highscore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class HighscoreServer {

	private static final Pattern PATH = Pattern.compile("/android/mult_highscore_(send|get)_(\\w+)\\.php");

	private final Map<String, List<Map.Entry<String, Integer>>> tables = new HashMap<>();

	public static HttpServer start(int port) throws IOException {
		HighscoreServer store = new HighscoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android/", store::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(80);
		System.out.println("highscore server on 127.0.0.1:80");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
		String body = "";
		int status = 200;
		if (!matcher.matches()) {
			status = 404;
		} else {
			List<Map.Entry<String, Integer>> table = tables.computeIfAbsent(matcher.group(2), t -> new ArrayList<>());
			if (matcher.group(1).equals("send")) {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				try {
					table.add(Map.entry(form.getOrDefault("name", ""), Integer.parseInt(form.get("score"))));
				} catch (NumberFormatException e) {
					status = 400;
				}
			} else {
				body = table.stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
						.map(e -> e.getKey() + "||" + e.getValue()).collect(Collectors.joining("%"));
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}
}
