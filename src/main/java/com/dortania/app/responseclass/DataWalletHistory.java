/*
 * Holds a wallet history reply: a data block wrapping a list of statements. Each statement keeps
 * its message, type, status, game, bid number, points, balance afterwards, creation time and
 * whether it can be cancelled, all as strings. WonHistoryActivity shows only the message, points
 * and creation time of each.
 */
package com.dortania.app.responseclass;

import java.util.List;

public class DataWalletHistory {
    Data data;

    public Data getData() { return data; }

    public static class Data {
        List<Statement> statement;

        public List<Statement> getStatement() { return statement; }

        public static class Statement {
            String id;
            String transMsg;
            String canCancel;
            String transTypeId;
            String transStatus;
            String gameName;
            String bidNumber;
            String createdAt;
            String points;
            String transType;
            String balanceAfter;

            public String getId() { return id; }
            public String getTransMsg() { return transMsg; }
            public String getCanCancel() { return canCancel; }
            public String getTransTypeId() { return transTypeId; }
            public String getTransStatus() { return transStatus; }
            public String getGameName() { return gameName; }
            public String getBidNumber() { return bidNumber; }
            public String getCreatedAt() { return createdAt; }
            public String getPoints() { return points; }
            public String getTransType() { return transType; }
            public String getBalanceAfter() { return balanceAfter; }
        }
    }
}
