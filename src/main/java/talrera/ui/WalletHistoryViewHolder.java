/*
 * Holds one wallet row's six text views, each found by id once, together with the adapter that
 * created the row. Keeping the adapter lets code that only has the holder, such as
 * CancelBidCallback, reach the adapter's context and statements list and notify it of removals.
 */
package talrera.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.dortania.app.R;

public final class WalletHistoryViewHolder extends RecyclerView.ViewHolder {

    public final WalletHistoryAdapter adapter;

    public final MaterialTextView amountText;
    public final MaterialTextView balanceText;
    /**
     * A text view serving as the cancel button. The adapter sets its visibility and click listener
     * on each bind.
     */
    public final MaterialTextView cancelButton;
    public final MaterialTextView dateText;
    public final MaterialTextView gameNameText;
    public final MaterialTextView titleText;

    public WalletHistoryViewHolder(@NonNull WalletHistoryAdapter adapter, @NonNull View view) {
        super(view);

        this.adapter = adapter;

        titleText = view.findViewById(R.id.textTitle);
        cancelButton = view.findViewById(R.id.btnCancel);
        gameNameText = view.findViewById(R.id.textGameName);
        amountText = view.findViewById(R.id.textAmount);
        dateText = view.findViewById(R.id.textDate);
        balanceText = view.findViewById(R.id.textBalance);

    }

}
