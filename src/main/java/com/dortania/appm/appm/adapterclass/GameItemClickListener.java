/*
 * Forwards a click on a tournament list row to one of two static handlers in
 * TurnamentListAdapter.ViewHolder, passing on the stored context and game. Action 0 goes to
 * handlePrimaryClick, and every other value goes to handleSecondaryClick.
 */
package com.dortania.appm.appm.adapterclass;

import android.content.Context;
import android.view.View;

import com.dortania.appm.appm.responseclass.DataGameList;

public final class GameItemClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final DataGameList.Data game;

    public GameItemClickListener(Context context, DataGameList.Data data, int action) {
        this.action = action;
        this.context = context;
        this.game = data;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TurnamentListAdapter.ViewHolder.handlePrimaryClick(this.context, this.game, view);
                return;
            default:
                TurnamentListAdapter.ViewHolder.handleSecondaryClick(this.context, this.game, view);
                return;
        }
    }
}
