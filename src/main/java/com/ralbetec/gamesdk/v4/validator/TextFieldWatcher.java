/*
 * Checks one EditText against its rules in the order they were added, stopping at the first
 * failure and showing its message as the field's error. When all pass, the error is cleared; with
 * no rules the field always passes.
 */
package com.ralbetec.gamesdk.v4.validator;

import android.widget.EditText;

import com.ralbetec.gamesdk.v4.validator.rule.InputRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a field's text against its rules; the first failing rule's message becomes the field's
 * error.
 */
public class TextFieldWatcher implements Validator {

    private final EditText editText;
    private final List<InputRule> rules = new ArrayList<InputRule>();

    public TextFieldWatcher(EditText editText) {
        this.editText = editText;
    }

    public void addRule(InputRule rule) {
        rules.add(rule);
    }

    @Override
    public boolean validate() {
        String text = editText.getText().toString();
        for (InputRule rule : rules) {
            if (!rule.isValid(text)) {
                editText.setError(rule.getMessage());
                return false;
            }
        }
        // Clears an error left by an earlier failed run.
        editText.setError(null);
        return true;
    }
}
