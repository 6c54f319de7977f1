/*
 * Holds a sign-in reply made of a status, a message and a data block. The block carries the
 * session token and the user's payout details: bank name, account holder, account number, IFSC
 * code and UPI ID. WithdrawNewActivity keeps such a block as userData.
 */
package com.dortania.app.responseclass;

public class DataLogIN {
    String status;
    String message;
    Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        String token;
        String bank_name;
        String account_holder_name;
        String bank_account_no;
        String ifsc_code;
        String upi_id;

        public String getToken() { return token; }
        public String getBank_name() { return bank_name; }
        public String getAccount_holder_name() { return account_holder_name; }
        public String getBank_account_no() { return bank_account_no; }
        public String getIfsc_code() { return ifsc_code; }
        public String getUpi_id() { return upi_id; }
    }
}
