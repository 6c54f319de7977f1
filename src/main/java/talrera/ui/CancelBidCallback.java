package talrera.ui;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.responseclass.DataMain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Completes a bid cancellation for one wallet row and removes that row from its adapter.
 */
public final class CancelBidCallback implements Callback {

    public final WalletHistoryViewHolder holder;

    public CancelBidCallback(WalletHistoryViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Only a reply with a body shows its message as a toast and removes the row, and only while
     * the row is still in the list.
     */
    @Override
    public void onResponse(Call call, Response response) {
        int position = holder.getBindingAdapterPosition();
        if (response.body() != null) {
            Toast.makeText(holder.adapter.context, ((DataMain) response.body()).getMessage(), Toast.LENGTH_SHORT).show();

            if (position != RecyclerView.NO_POSITION) {
                holder.adapter.statements.remove(position);
                holder.adapter.notifyItemRemoved(position);
            }
        }
    }

    /**
     * On failure the row stays in the list and nothing is shown.
     */
    @Override
    public void onFailure(Call call, Throwable t) {

    }

}
