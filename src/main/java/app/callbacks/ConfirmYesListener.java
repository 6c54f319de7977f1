/*
 * Logout confirmation: wipes the stored session, then restarts the app's task at AuthActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.dortania.app.activityclass.AuthActivity;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.shareprefclass.SharedPrefs;

/** YES of the logout dialog: clears the session and leaves for AuthActivity. */
public final class ConfirmYesListener implements DialogInterface.OnClickListener {
    public final DashboardActivity activity;

    public ConfirmYesListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPrefs.clearSession(activity);
        // NEW_TASK with CLEAR_TASK removes every activity of the old task, so Back cannot return
        // to screens of the ended session.
        activity.startActivity(new Intent(activity, AuthActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
