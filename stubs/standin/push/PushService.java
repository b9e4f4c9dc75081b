// Stand-in for the push SDK's push service (it commands devices and is not rebuilt): a loopback
// HTTP server that records every request the SDK sends and answers as the SDK expects. A
// registration, engagement, conversion, event batch or crash report is accepted (202) when it
// carries what the SDK always sends, else refused (400); an email conversion gets 200; a /pub/acc,
// /pub/cc, /pub/pacc or /pub/pcc link gets 200 with the JSON the SDK reads, worked out from the
// link: its "dl" (deep link) or "wl" (web link) parameter as mobileDeepLinkUrl or webLinkUrl, its
// _ri_ and _ei_, and max-age. Start: java standin.push.PushService [port] (0 or none: any free
// port); it prints its base URL, then each request as it arrives.
package standin.push;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushService {

    /** One request as it arrived, with the status it was answered. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Headers headers;
        public int status;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            body = read(exchange.getRequestBody());
            headers = exchange.getRequestHeaders();
        }

        /** The form fields of the body and the query's parameters. */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            String form = (query == null ? "" : query) + "&" + (body.startsWith("{") ? "" : body);
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
            return params;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " -> " + status
                    + (body.isEmpty() ? "" : "\n    " + body);
        }
    }

    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private PrintStream out;

    /** Starts on loopback at the port (0 = any free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What has arrived so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String answer = "";
        Map<String, String> params = request.params();
        switch (request.path.matches("/pub/p?a?cc") ? "link" : request.path) {
            case "/register/":
            case "/unregister/":
                request.status = accept(params, 202, "ak", "di", "dt");
                break;
            case "/engagement/":
            case "/conversion/":
                request.status = accept(params, 202, "ak", "di");
                break;
            case "/email_conversion/":
                request.status = accept(params, 200, "_ri_", "_ei_");
                break;
            case "/batch/":
                request.status = json(request.body).has("events") ? 202 : 400;
                break;
            case "/crash_report/":
                request.status = json(request.body).has("crashLogs") ? 202 : 400;
                break;
            case "link":
                answer = resolveLink(request, params);
                break;
            default:
                request.status = 404;
        }
        requests.add(request);
        if (out != null) {
            out.println(request);
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", answer.isEmpty() ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(request.status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream body = exchange.getResponseBody();
        body.write(bytes);
        body.close();
    }

    private static int accept(Map<String, String> params, int status, String... required) {
        for (String key : required) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                return 400;
            }
        }
        return status;
    }

    private static JsonObject json(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The link's destination and ids, as the SDK's link listeners read them. */
    private static String resolveLink(Request request, Map<String, String> params) {
        String deepLink = params.get("dl");
        String webLink = params.get("wl");
        if (deepLink == null && webLink == null) {
            request.status = 404;
            return "";
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(deepLink != null ? "mobileDeepLinkUrl" : "webLinkUrl", deepLink != null ? deepLink : webLink);
        answer.put("_ri_", params.get("_ri_"));
        answer.put("_ei_", params.get("_ei_"));
        answer.put("max-age", 86400);
        request.status = 200;
        return new Gson().toJson(answer);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        PushService service = new PushService();
        service.out = System.out;
        System.out.println("Push service stand-in at " + service.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
