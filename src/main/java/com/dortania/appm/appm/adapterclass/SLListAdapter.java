/*
 * Lists Starline games by name on top of NameListAdapter, which gets the games, the click listener
 * and the kind 1. This class supplies each row's text and its holder, and handleItemClick passes a
 * clicked game on to the listener.
 */
package com.dortania.appm.appm.adapterclass;

import android.view.View;

import com.dortania.appm.appm.responseclass.DataStarlineGameList.Data.StarlineGame;

import java.util.List;

public final class SLListAdapter extends NameListAdapter<StarlineGame> {

    public interface OnItemClickListener {
        void onItemClick(StarlineGame game);
    }

    public SLListAdapter(List<StarlineGame> games, OnItemClickListener listener) {
        super(games, listener, 1);
    }

    @Override
    String name(StarlineGame game) {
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

        /**
         * Static, so the caller must pass in the listener; the holder keeps none of its own.
         */
        public static void handleItemClick(OnItemClickListener listener, StarlineGame game, View view) {
            listener.onItemClick(game);
        }
    }
}
