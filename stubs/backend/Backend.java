// Stand-in for the app's backend (backend.example and api.example cannot be had here): serves
// api.php and /images/ from the files in stubs/backend/ on the JDK's HttpServer.
// Alone: java stubs/backend/Backend.java PORT (from the repo root).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Backend {
	static final Path DIR = Paths.get("stubs", "backend");
	HttpServer server;
	volatile long changed;
	Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
	Random random = new Random();

	public static void main(String[] args) throws IOException {
		System.out.println("Backend at " + start(Integer.parseInt(args[0])).url());
	}

	public static Backend start(int port) throws IOException {
		final Backend b = new Backend();
		b.changed = Files.getLastModifiedTime(DIR.resolve("data/content.json")).toMillis();
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		b.server.createContext("/api.php", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				send(e, 200, "application/json; charset=utf-8", b.api(query(e)).getBytes("UTF-8"));
			}
		});
		b.server.createContext("/images/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				Path f = DIR.resolve("images").resolve(Paths.get(e.getRequestURI().getPath()).getFileName());
				if (Files.isRegularFile(f))
					send(e, 200, "image/png", Files.readAllBytes(f));
				else
					send(e, 404, "text/plain", new byte[0]);
			}
		});
		b.server.start();
		return b;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void contentChanged() {
		changed = System.currentTimeMillis();
	}

	public String codeFor(String phone) {
		return codes.get(phone);
	}

	String api(Map<String, String> q) throws IOException {
		String api = q.get("api"), phone = q.get("phone1");
		if (!"1".equals(q.get("appid")))
			return refuse("unknown appid");
		if ("get_settings_2".equals(api))
			return read("settings.json");
		if ("get_updates_2".equals(api))
			return read("content.json");
		if ("update".equals(api)) {
			long time = 0;
			try {
				time = Long.parseLong(q.get("time"));
			} catch (NumberFormatException e) {
			}
			return ok("{\"update\":\"" + (changed > time) + "\"}");
		}
		if ("register".equals(api)) {
			if (phone == null || phone.length() == 0)
				return refuse("phone number required");
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(phone, code);
			System.out.println("SMS to " + phone + ": your code is " + code);
			return ok("\"SENT\"");
		}
		if ("verify".equals(api)) {
			String code = codes.get(phone);
			return code != null && code.equals(q.get("code")) ? ok("\"SUCCESS\"") : refuse("wrong code");
		}
		return refuse("unknown api");
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(DIR.resolve("data").resolve(name)), "UTF-8")
				.replace("\"images/", "\"" + url() + "/images/");
	}

	static String ok(String result) {
		return "{\"status\":\"ok\",\"result\":" + result + "}";
	}

	static String refuse(String remark) {
		return "{\"status\":\"error\",\"remark\":\"" + remark + "\"}";
	}

	static Map<String, String> query(HttpExchange e) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = e.getRequestURI().getRawQuery();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0)
					q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		return q;
	}

	static void send(HttpExchange e, int status, String type, byte[] body) throws IOException {
		e.getResponseHeaders().set("Content-Type", type);
		e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = e.getResponseBody();
		out.write(body);
		out.close();
	}
}
