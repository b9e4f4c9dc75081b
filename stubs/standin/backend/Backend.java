package standin.backend;

import bv.br.com.rhapps.utils.CryptoUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend (https://backend.example, not to be had here): a loopback HTTP
 * server with the JDK's httpserver. POST /rhapp/login decrypts the credentials with the app's
 * CryptoUtils, finds the employee by login and CPF digits in employees.json and answers the
 * employee encrypted; GET /rhapp/apps checks the bearer token and answers the config and apps of
 * apps.json. Refusals are 401 with a MessageResponse JSON.
 */
public class Backend {

    private static final Gson GSON = new Gson();

    private final JsonArray employees = load("employees.json", JsonArray.class);
    private final JsonObject apps = load("apps.json", JsonObject.class);
    private HttpServer server;

    /**
     * Starts on 127.0.0.1 at the port (0 for any free one) and returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/rhapp/login", this::login);
        server.createContext("/rhapp/apps", this::apps);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        String login;
        String cpf;
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            String payload = GSON.fromJson(body, JsonObject.class).get("payload").getAsString();
            JsonObject credentials = GSON.fromJson(CryptoUtils.decrypt(payload), JsonObject.class);
            login = credentials.get("login").getAsString();
            cpf = digits(credentials.get("cpf").getAsString());
        } catch (RuntimeException e) {
            send(exchange, 400, message(400, "Requisição inválida."));
            return;
        }
        for (JsonElement element : employees) {
            JsonObject employee = element.getAsJsonObject();
            if (employee.get("login").getAsString().equals(login)
                    && digits(employee.get("cpf").getAsString()).equals(cpf)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("payload", CryptoUtils.encrypt(employee.toString()));
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 401, message(401, "Matrícula ou CPF inválido."));
    }

    private void apps(HttpExchange exchange) throws IOException {
        String expected = "Bearer " + apps.get("api_token").getAsString();
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, message(401, "Token de acesso inválido."));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", "200");
        answer.add("config", apps.get("config"));
        answer.add("data", apps.get("data"));
        send(exchange, 200, answer);
    }

    private static String digits(String text) {
        return text.replaceAll("\\D", "");
    }

    private static JsonObject message(int statusCode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", String.valueOf(statusCode));
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static <T> T load(String name, Class<T> type) {
        try (Reader reader = new InputStreamReader(Backend.class.getResourceAsStream(name),
                StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + name, e);
        }
    }

    /**
     * Starts the backend at the port given (any free one when none is) and prints its base URL.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
