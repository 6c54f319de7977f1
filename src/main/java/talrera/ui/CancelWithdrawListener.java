/*
 * Cancels a pending withdrawal when the dialog button it is attached to is pressed. With kind 1 it
 * sends cancelWithdraw, using the token from the holder's adapter context and the statement id,
 * and passes the reply to a CancelBidCallback bound to the holder.
 */
package talrera.ui;

import android.content.DialogInterface;

import com.dortania.app.responseclass.DataWalletHistory;
import com.dortania.app.shareprefclass.SharedPrefs;

import app.api.ApiClient;

/** The Yes button of the cancel-withdraw dialog (kind 1). */
public final class CancelWithdrawListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WalletHistoryViewHolder holder;
    public final DataWalletHistory.Data.Statement statement;

    public CancelWithdrawListener(int kind, WalletHistoryViewHolder holder, DataWalletHistory.Data.Statement statement) {
        this.kind = kind;
        this.holder = holder;
        this.statement = statement;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other kind makes the click a no-op, and the which argument is not consulted.
        if (kind == 1) {
            ApiClient.getService().cancelWithdraw(SharedPrefs.getToken(holder.adapter.context), statement.getId())
                    .enqueue(new CancelBidCallback(holder));
        }
    }
}
