/*
 * Sends an edited bid number to the server and applies the result. onClick captures the trimmed
 * text and enqueues editBid with this object as its own callback, and both response handlers
 * re-enable the button and show a toast. The Bid object is changed in place, so anything holding
 * the same Bid sees the new digits.
 */
package talrera.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.app.responseclass.DataMain;
import com.dortania.app.shareprefclass.SharedPrefs;

import app.api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Save button of the edit dialog: sends the new number for the bid. On success the bid takes the
 * new digits and both dialogs close; either way the server's message is shown.
 */
public final class BidEditSaveListener implements View.OnClickListener, Callback<DataMain> {
    public final BidHistoryHost host;
    public final EditText editText;
    public final DataGaliBidHistory.Bid bid;
    public final Button saveButton;
    public final Dialog editDialog;
    public final Dialog historyDialog;
    /**
     * Set at click time and read in onResponse, so the digits applied are those that were sent,
     * even if the field changed while the request was in flight.
     */
    public String number;

    public BidEditSaveListener(BidHistoryHost host, EditText editText, DataGaliBidHistory.Bid bid, Button saveButton, Dialog editDialog, Dialog historyDialog) {
        this.host = host;
        this.editText = editText;
        this.bid = bid;
        this.saveButton = saveButton;
        this.editDialog = editDialog;
        this.historyDialog = historyDialog;
    }

    @Override
    public final void onClick(View view) {
        number = editText.getText().toString().trim();
        // Stays disabled until a response or failure arrives, which keeps a second tap from
        // sending a duplicate edit.
        saveButton.setEnabled(false);
        ApiClient.getService().editBid(SharedPrefs.getToken(host.activity), bid.getId(), number).enqueue(this);
    }

    @Override
    public final void onResponse(Call<DataMain> call, Response<DataMain> response) {
        saveButton.setEnabled(true);
        DataMain body = response.body();
        if (body == null) {
            // A missing body is handled like a network failure: the generic error toast is shown,
            // with a null Throwable.
            onFailure(call, null);
            return;
        }
        if ("success".equalsIgnoreCase(body.getStatus())) {
            String type = bid.getGame_type();
            if ("left_digit".equalsIgnoreCase(type)) {
                bid.setLeft_digit(number);
            } else if ("right_digit".equalsIgnoreCase(type)) {
                bid.setRight_digit(number);
            } else {
                // Other types split the number: "47" gives left "4" and right "7", which
                // formatBidNumber joins back into "47". The split needs at least one character.
                bid.setLeft_digit(number.substring(0, 1));
                bid.setRight_digit(number.substring(1));
            }
            editDialog.dismiss();
            historyDialog.dismiss();
        }
        Toast.makeText(host.activity, body.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Call<DataMain> call, Throwable t) {
        saveButton.setEnabled(true);
        Toast.makeText(host.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
