package com.dortania.app.activityclass;

/** Plainest form (see ChartActivity). */
public class NewPassActivity extends ChartActivity {
}
