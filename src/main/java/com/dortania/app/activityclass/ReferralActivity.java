package com.dortania.app.activityclass;

/** Plainest form (see ChartActivity). */
public class ReferralActivity extends ChartActivity {
}
