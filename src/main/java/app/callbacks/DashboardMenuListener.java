/*
 * Handles dashboard toolbar menu clicks and pull-to-refresh for DashboardActivity, with the mode
 * choosing which set of menu ids it answers. Mode 0 handles the notification and home items and
 * consumes every click. Other modes handle the bell, games and home items, and return false for
 * any other item so it can be handled elsewhere. The refresh callback repeats the reload sequence
 * of the dashboard refresh button, without the spin animation.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import com.dortania.app.R;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.activityclass.NotificationActivity;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.app.shareprefclass.YourService;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DashboardMenuListener implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    public final DashboardActivity activity;

    public DashboardMenuListener(DashboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0: {
                boolean ic_notification = item.getItemId() == R.id.ic_notification;
                    boolean ic_home = item.getItemId() == R.id.ic_home;
                    if (ic_notification) {
                        activity.startActivity(new Intent(activity, NotificationActivity.class));
                    } else if (ic_home) {
                        DashboardActivity.viewPager.setCurrentItem(2, true);
                    }
                    // Returning true even for unmatched ids marks every menu click as handled in
                    // this mode.
                    return true;
            }
            default: {
                    int id = item.getItemId();

                    if (id == R.id.ic_notification_bell) {
                        Intent intent = new Intent(activity, NotificationActivity.class);
                        activity.startActivity(intent);
                        return true;
                    }

                    // Games and home both move the static view pager to page 2 with smooth
                    // scrolling.
                    if (id == R.id.menu_games || id == R.id.ic_home) {
                        DashboardActivity.viewPager.setCurrentItem(2, true);
                        return true;
                    }

                    return false;
                }

        }
    }

    @Override
    public void onRefresh() {
        // The refresh layout has already shown its spinner when this runs, and it is cleared here
        // only in the offline case.
        if (YourService.isNetworkConnected(activity)) {
            activity.checkUserStatusMethod();
            activity.refreshDashboard();
            activity.loadMarketList(activity);
            activity.loadBanners(activity);
            activity.loadSettings(activity);
            activity.loadUserBalance(activity, SharedPrefs.getToken(activity));
        } else {
            Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
