/*
 * Requests the user's bid history with the stored token. In onResponse it groups the bids by game
 * name and type, sums each group's bid points and rebuilds the list as one clickable text row per
 * group. A click passes the host and that row's entry to DispatchClickListener mode 5. A failed
 * call shows a toast, and an empty body or data list leaves the current rows as they are.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import talrera.ui.BidHistoryEntry;
import talrera.ui.BidHistoryHost;

/** The user's bids, one row per game and type; a row opens its bids in a dialog. */
public class BidHistoryActivity extends AppCompatActivity implements Callback<DataGaliBidHistory> {

    public BidHistoryHost host;
    public LinearLayout bidList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        // The host is created once here and shared by every row's click listener.
        host = new BidHistoryHost(this);
        bidList = findViewById(R.id.bid_history_list);
        ApiClient.getService().bidHistory(SharedPrefs.getToken(this)).enqueue(this);
    }

    @Override
    public void onResponse(Call<DataGaliBidHistory> call, Response<DataGaliBidHistory> response) {
        if (response.body() == null || response.body().getData() == null) {
            return;
        }
        // Rows keep the order in which each game and type first appears.
        Map<String, BidHistoryEntry> entries = new LinkedHashMap<>();
        for (DataGaliBidHistory.Bid bid : response.body().getData()) {
            // Name and type are joined with "|", so every bid of game A with type X adds to the
            // single entry "A|X".
            String key = bid.getGame_name() + "|" + bid.getGame_type();
            BidHistoryEntry entry = entries.get(key);
            if (entry == null) {
                entry = new BidHistoryEntry(bid.getGame_name(), bid.getGame_type());
                entries.put(key, entry);
            }
            // Points arrive as strings and are summed as doubles. For example, bids of "10" and
            // "2.5" in one group total 12.5, shown as "12.50" below.
            entry.total += Double.parseDouble(bid.getBid_points());
            entry.bids.add(bid);
        }
        // Old rows are cleared first, so a second response replaces the list instead of adding to
        // it.
        bidList.removeAllViews();
        for (BidHistoryEntry entry : entries.values()) {
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            // Locale.US keeps the decimal point a dot whatever the device language is.
            row.setText(entry.gameName + " · " + BidHistoryHost.formatLabel(entry.type) + " · ₹ " + String.format(Locale.US, "%.2f", entry.total));
            row.setOnClickListener(new DispatchClickListener(5, host, entry));
            bidList.addView(row);
        }
    }

    @Override
    public void onFailure(Call<DataGaliBidHistory> call, Throwable t) {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
