/*
 * Holds the game's configuration in fields with getters and setters, and declares two nested
 * shapes, payment options and their amounts, whose public fields are filled in directly.
 */
package com.ralbetec.gamesdk.v4.core;

import com.ralbetec.gamesdk.v4.model.PackageInfo;

import java.util.List;

/**
 * The game's configuration as the server sends it.
 */
public class RalbetecGameSDKConfig {

    private boolean checkUpdate;
    private List<String> loginMethods;
    private List<PackageInfo> packages;

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public List<String> getLoginMethods() {
        return loginMethods;
    }

    public void setLoginMethods(List<String> loginMethods) {
        this.loginMethods = loginMethods;
    }

    public List<PackageInfo> getPackages() {
        return packages;
    }

    public void setPackages(List<PackageInfo> packages) {
        this.packages = packages;
    }

    /**
     * A payment type for one country, with the amounts it offers.
     */
    public static class PaymentOption {
        public String type;
        public String country;
        public List<PaymentAmount> amounts;
    }

    /**
     * amount is a whole number and value a decimal; they are kept side by side as given.
     */
    public static class PaymentAmount {
        public int amount;
        public double value;
    }
}
