/*
 * One login as handed to the login callback and saved by the preferences helper.
 */
package com.ralbetec.gamesdk.v4.model;

public class RalbetecUserLoginResult {
    public String accessToken;
    public String refreshToken;
    public String expireDate;
    public String userId;
    public String username;
    public String email;
    public boolean shouldUpdatePassword;
}
