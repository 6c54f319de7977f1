package app.tasks;

import android.content.Intent;

import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.app.responseclass.DataTalreraList;

import app.home.HomeFragment;
import talrera.ui.GameClickListener;

/** The home market list's rows (kind 13): a playable game opens the game screen, as in Disawar. */
public final class HomeRefreshCallback implements GameClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeRefreshCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onGameClick(DataTalreraList.Data.GaliTalreraGame game) {
        if (game.isPlay()) {
            Intent intent = new Intent(fragment.getActivity(), DishawarappActivity.class);
            intent.putExtra("game_name", game.getName());
            intent.putExtra("remaining_seconds", game.getRemainingSeconds());
            fragment.startActivity(intent);
        }
    }
}
