package com.ralbetec.gamesdk.v4.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The SDK's strings: each string resource by its name, in the language given. A language without
 * strings of its own gets the default ones.
 */
public class LogoutCallback {

    private final Context context;

    public LogoutCallback(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (!TextUtils.isEmpty(language)) {
            configuration.setLocale(new Locale(language));
        }
        this.context = context.createConfigurationContext(configuration);
    }

    public String getString(String name) {
        Resources resources = context.getResources();
        return resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));
    }
}
