package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The app's backend cannot be had; this is its working replacement. It answers
 * POST /Public/demo/?service=Module.Name (names compared without case) with form parameters in and
 * {"ret":200,"data":...,"msg":...} out, keeps its state in memory, seeded from stubs/server/seed.json, serves the images whose URLs it hands out under /img/
 * and a small page under /Home/ for the app's web screens. The services are in Services and its domains.
 * Start it on a port: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.Backend -Dexec.args=8080
 */
public class Backend {

	/** A service: the form parameters in, the whole answer out. */
	public interface Service {
		Map<String, Object> call(Map<String, String> params);
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	private final HttpServer http;
	private final Map<String, Service> services = new HashMap<>();
	/** The tables: name to rows, each row a map of field to value. */
	final Map<String, List<Map<String, Object>>> tables;
	/** Images by name: uploaded ones hold their bytes, seeded ones are drawn on request. */
	final Map<String, byte[]> images = new HashMap<>();
	/** The address this server is reached at, for the image URLs it hands out. */
	String base;

	public Backend(int port) throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
			tables = GSON.fromJson(in,
					new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() {}.getType());
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newSingleThreadExecutor());
		http.createContext("/Public/demo/", this::answer);
		http.createContext("/img/", this::image);
		http.createContext("/Home/", this::page);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		Services.register(this);
	}

	public static Backend start(int port) throws IOException {
		Backend backend = new Backend(port);
		backend.http.start();
		return backend;
	}

	public void stop() {
		http.stop(0);
	}

	/** The address the app's setting sjwz.server takes. */
	public String url() {
		return base;
	}

	void add(String name, Service service) {
		services.put(name.toLowerCase(Locale.ROOT), service);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		Map<String, String> params = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		Service service = services.get(query.getOrDefault("service", "").toLowerCase(Locale.ROOT));
		Map<String, Object> answer;
		if (service == null) {
			answer = answer(400, null, "unknown service " + query.get("service"));
		} else {
			answer = service.call(params);
		}
		send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/img/".length());
		byte[] bytes = images.get(name);
		send(exchange, 200, "image/png", bytes != null ? bytes : Placeholder.png(name));
	}

	/** The web pages the app's web screens load (/Home/ShopHome/index): one small page. */
	private void page(HttpExchange exchange) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>店铺主页</title></head>"
				+ "<body><h1>店铺主页</h1><p>看广告、分享、领代金券赚威币，威币可兑换话费、Q币和现金。</p></body></html>";
		send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, Object> answer(int ret, Object data, String msg) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("ret", ret);
		answer.put("data", data);
		answer.put("msg", msg);
		return answer;
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> form = new HashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return form;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend replacement listening at " + backend.url());
	}
}
