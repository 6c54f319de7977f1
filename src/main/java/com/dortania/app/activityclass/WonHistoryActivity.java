/*
 * Shows a history list for a date range: won bids for most types and wallet transactions for types
 * 300 and 400. onCreate reads the type, sets both dates to now, wires the two date labels to
 * DatePickerDialogs through WonHistoryDateListener and the pull-down to CallbackDispatcher, then
 * starts the first load. Both load methods turn on the spinner and enqueue with this activity as
 * the Retrofit callback. onResponse replaces the rows with one text row per item, and onFailure
 * stops the spinner and shows a toast.
 */
package com.dortania.app.activityclass;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.app.responseclass.DataWalletHistory;
import com.dortania.app.shareprefclass.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.api.ApiClient;
import app.callbacks.CallbackDispatcher;
import app.callbacks.WonHistoryDateListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import talrera.ui.BidHistoryHost;

/**
 * Won (types 100, 200) or transaction (300, 400) history between two picked dates, both today at
 * first. Picking a date changes the range; pulling down loads it.
 */
public class WonHistoryActivity extends AppCompatActivity implements Callback<Object> {

    /**
     * Taken from the "history_type" extra, or 100 when it is absent; it picks the load method and
     * is sent to the server.
     */
    public int historyType;
    public Calendar fromCalendar, toCalendar;
    /**
     * The range last chosen; both load methods format it with requestFormat before sending.
     */
    public Date fromDate, toDate;
    public TextView fromDateText, toDateText;
    /**
     * Day/month/year for the two labels, while requestFormat gives year-month-day for the server;
     * Locale.US keeps ASCII digits whatever the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_won_history);
        historyType = getIntent().getIntExtra("history_type", 100);
        fromCalendar = Calendar.getInstance();
        // The same instant, so a To date equal to the From date is not earlier than it.
        toCalendar = (Calendar) fromCalendar.clone();
        fromDate = fromCalendar.getTime();
        toDate = toCalendar.getTime();
        fromDateText = findViewById(R.id.tv_from_date);
        toDateText = findViewById(R.id.tv_to_date);
        historyList = findViewById(R.id.history_list);
        swipeRefreshLayout = findViewById(R.id.history_refresh);
        fromDateText.setText(dateFormat.format(fromDate));
        toDateText.setText(dateFormat.format(toDate));
        // Listener mode 1 marks the From picker and mode 0 the To picker; each dialog opens on its
        // own calendar's date, and Calendar.MONTH is zero-based, as DatePickerDialog expects.
        fromDateText.setOnClickListener(v -> new DatePickerDialog(this, new WonHistoryDateListener(this, 1),
                fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH)).show());
        toDateText.setOnClickListener(v -> new DatePickerDialog(this, new WonHistoryDateListener(this, 0),
                toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH)).show());
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(this, historyType));
        // Types 300 and 400 read wallet transactions; every other value, including the default
        // 100, reads won bids.
        if (historyType == 300 || historyType == 400) {
            loadOtherHistory(this, fromDate, toDate);
        } else {
            loadHistory(this, fromDate, toDate);
        }
    }

    /** Winning bids of the range. */
    public void loadHistory(WonHistoryActivity activity, Date from, Date to) {
        // The spinner is turned on here so the first load shows progress too; onResponse and
        // onFailure both turn it off.
        swipeRefreshLayout.setRefreshing(true);
        Call call = ApiClient.getService().wonHistory(SharedPrefs.getToken(activity), historyType, requestFormat.format(from), requestFormat.format(to));
        // This activity is the callback, so Retrofit delivers the reply to onResponse on the main
        // thread.
        call.enqueue(this);
    }

    /** Wallet transactions of the range. */
    public void loadOtherHistory(WonHistoryActivity activity, Date from, Date to) {
        swipeRefreshLayout.setRefreshing(true);
        Call call = ApiClient.getService().transactionHistory(SharedPrefs.getToken(activity), historyType, requestFormat.format(from), requestFormat.format(to));
        call.enqueue(this);
    }

    /** One text row per bid or transaction. */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        swipeRefreshLayout.setRefreshing(false);
        // Old rows go first, so each reply replaces the list rather than adding to it; a reply of
        // any other type, or one with null data, leaves the list empty.
        historyList.removeAllViews();
        Object body = response.body();
        if (body instanceof DataGaliBidHistory && ((DataGaliBidHistory) body).getData() != null) {
            for (DataGaliBidHistory.Bid bid : ((DataGaliBidHistory) body).getData()) {
                // Each bid gives two lines: the name, label and number, then the points and result
                // status.
                addRow(bid.getGame_name() + " · " + BidHistoryHost.formatLabel(bid.getGame_type()) + " " + BidHistoryHost.formatBidNumber(bid)
                        + "\n₹ " + bid.getBid_points() + " · " + bid.getResult_status());
            }
        } else if (body instanceof DataWalletHistory && ((DataWalletHistory) body).getData() != null) {
            for (DataWalletHistory.Data.Statement s : ((DataWalletHistory) body).getData().getStatement()) {
                // Example: transMsg "Deposit" with points "100" gives "Deposit", then "₹ 100 · "
                // followed by the createdAt text.
                addRow(s.getTransMsg() + "\n₹ " + s.getPoints() + " · " + s.getCreatedAt());
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        // setPadding takes pixels, not dp.
        row.setPadding(24, 16, 24, 16);
        row.setText(text);
        historyList.addView(row);
    }
}
