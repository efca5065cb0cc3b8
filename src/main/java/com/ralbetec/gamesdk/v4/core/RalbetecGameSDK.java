package com.ralbetec.gamesdk.v4.core;

import android.content.Context;

import com.ralbetec.gamesdk.v4.callback.RalbetecLoginCallback;
import com.ralbetec.gamesdk.v4.callback.RalbetecPaymentCallback;
import com.ralbetec.gamesdk.v4.commons.LogoutCallback;

/**
 * The SDK's entry point. The game calls init once, then sets the callbacks it wants.
 */
public final class RalbetecGameSDK {

    /**
     * The display width in pixels, set by init.
     */
    public static int screenWidth;

    private static RalbetecGameSDK instance;

    public RalbetecLoginCallback callback;
    public RalbetecPaymentCallback paymentCallback;

    private LogoutCallback resourceHelper;

    public static synchronized RalbetecGameSDK getInstance() {
        if (instance == null) {
            instance = new RalbetecGameSDK();
        }
        return instance;
    }

    public void init(Context context, String language) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        resourceHelper = new LogoutCallback(context, language);
    }

    public LogoutCallback getResourceHelper() {
        return resourceHelper;
    }
}
