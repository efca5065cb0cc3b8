/*
 * Shows the message to the player as a long toast.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.content.Context;
import android.widget.Toast;

public final class MessageUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
