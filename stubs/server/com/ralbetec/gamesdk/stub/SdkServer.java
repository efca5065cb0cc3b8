/*
 * Stand-in for the SDK's server, a game's server that this project does not ship. It serves the
 * tests and the example on this machine, on the port of the com_ralbetec_api_url setting, and
 * answers each request from what it carries: a login for a request token, the payment of a
 * transaction given to it beforehand, and token reports and tracking events kept for its caller.
 */
package com.ralbetec.gamesdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralbetec.gamesdk.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

public final class SdkServer {

    private final HttpServer server;
    private final Map<String, JSONObject> transactions = new ConcurrentHashMap<String, JSONObject>();
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start(Context context) throws IOException {
        return new SdkServer(URI.create(context.getString(R.string.com_ralbetec_api_url)).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A transaction that payment/ewallet may pay once; BAOKIM payments must carry its OTP.
     */
    public void addTransaction(String transactionId, int amount, String currency, String otp) throws JSONException {
        transactions.put(transactionId, new JSONObject().put("amount", amount).put("currency", currency).put("otp", otp));
    }

    /**
     * The token reports and tracking events received so far, each with its "path".
     */
    public List<JSONObject> received() {
        return new ArrayList<JSONObject>(received);
    }

    /**
     * Runs the main looper, where the SDK's answers arrive, until done is true or the time is up;
     * returns done.
     */
    public static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(exchange.getRequestURI().getPath(), new JSONObject(body));
        } catch (JSONException e) {
            answer = failure("Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/login/request_token":
                return login(request.optString("request_token"));
            case "/payment/ewallet":
                return pay(request);
            case "/token/report":
            case "/tracking/event":
                received.add(request.put("path", path));
                return success(null);
            default:
                return failure("Unknown path " + path);
        }
    }

    private JSONObject login(String token) throws JSONException {
        if (token.isEmpty()) {
            return failure("Empty request token");
        }
        return success(new JSONObject()
                .put("access_token", "access-" + token)
                .put("refresh_token", "refresh-" + token)
                .put("expires_in", "3600")
                .put("user_id", String.valueOf(token.hashCode() & 0x7fffffff))
                .put("username", "player-" + token));
    }

    private JSONObject pay(JSONObject request) throws JSONException {
        String transactionId = request.optString("transaction_id");
        JSONObject transaction = transactions.get(transactionId);
        if (transaction == null) {
            return failure("Unknown transaction " + transactionId);
        }
        String type = request.optString("type");
        if (type.equalsIgnoreCase("BAOKIM") && !transaction.getString("otp").equals(request.optString("otp"))) {
            return failure("Wrong OTP");
        }
        transactions.remove(transactionId);
        return success(new JSONObject()
                .put("amount", transaction.getInt("amount"))
                .put("currency", transaction.getString("currency"))
                .put("time", new Date().toString())
                .put("transaction_id", transactionId)
                .put("type", type)
                .put("state", "success")
                .put("target", request.optString("api_key")));
    }

    private static JSONObject success(JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("status", true).put("error_code", 0);
        return data == null ? answer : answer.put("data", data);
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("status", false).put("error_code", 1).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
