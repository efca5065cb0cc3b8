/*
 * The not-empty rule used by TextFieldWatcher; its message is looked up once, when the rule is
 * built.
 */
package com.ralbetec.gamesdk.v4.validator.rule;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.gamesdk.v4.commons.LogoutCallback;

/**
 * The field must not be empty.
 */
public class InputRule {

    private final String message;

    public InputRule(Context context, LogoutCallback strings) {
        this.message = strings.getString("com_ralbetec_error_empty");
    }

    public boolean isValid(String text) {
        // Null and "" fail, while a single space passes.
        return !TextUtils.isEmpty(text);
    }

    public String getMessage() {
        return message;
    }
}
