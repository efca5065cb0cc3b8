package com.ralbetec.gamesdk.v4.validator;

import java.util.ArrayList;
import java.util.List;

public class FormValidator {

    private final List<Validator> validators = new ArrayList<Validator>();

    public void add(Validator validator) {
        validators.add(validator);
    }

    /**
     * Runs every check, so each failing field shows its error, and is true only when all pass.
     */
    public boolean validate() {
        boolean valid = true;
        for (Validator validator : validators) {
            valid &= validator.validate();
        }
        return valid;
    }
}
