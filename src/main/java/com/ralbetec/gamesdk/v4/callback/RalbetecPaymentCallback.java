/*
 * The game's hooks for a payment's result and state, or its error.
 */
package com.ralbetec.gamesdk.v4.callback;

import com.ralbetec.gamesdk.v4.model.RalbetecPaymentResult;

public interface RalbetecPaymentCallback {

    void onPaymentSuccess(RalbetecPaymentResult result, String paymentState);

    void onPaymentError(String message);
}
