/*
 * Shows wallet statements in a vertical RecyclerView. fetchData requests the wallet history with
 * the token and, on reply, puts a new WalletHistoryAdapter over the statement list. Pulling to
 * refresh goes to CallbackDispatcher mode 0. The first load starts directly from onCreate without
 * showing the spinner.
 */
package com.dortania.app.activityclass;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataWalletHistory;
import com.dortania.app.shareprefclass.SharedPrefs;

import app.api.ApiClient;
import app.callbacks.CallbackDispatcher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import talrera.ui.WalletHistoryAdapter;

/** Wallet history: the statements, newest first; pull to reload. */
public class TakeOutActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out);
        recyclerView = findViewById(R.id.walletList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.walletRefresh);
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 0));
        // The activity is passed as the context here. The refresh path reaches the same method
        // through the dispatcher.
        fetchData(this);
    }

    public void fetchData(Context context) {
        ApiClient.getService().walletHistory(SharedPrefs.getToken(context)).enqueue(new Callback<DataWalletHistory>() {
            @Override
            public void onResponse(Call<DataWalletHistory> call, Response<DataWalletHistory> response) {
                // The spinner stops on every reply, successful or not.
                swipeRefreshLayout.setRefreshing(false);
                // A reply without a body or data keeps the old adapter, so the rows already shown
                // remain.
                if (response.body() != null && response.body().getData() != null) {
                    // TakeOutActivity.this is needed because plain this inside the anonymous
                    // Callback refers to the callback.
                    recyclerView.setAdapter(new WalletHistoryAdapter(TakeOutActivity.this, response.body().getData().getStatement()));
                }
            }

            @Override
            public void onFailure(Call<DataWalletHistory> call, Throwable t) {
                // A failure also stops the spinner first and then shows the toast.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(TakeOutActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
