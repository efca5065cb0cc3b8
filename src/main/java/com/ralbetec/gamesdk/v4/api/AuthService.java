/*
 * Sends the SDK's requests to its server through one shared Volley queue. init must run before any
 * request, since it creates the queue, reads the base URL and keeps the api key that post puts
 * into every body. Each public method gives post a path and alternating names and values; post
 * builds the JSON body and queues a POST to the base URL plus that path. reportToken and
 * trackEvent pass no listeners.
 */
package com.ralbetec.gamesdk.v4.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ralbetec.gamesdk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the SDK's server. Each call POSTs a JSON body carrying the game's api_key to a path
 * under the base URL, the string resource com_ralbetec_api_url; answers reach the listeners on the
 * main thread.
 */
public final class AuthService {

    /**
     * The one instance that getInstance hands out, created on first use.
     */
    private static AuthService instance;

    private RequestQueue queue;
    private String baseUrl;
    private String apiKey;

    public static synchronized AuthService getInstance() {
        if (instance == null) {
            instance = new AuthService();
        }
        return instance;
    }

    public AuthService init(Context context, String apiKey) {
        if (queue == null) {
            // The queue is built once from the application context, so it does not hold on to the
            // activity; later init calls keep it and only replace the URL and key.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // post appends the path to this with no separator, so the resource must end with a slash.
        this.baseUrl = context.getString(R.string.com_ralbetec_api_url);
        this.apiKey = apiKey;
        return this;
    }

    public void loginWithRequestToken(String requestToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("login/request_token", listener, errorListener, "request_token", requestToken);
    }

    public void reportToken(String token, String message) {
        post("token/report", null, null, "token", token, "message", message);
    }

    public void makeEwalletPayment(String otp, String type, String transactionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("payment/ewallet", listener, errorListener, "otp", otp, "type", type, "transaction_id", transactionId);
    }

    public void trackEvent(String trackingId, String event) {
        post("tracking/event", null, null, "tracking_id", trackingId, "event", event);
    }

    /**
     * namesAndValues alternates name and value, for example "token", t, "message", m gives a body
     * holding api_key, token and message. An odd count fails at i + 1. A repeated name keeps its
     * last value, and a null value leaves that name out of the body.
     */
    private void post(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String... namesAndValues) {
        JSONObject body = new JSONObject();
        try {
            body.put("api_key", apiKey);
            for (int i = 0; i < namesAndValues.length; i += 2) {
                body.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // put fails on a null name; the error reaches the caller unchecked.
            throw new IllegalArgumentException(e);
        }
        // queue is null until init has run.
        queue.add(new JsonObjectRequest(Request.Method.POST, baseUrl + path, body, listener, errorListener));
    }
}
