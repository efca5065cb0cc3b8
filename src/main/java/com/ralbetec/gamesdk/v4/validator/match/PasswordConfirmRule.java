/*
 * Checks that the password and confirmation fields hold the same text, and puts the mismatch
 * message, read from the string helper on every failure, on the confirmation field.
 */
package com.ralbetec.gamesdk.v4.validator.match;

import android.text.TextUtils;
import android.widget.EditText;

import com.ralbetec.gamesdk.v4.commons.LogoutCallback;
import com.ralbetec.gamesdk.v4.validator.Validator;

/**
 * The confirmation must equal the password; a mismatch is shown on the confirmation field.
 */
public class PasswordConfirmRule implements Validator {

    private final EditText password;
    private final EditText confirm;
    private final LogoutCallback strings;

    public PasswordConfirmRule(EditText password, EditText confirm, LogoutCallback strings) {
        this.password = password;
        this.confirm = confirm;
        this.strings = strings;
    }

    @Override
    public boolean validate() {
        // Compares the texts by content, so two empty fields count as equal; emptiness is left to
        // another rule.
        if (TextUtils.equals(password.getText(), confirm.getText())) {
            return true;
        }
        confirm.setError(strings.getString("com_ralbetec_error_password_mismatch"));
        return false;
    }
}
