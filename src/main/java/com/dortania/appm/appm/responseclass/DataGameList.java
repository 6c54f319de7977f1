/*
 * Holds a tournament game entry whose only value is its name.
 */
package com.dortania.appm.appm.responseclass;

public class DataGameList {

    public static class Data {
        private String name;

        public String getName() {
            return name;
        }
    }
}
