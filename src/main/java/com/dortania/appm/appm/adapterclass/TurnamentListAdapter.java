/*
 * Shows each game as an item_list_game row with its name and two buttons, play and chart.
 * onBindViewHolder gives the row a MultiActionClickListener and each button a
 * GameItemClickListener, all built with the context and the game. The static handlers do the work:
 * handleItemClick passes the game to the listener, handlePrimaryClick opens DishawarappActivity
 * and handleSecondaryClick opens ChartActivity, each with the game's name as the "game_name"
 * extra.
 */
package com.dortania.appm.appm.adapterclass;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;
import com.dortania.app.activityclass.ChartActivity;
import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.appm.appm.responseclass.DataGameList.Data;

import java.util.List;

/** Row click: the listener (MultiActionClickListener 0); play, chart: GameItemClickListener 0, 1. */
public final class TurnamentListAdapter extends RecyclerView.Adapter<TurnamentListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Data game);
    }

    /**
     * Used by the handlers to start activities, and handed to every click listener.
     */
    public final Context context;
    public final List<Data> games;
    public final OnItemClickListener listener;

    public TurnamentListAdapter(Context context, List<Data> games, OnItemClickListener listener) {
        this.context = context;
        this.games = games;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Data game = games.get(position);
        holder.nameText.setText(game.getName());
        holder.itemView.setOnClickListener(new MultiActionClickListener(context, listener, game, 0));
        holder.playButton.setOnClickListener(new GameItemClickListener(context, game, 0));
        holder.chartButton.setOnClickListener(new GameItemClickListener(context, game, 1));
        // Set on every bind; NameListAdapter inflates the same layout but never sets these
        // buttons.
        holder.playButton.setVisibility(View.VISIBLE);
        holder.chartButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final View playButton, chartButton;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.list_game_name);
            playButton = view.findViewById(R.id.list_game_play);
            chartButton = view.findViewById(R.id.list_game_chart);
        }

        public static void handleItemClick(Context context, OnItemClickListener listener, Data game, View view) {
            listener.onItemClick(game);
        }

        public static void handlePrimaryClick(Context context, Data game, View view) {
            // Only the name travels with the Intent, so the next screen learns nothing else about
            // the game.
            context.startActivity(new Intent(context, DishawarappActivity.class).putExtra("game_name", game.getName()));
        }

        public static void handleSecondaryClick(Context context, Data game, View view) {
            context.startActivity(new Intent(context, ChartActivity.class).putExtra("game_name", game.getName()));
        }
    }
}
