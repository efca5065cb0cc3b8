/*
 * Keeps the SDK's settings in one private SharedPreferences file reached through a shared
 * instance. init must run before any read or save, since preferences stays null until then. A
 * saved login is written twice, as a whole under login_result and its access token alone under
 * token, so getStoredToken needs no JSON parsing.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;

/**
 * The SDK's one preferences file. Every key starts with PREFIX.
 */
public final class RalbetecPreferencesHelper {

    public static final String PREFIX = "com.ralbetec.gamesdk.pref.";

    private static RalbetecPreferencesHelper instance;

    private SharedPreferences preferences;

    public static synchronized RalbetecPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new RalbetecPreferencesHelper();
        }
        return instance;
    }

    public RalbetecPreferencesHelper init(Context context) {
        // Each call looks the file up again by its fixed name; every call gets the same file.
        preferences = context.getSharedPreferences("com.ralbetec.gamesdk", Context.MODE_PRIVATE);
        return this;
    }

    /**
     * The access token of the last saved login, or null before any login.
     */
    public String getStoredToken() {
        return preferences.getString(PREFIX + "token", null);
    }

    public void saveLoginResult(RalbetecUserLoginResult result) {
        // apply writes to disk later, but the values in memory change at once, so a getStoredToken
        // right after already sees the new token.
        preferences.edit()
                .putString(PREFIX + "login_result", JsonParser.loginResultToJson(result))
                .putString(PREFIX + "token", result.accessToken)
                .apply();
    }

    public String getPaymentState() {
        return preferences.getString(PREFIX + "payment_state", null);
    }

    public String getTrackingId() {
        return preferences.getString(PREFIX + "tracking_id", null);
    }
}
