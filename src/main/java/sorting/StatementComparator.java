/*
 * Sorts wallet statements by the long value WalletHistoryAdapter.parseDate gives for each
 * createdAt string, with the two arguments swapped.
 */
package sorting;

import com.dortania.app.responseclass.DataWalletHistory;

import java.util.Comparator;

import talrera.ui.WalletHistoryAdapter;

/** Orders wallet statements newest first by their createdAt time. */
public final class StatementComparator implements Comparator<DataWalletHistory.Data.Statement> {
    public final WalletHistoryAdapter adapter;
    public final int kind;

    public StatementComparator(WalletHistoryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public int compare(DataWalletHistory.Data.Statement a, DataWalletHistory.Data.Statement b) {
        // For example, if a parses to 100 and b to 200, Long.compare(200, 100) is positive, so a
        // sorts after b; equal values return 0.
        return Long.compare(WalletHistoryAdapter.parseDate(b.getCreatedAt()), WalletHistoryAdapter.parseDate(a.getCreatedAt()));
    }
}
