package app.callbacks;

import com.dortania.app.activityclass.DashboardActivity;

/** Holds the dashboard for TaskRunner kind 11. */
public final class FragmentHolder {
    public final DashboardActivity activity;

    public FragmentHolder(DashboardActivity activity) {
        this.activity = activity;
    }
}
