/*
 * Lists Gali and Talrera games by name through NameListAdapter with click action 0;
 * handleItemClick passes the clicked game to the screen's OnItemClickListener.
 */
package com.dortania.appm.appm.adapterclass;

import android.view.View;

import com.dortania.app.responseclass.DataTalreraList.Data.GaliTalreraGame;

import java.util.List;

public final class GaliTalreraListAdapter extends NameListAdapter<GaliTalreraGame> {

    public interface OnItemClickListener {
        void onItemClick(GaliTalreraGame game);
    }

    public GaliTalreraListAdapter(List<GaliTalreraGame> games, OnItemClickListener listener) {
        // Every row here gets action 0 in its DispatchClickListener, while SLListAdapter uses 1.
        super(games, listener, 0);
    }

    @Override
    String name(GaliTalreraGame game) {
        return game.getName();
    }

    @Override
    NameHolder holder(View view) {
        return new ViewHolder(view);
    }

    public static final class ViewHolder extends NameHolder {
        public ViewHolder(View view) {
            super(view);
        }

        public static void handleItemClick(OnItemClickListener listener, GaliTalreraGame game, View view) {
            listener.onItemClick(game);
        }
    }
}
