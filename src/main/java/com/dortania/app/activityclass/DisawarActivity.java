/*
 * Shows a swipe-refreshable list of entries with three buttons, a toolbar and a network status
 * line, and loads the list once when the screen is created. onCreate binds the views into fields,
 * builds the list adapter over the shared static entries list, then shows the refresh spinner and
 * enqueues an API request whose result goes to TalreraCallback. The recycler, adapter, entries,
 * text views and vibrator are static, so other classes reach them without holding this activity. A
 * broadcast receiver for the custom "checkingInternet" action is registered in onResume and
 * onRestart and unregistered in onPause, and a background service is started.
 */
package com.dortania.app.activityclass;

import refresh.RefreshListener;

import items.DesawarItemListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.shareprefclass.SharedPrefs;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.dortania.app.R;
import com.dortania.app.shareprefclass.YourService;

import base.WebHost;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActivityActionListener;
import app.callbacks.ButtonClickListener;
import app.callbacks.TalreraCallback;

import talrera.ui.TalreraGameAdapter;

import app.api.ApiClient;

import network.NetworkReceiver;

public class DisawarActivity extends WebHost {

    public static RecyclerView recyclerView;

    public static MaterialTextView firstText, secondText, thirdText;
    public MaterialTextView statusText;
    /**
     * Static and built once, so it outlives any single instance; confRecycler hands this same list
     * to each new adapter.
     */
    public static List entries = new ArrayList<>();

    public static TalreraGameAdapter adapter;

    public static Vibrator vibrator;

    public static String pendingMessage = "";

    /**
     * Replaced with a new empty list on every onCreate.
     */
    public static List resultList;

    public IntentFilter intentFilter;

    public MaterialButton firstButton,secondButton,thirdButton;

    public SwipeRefreshLayout swipeRefresh;

    public MaterialToolbar toolbar ;

    /**
     * Needs recyclerView assigned first, which is why onCreate calls it only after findViewById.
     * Each call builds a new adapter over the static entries list and a DesawarItemListener for
     * the given context, replacing any earlier adapter.
     */
    public static void confRecycler(Context context){
        adapter = new TalreraGameAdapter(context,entries,new DesawarItemListener(context));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Rows leaving with the screen are recycled, which stops their countdowns.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disawar);

        resultList = new ArrayList();
        recyclerView = findViewById(R.id.rv);
        firstText = findViewById(R.id.imageText1);
        secondText = findViewById(R.id.imageText2);
        thirdText = findViewById(R.id.imageText3);

        //vibration
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        firstButton = findViewById(R.id.bt_1);
        secondButton = findViewById(R.id.bt_2);
        thirdButton = findViewById(R.id.bt_3);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        statusText = findViewById(R.id.status);
        toolbar = findViewById(R.id.toolbar);

        confRecycler(this);

        toolbar.setNavigationOnClickListener(new ActivityActionListener(this, 11));

        // Each button gets its own index (0, 1, 2), so one listener class can handle all three.
        firstButton.setOnClickListener(new ButtonClickListener(this,this,0));
        secondButton.setOnClickListener(new ButtonClickListener(this,this,1));
        thirdButton.setOnClickListener(new ButtonClickListener(this,this,2));

        swipeRefresh.setOnRefreshListener(new RefreshListener(6,DisawarActivity.this,this));
        // The spinner is turned on before the request is enqueued, so the first load shows as a
        // refresh.
        swipeRefresh.setRefreshing(true);
        // enqueue runs the call asynchronously. It sends the stored token and an empty second
        // argument, and passes the response to a TalreraCallback that holds this activity.
        ApiClient.getService().GaliTalreraMethod(SharedPrefs.getToken(this),"").enqueue(new TalreraCallback(this,this));

        //network initilialize
        NetworkReceiver networkReceiver = new NetworkReceiver(statusText);

        // The filter is built here because onResume, which runs after onCreate, registers the
        // receiver with it. Only broadcasts with the custom "checkingInternet" action match.
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkingInternet");

        // start internet checking service
        startService(new Intent(this,YourService.class));
    }

    // checking internet Logic
    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration made in onResume.
        unregisterReceiver(NetworkReceiver.broadcastReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Android 13 (TIRAMISU) and later pass RECEIVER_NOT_EXPORTED. Older versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(NetworkReceiver.broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NetworkReceiver.broadcastReceiver, intentFilter);
        }
    }

    @Override
    public final void onRestart() {
        // Registers the same static receiver with the same filter and version check as onResume.
        super.onRestart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(NetworkReceiver.broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NetworkReceiver.broadcastReceiver, intentFilter);
        }
    }

}
