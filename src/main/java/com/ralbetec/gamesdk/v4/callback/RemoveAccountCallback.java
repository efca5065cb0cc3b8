package com.ralbetec.gamesdk.v4.callback;

import android.app.Dialog;

/**
 * Told which action the remove-account dialog's user chose. Closing the dialog is up to it.
 */
public interface RemoveAccountCallback {

    void onRemoveClick(Dialog dialog);

    /**
     * @param json the password, and the email and phone when filled in
     */
    void onUpdateAndRemoveClick(String json, Dialog dialog);
}
