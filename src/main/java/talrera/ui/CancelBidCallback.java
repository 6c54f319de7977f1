package talrera.ui;

import android.widget.Toast;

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
     * The toast is shown only when response.body() is non-null. The row is removed in either case.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() != null)
            Toast.makeText(holder.adapter.context, ((DataMain) response.body()).getMessage(), Toast.LENGTH_SHORT).show();

        holder.adapter.statements.remove(holder.getBindingAdapterPosition());
        holder.adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
    }

    /**
     * On failure the row stays in the list and nothing is shown.
     */
    @Override
    public void onFailure(Call call, Throwable t) {

    }

}
