/*
 * Holds a Starline game entry, nested two levels deep, whose only value is its name.
 */
package com.dortania.appm.appm.responseclass;

public class DataStarlineGameList {

    public static class Data {

        public static class StarlineGame {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
