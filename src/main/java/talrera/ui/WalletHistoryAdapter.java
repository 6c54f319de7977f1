/*
 * Shows wallet statements, sorting the given list in place with a StatementComparator before any
 * bind. Each bind builds a title, an optional game label, a reformatted date, a signed and
 * coloured amount and a balance. It shows a cancel button only for cancellable pending entries,
 * and a DispatchClickListener handles that button's clicks. Holders keep this adapter, so
 * CancelBidCallback can remove rows from statements and notify it.
 */
package talrera.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataWalletHistory;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sorting.StatementComparator;

@SuppressWarnings("ALL")
public final class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryViewHolder> {

    public final Context context;

    /**
     * Stored without copying, so the constructor's sort and any later removals change the caller's
     * list as well.
     */
    public final List<DataWalletHistory.Data.Statement> statements;

    public WalletHistoryAdapter(Context context, List<DataWalletHistory.Data.Statement> statements) {
        this.context = context;
        this.statements = statements;

        // The sort runs before the first bind, so positions refer to the sorted order.
        Collections.sort(statements, new StatementComparator(this, 1));
    }

    /**
     * Throws NullPointerException through getClass when adapter is null; otherwise the adapter is
     * not used. Locale.US keeps a dot separator and two decimals, so 1234.5 becomes "1234.50".
     */
    public static String formatAmount(WalletHistoryAdapter adapter, double value) {
        adapter.getClass();
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Returns epoch milliseconds. A null or badly formatted string, or a failed parse, gives 0
     * instead of throwing.
     */
    public static long parseDate(String dateStr) {
        long time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = sdf.parse(dateStr);
            time = date != null ? date.getTime() : 0;
        } catch (Exception e) {
            time = 0;
        }
        return time;
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    @NonNull
    @Override
    public WalletHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_transaction, parent, false);
        return new WalletHistoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletHistoryViewHolder holder, int position) {
        DataWalletHistory.Data.Statement statement = statements.get(position);

        String title = statement.getTransMsg();
        // Reset first because holders are reused; the check below then shows the button again only
        // when it applies.
        holder.cancelButton.setVisibility(View.GONE);
        holder.cancelButton.setOnClickListener(null);

        // All three must hold: the can-cancel flag "1", type id "6" and status "PENDING" in any
        // letter case.
        boolean isCancelable = "1".equals(statement.getCanCancel()) && "6".equals(statement.getTransTypeId()) && "PENDING".equalsIgnoreCase(statement.getTransStatus());
        if (isCancelable) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setOnClickListener(new DispatchClickListener(6, holder, statement));
        } else {
            holder.cancelButton.setVisibility(View.GONE);
            holder.cancelButton.setOnClickListener(null);
        }

        // A message containing "won" anywhere, in any case, turns the title into the upper-cased
        // name plus " Bid Won", so name "abc" gives "ABC Bid Won", and the label then shows the
        // bid number. Without a game name the label is hidden and the raw message stays as the
        // title.
        if (statement.getGameName() != null && !statement.getGameName().isEmpty()) {
            if (statement.getTransMsg() != null && statement.getTransMsg().toLowerCase().contains("won")) {
                title = statement.getGameName().toUpperCase() + " Bid Won";
                holder.gameNameText.setText(statement.getBidNumber());
            } else {
                holder.gameNameText.setText(statement.getGameName().toUpperCase());
            }
            holder.gameNameText.setVisibility(View.VISIBLE);
        } else {
            holder.gameNameText.setVisibility(View.GONE);
        }
        holder.titleText.setText(title);

        // Shows the raw value when it cannot be parsed
        String createdAt = statement.getCreatedAt();
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Turns a 24-hour timestamp into a short month, day and 12-hour time with AM/PM, so
            // 14:05:00 shows as 02:05 PM.
            createdAt = new SimpleDateFormat("MMM d, hh:mm a", Locale.US).format(inputFormat.parse(createdAt));
        } catch (Exception ignored) {
        }
        holder.dateText.setText(createdAt);

        // A null or non-numeric points value is caught and shows as 0.00.
        double points = 0;
        try {
            points = Double.parseDouble(statement.getPoints());
        } catch (Exception ignored) {
        }

        // Only a type equal to "credit", ignoring case, gets a plus sign and green. Every other
        // type gets a minus sign and red.
        if (statement.getTransType().equalsIgnoreCase("credit")) {
            holder.amountText.setText("+ ₹ " + formatAmount(holder.adapter, points));
            holder.amountText.setTextColor(holder.adapter.context.getResources().getColor(R.color.greentrans));
        } else {
            holder.amountText.setText("- ₹ " + formatAmount(holder.adapter, points));
            holder.amountText.setTextColor(holder.adapter.context.getResources().getColor(R.color.redtrans));
        }

        // The balance follows the same rule: an unparseable value shows as ₹ 0.00.
        double balance = 0;
        try {
            balance = Double.parseDouble(statement.getBalanceAfter());
        } catch (Exception ignored) {
        }
        holder.balanceText.setText("₹ " + formatAmount(holder.adapter, balance));

    }

}
