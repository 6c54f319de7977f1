/*
 * Receives a clicked game; GameActionListener calls it only for playable games.
 */
package talrera.ui;

import com.dortania.app.responseclass.DataTalreraList;

public interface GameClickListener {
    void onGameClick(DataTalreraList.Data.GaliTalreraGame game);
}
