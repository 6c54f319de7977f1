package app.tasks;

import com.dortania.app.responseclass.DataTalreraList;

import app.home.HomeFragment;
import items.DesawarItemListener;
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
        new DesawarItemListener(fragment.requireContext()).onGameClick(game);
    }
}
