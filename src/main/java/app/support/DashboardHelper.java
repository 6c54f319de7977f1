package app.support;

import com.dortania.app.activityclass.DashboardActivity;

/** Carries the dashboard to TaskRunnable kind 5. */
public final class DashboardHelper {
    public final DashboardActivity activity;

    public DashboardHelper(DashboardActivity activity) {
        this.activity = activity;
    }
}
