/*
 * A base adapter that inflates item_list_game for each row, fills the row's name text from the
 * subclass's name() and gives the row a DispatchClickListener. Subclasses supply only name() and
 * the holder, and they must sit in this package because both methods are package-private.
 */
package com.dortania.appm.appm.adapterclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;

import java.util.List;

/** Rows of game names; a row's click is DispatchClickListener `action` with the listener and the game. */
public abstract class NameListAdapter<T> extends RecyclerView.Adapter<NameListAdapter.NameHolder> {
    /**
     * The caller's own list, not a copy, so later changes show only after a notify call.
     */
    public final List<T> games;
    /**
     * Typed Object so that each subclass can pass its own listener interface.
     */
    public final Object listener;
    public final int action;

    NameListAdapter(List<T> games, Object listener, int action) {
        this.games = games;
        this.listener = listener;
        this.action = action;
    }

    abstract String name(T game);

    abstract NameHolder holder(View view);

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_game, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        holder.nameText.setText(name(games.get(position)));
        // A new listener is made on each bind, so a recycled row clicks through to the game now at
        // its position.
        holder.itemView.setOnClickListener(new DispatchClickListener(action, listener, games.get(position)));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class NameHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public NameHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.list_game_name);
        }
    }
}
