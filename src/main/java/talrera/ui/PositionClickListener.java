package talrera.ui;

import android.view.View;

import com.dortania.app.responseclass.DataTalreraList;

/** Card (0) and details (1) clicks: the game at the row's position, as a row click. */
public final class PositionClickListener implements View.OnClickListener {
    public final ActiveGameViewHolder holder;
    public final int kind;

    public PositionClickListener(ActiveGameViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Object item = holder.adapter.items.get(holder.getBindingAdapterPosition());
        new GameActionListener(holder, (DataTalreraList.Data.GaliTalreraGame) item, kind).onClick(view);
    }
}
