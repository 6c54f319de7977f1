/*
 * Holds a list of games, each with its name, current and old result, open and close times, icon,
 * whether it can be played, and the seconds remaining. DesawarItemListener opens a game only when
 * isPlay is true and passes remainingSeconds on as an extra.
 */
package com.dortania.app.responseclass;

import java.util.List;

public class DataTalreraList {
    Data data;

    public Data getData() { return data; }

    public static class Data {
        List<GaliTalreraGame> games;

        public List<GaliTalreraGame> getGames() { return games; }

        public static class GaliTalreraGame {
            String name;
            String result;
            String old_result;
            String open_time;
            String close_time;
            String gameIcon;
            /**
             * A primitive, so it is false unless set, and such a game is never opened by
             * DesawarItemListener.
             */
            boolean is_play;
            long remaining_seconds;

            public String getName() { return name; }
            public String getResult() { return result; }
            public String getOld_result() { return old_result; }
            public String getOpen_time() { return open_time; }
            public String getClose_time() { return close_time; }
            public String getGameIcon() { return gameIcon; }
            public boolean isPlay() { return is_play; }
            public long getRemainingSeconds() { return remaining_seconds; }
        }
    }
}
