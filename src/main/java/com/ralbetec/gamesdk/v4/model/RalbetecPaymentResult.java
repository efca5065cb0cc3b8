/*
 * One payment's details as handed to the payment callback on success.
 */
package com.ralbetec.gamesdk.v4.model;

public class RalbetecPaymentResult {
    public String time;
    public String type;
    public String transactionId;
    public int amount;
    public String currency;
    public String state;
    public String target;
    public boolean status;
}
