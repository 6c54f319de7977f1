/*
 * Mutable wrapper for one game; game stays null until assigned.
 */
package talrera.ui;

import com.dortania.app.responseclass.DataTalreraList;

public final class GameResultItem {
    public DataTalreraList.Data.GaliTalreraGame game;
}
