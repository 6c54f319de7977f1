/*
 * Forwards a click on a game to the adapter's GameClickListener, but only when isPlay() is true. A
 * click on a game that cannot be played is dropped without any feedback.
 */
package talrera.ui;

import android.view.View;

import com.dortania.app.responseclass.DataTalreraList;

/** Play button (0) and row (1): a playable game goes to the adapter's listener. */
public final class GameActionListener implements View.OnClickListener {
    public final ActiveGameViewHolder holder;
    public final DataTalreraList.Data.GaliTalreraGame game;
    public final int kind;

    public GameActionListener(ActiveGameViewHolder holder, DataTalreraList.Data.GaliTalreraGame game, int kind) {
        this.holder = holder;
        this.game = game;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (game.isPlay()) {
            holder.adapter.listener.onGameClick(game);
        }
    }
}
