package com.dortania.app.activityclass;

/** Plainest form (see ChartActivity). */
public class NotificationActivity extends ChartActivity {
}
