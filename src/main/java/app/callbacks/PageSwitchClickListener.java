/*
 * Switches the dashboard's static view pager with a smooth scroll: mode 1 moves to page 0, and
 * every other mode, including 0, moves to page 2.
 */
package app.callbacks;

import android.view.View;

import com.dortania.app.activityclass.DashboardActivity;

public final class PageSwitchClickListener implements View.OnClickListener {
    public final int mode;

    /**
     * No activity reference is kept, because the pager is reached through the static field.
     */
    public PageSwitchClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0: {
                DashboardActivity.viewPager.setCurrentItem(2, true);
                break;
            }
            case 1: {
                DashboardActivity.viewPager.setCurrentItem(0, true);
                break;
            }
            default: {
                DashboardActivity.viewPager.setCurrentItem(2, true);
            }

        }
    }
}
