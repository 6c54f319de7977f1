/*
 * Shows a game screen where a ViewPager2 of pages is linked to a TabLayout, with the game name and
 * a countdown taken from the launching Intent. The tab link is set up by hand on a
 * TabLayoutMediator: it checks the mediator is not attached, takes the pager's adapter (failing if
 * there is none), marks it attached, then wires page changes to tabs, tab selections to pages and
 * adapter data changes to the mediator before building the tabs. The countdown starts only for a
 * positive "remaining_seconds" extra; otherwise both timer texts show zeros. onDestroy cancels the
 * timer and clears the static header reference.
 */
package com.dortania.app.activityclass;

import config.TabConfigurator;

import mediator.PagerDataObserver;
import mediator.TabLayoutMediator;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dortania.app.R;

import base.WebHost;

import app.callbacks.ActivityActionListener;
import app.callbacks.GameCountdownTimer;

import talrera.ui.TalreraPagerAdapter;

import pager.PagerTabSelectedListener;
import pager.TabPageChangeCallback;

public class DishawarappActivity extends WebHost {

    public static TextView headerView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public TextView titleView;

    public Button actionButton;

    public TextView timerTextPrimary, timerTextSecondary;

    public TextView gameNameText;

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        titleView = findViewById(R.id.title);
        actionButton = findViewById(R.id.actionButton);
        timerTextPrimary = findViewById(R.id.timer_primary);
        timerTextSecondary = findViewById(R.id.timer_secondary);
        // The static field points at the title of the most recently created instance, until it
        // is destroyed.
        headerView = titleView;



        // Pager Adapter
        TalreraPagerAdapter adapter = new TalreraPagerAdapter(this);
        // Must be set before the mediator setup below, which throws if the pager has no adapter.
        viewPager.setAdapter(adapter);

        // Action Button Click
        actionButton.setOnClickListener(new ActivityActionListener(this, 12));

        gameNameText = findViewById(R.id.gameNameText);

// Get game name from Intent
        String gameName = getIntent().getStringExtra("game_name");
        // A missing or empty name leaves the layout's own text unchanged.
        if (gameName != null && !gameName.isEmpty()) {
            gameNameText.setText(gameName.toUpperCase());
        }

        // TabLayout + ViewPager mapping
        TabLayoutMediator tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(18));
        // Guards against attaching the same mediator twice.
        if (tabMediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        tabMediator.adapter = viewPager.getAdapter();
        if (tabMediator.adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabMediator.attached = true;
        // Page swipes update the selected tab.
        viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(tabLayout));
        // Selecting a tab moves the pager.
        tabLayout.addOnTabSelectedListener(new PagerTabSelectedListener(viewPager, 1));
        ((RecyclerView.Adapter) tabMediator.adapter).registerAdapterDataObserver(new PagerDataObserver(tabMediator, 2));
        // Runs after all listeners and the observer are registered, so the tabs are built from the
        // adapter already in place.
        tabMediator.populateTabs();


        // Moves the tab indicator to the pager's current page.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true, true);
        // Remaining time from Intent
        long totalSeconds = getIntent().getLongExtra("remaining_seconds", 0);
        // When the extra is missing, the default 0 takes the branch that shows zeros.
        if (totalSeconds > 0) {
            long endTime = System.currentTimeMillis() + (totalSeconds * 1000);
            // This gives totalSeconds times 1000, less the few milliseconds between the two clock
            // reads. For example, 90 seconds gives about 90000 ms.
            long millisInFuture = endTime - System.currentTimeMillis();

            if (millisInFuture <= 0) {
                timerTextPrimary.setText("00:00:00");
                timerTextSecondary.setText("00:00:00");
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // start() returns the timer, so the running instance is what gets stored and later
                // cancelled.
                countDownTimer = new GameCountdownTimer(this, millisInFuture, 1).start();
            }
        } else {
            timerTextPrimary.setText("00:00:00");
            timerTextSecondary.setText("00:00:00");
        }
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops the static reference so the destroyed activity's view is not kept reachable.
        headerView = null;
    }
}
