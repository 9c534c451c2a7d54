/*
 * Stand-in for the app's backend server: answers RequestMaker's two calls from stubs/server/home-data.txt.
 * Alone: java stubs/server/stubserver/StubServer.java [port] [data file]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static final int PAGE_SIZE = 5;
	static final String OK = "{\"respCode\":\"0\",\"respDesc\":\"success\"";
	/** The behaviour-log uploads received, as form fields. */
	public final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());
	private final List<String> list = new ArrayList<>(), focusList = new ArrayList<>();
	private final HttpServer server;

	/** Each line of the data file is "list {json}" or "focus {json}". */
	public StubServer(int port, Path data) throws IOException {
		for (String line : Files.readAllLines(data, UTF_8)) {
			(line.startsWith("list ") ? list : focusList).add(line.substring(line.indexOf(' ') + 1));
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/home/focus", exchange -> reply(exchange, home(form(exchange).get("page"))));
		server.createContext("/log/behavior", exchange -> {
			uploads.add(form(exchange));
			System.out.println("behaviour log upload: " + uploads.get(uploads.size() - 1));
			reply(exchange, OK + "}");
		});
		server.start();
	}

	String home(String page) {
		int pages = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE, number = page != null && page.matches("\\d{1,9}") ? Integer.parseInt(page) : 0;
		if (number < 1 || number > Math.max(pages, 1)) {
			return "{\"respCode\":\"1\",\"respDesc\":\"no such page\"}";
		}
		List<String> rows = list.subList((number - 1) * PAGE_SIZE, Math.min(number * PAGE_SIZE, list.size()));
		return OK + ",\"data\":{\"totalPages\":" + pages + ",\"list\":[" + String.join(",", rows) + "],\"focusList\":["
				+ String.join(",", focusList) + "]}}";
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				form.put(keyValue[0], URLDecoder.decode(keyValue[1], UTF_8));
			}
		}
		return form;
	}

	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		new StubServer(port, Path.of(args.length > 1 ? args[1] : "stubs/server/home-data.txt"));
		System.out.println("stub server on http://localhost:" + port + "/");
	}
}
