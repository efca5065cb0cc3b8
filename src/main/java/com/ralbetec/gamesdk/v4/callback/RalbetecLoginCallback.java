/*
 * The game's hook for a successful login, given its result.
 */
package com.ralbetec.gamesdk.v4.callback;

import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;

public interface RalbetecLoginCallback {

    void onUserLoginSuccess(RalbetecUserLoginResult result);
}
