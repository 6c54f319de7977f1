/*
 * Click listener that smoothly switches the dashboard's static view pager to its second page.
 */
package app.home;

import android.view.View;

import com.dortania.app.activityclass.DashboardActivity;

public final  class DashboardTabListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DashboardActivity.viewPager.setCurrentItem(1, true);
    }
}
