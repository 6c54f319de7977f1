package com.dortania.appm.appm.adapterclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataTalreraList.Data.GaliTalreraGame;

import java.util.List;

public final class GaliTalreraListAdapter extends RecyclerView.Adapter<GaliTalreraListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(GaliTalreraGame game);
    }

    public final List<GaliTalreraGame> games;
    public final OnItemClickListener listener;

    public GaliTalreraListAdapter(List<GaliTalreraGame> games, OnItemClickListener listener) {
        this.games = games;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameText.setText(games.get(position).getName());
        holder.itemView.setOnClickListener(new DispatchClickListener(0, listener, games.get(position)));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.list_game_name);
        }

        public static void handleItemClick(OnItemClickListener listener, GaliTalreraGame game, View view) {
            listener.onItemClick(game);
        }
    }
}
