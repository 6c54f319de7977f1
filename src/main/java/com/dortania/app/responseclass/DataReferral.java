/*
 * Holds a referral reply: a status and a data block with the username, referral code, commission
 * percent, share text, total earned and referral URL. Every value, including the percent and the
 * earned total, is a string, so callers must parse it before doing any arithmetic.
 */
package com.dortania.app.responseclass;

public class DataReferral {
    String status;
    Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    public static class Data {
        String username;
        String referral_code;
        String commission_percent;
        String share_text;
        String total_earned;
        String referral_url;

        public String getUsername() { return username; }
        public String getReferral_code() { return referral_code; }
        public String getCommission_percent() { return commission_percent; }
        public String getShare_text() { return share_text; }
        public String getTotal_earned() { return total_earned; }
        public String getReferral_url() { return referral_url; }
    }
}
