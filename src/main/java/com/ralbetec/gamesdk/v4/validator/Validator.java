package com.ralbetec.gamesdk.v4.validator;

/**
 * One check of a form. It shows its own error when it fails.
 */
public interface Validator {

    boolean validate();
}
