/*
 * Opens DishawarappActivity for a clicked game and passes its name and remaining seconds as
 * extras, but only when the game is playable; clicks on other games do nothing.
 */
package items;

import android.content.Context;
import android.content.Intent;

import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.app.responseclass.DataTalreraList;

import talrera.ui.GameClickListener;

public final class DesawarItemListener implements GameClickListener {
    public final Context context;

    public DesawarItemListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onGameClick(DataTalreraList.Data.GaliTalreraGame game) {
        if (game.isPlay()) {
            context.startActivity(new Intent(context, DishawarappActivity.class)
                    .putExtra("game_name", game.getName()).putExtra("remaining_seconds", game.getRemainingSeconds()));
        }
    }
}
