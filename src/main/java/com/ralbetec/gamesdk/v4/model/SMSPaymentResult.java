/*
 * An SMS payment answer: the transaction id, an error code and message, and the SMS options
 * offered. The options list is null until set, and the getter returns the list itself, so changes
 * made through it show here.
 */
package com.ralbetec.gamesdk.v4.model;

import java.util.List;

public class SMSPaymentResult {
    public String transactionId;
    public int errorCode;
    public String errorMessage;
    /**
     * Reached only through its getter and setter, unlike the public fields above.
     */
    private List<SmsOption> smsOptions;

    public List<SmsOption> getSmsOptions() {
        return smsOptions;
    }

    public void setSmsOptions(List<SmsOption> smsOptions) {
        this.smsOptions = smsOptions;
    }

    /**
     * One SMS to send: its text, the number to send it to, and what it pays.
     */
    public static class SmsOption {
        public String currency;
        private int amount;
        private String sendTo;
        private String sms;
        /**
         * Boxed, so getValue can return null; unboxing that into a double throws.
         */
        private Double value;
        private String paymentType;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getSendTo() {
            return sendTo;
        }

        public void setSendTo(String sendTo) {
            this.sendTo = sendTo;
        }

        public String getSms() {
            return sms;
        }

        public void setSms(String sms) {
            this.sms = sms;
        }

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }
    }
}
