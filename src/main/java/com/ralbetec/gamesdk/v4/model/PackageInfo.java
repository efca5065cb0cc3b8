package com.ralbetec.gamesdk.v4.model;

import java.util.List;

/**
 * A package the game sells, with the ways it can be paid.
 */
public class PackageInfo {
    public String packageId;
    public double packageAmount;
    public String currencyType;
    public String currencyData;
    public List<PackagePaymentMethod> paymentMethods;

    public class PackagePaymentMethod {
        public double amount;
        public String type;
        public String currency;
        public String country;
        public String productId;
    }
}
