/*
 * Holds a bid history reply: a list of bids whose values are all strings. BidDialog joins
 * left_digit and right_digit as text, so "4" and "7" show as "47", and WonHistoryActivity prints
 * bid_points as given.
 */
package com.dortania.app.responseclass;

import java.util.List;

public class DataGaliBidHistory {
    List<Bid> data;

    public List<Bid> getData() { return data; }

    public static class Bid {
        String id;
        String game_name;
        String game_type;
        String result_status;
        String bid_points;
        String can_edit;
        String left_digit;
        String right_digit;

        public String getId() { return id; }
        public String getGame_name() { return game_name; }
        public String getGame_type() { return game_type; }
        public String getResult_status() { return result_status; }
        public String getBid_points() { return bid_points; }
        public String getCan_edit() { return can_edit; }
        public String getLeft_digit() { return left_digit; }
        public String getRight_digit() { return right_digit; }
        /**
         * Points and the two digits are the only fields with setters, so they are the only values
         * that can change once a bid exists.
         */
        public void setBid_points(String bid_points) { this.bid_points = bid_points; }
        public void setLeft_digit(String left_digit) { this.left_digit = left_digit; }
        public void setRight_digit(String right_digit) { this.right_digit = right_digit; }
    }
}
