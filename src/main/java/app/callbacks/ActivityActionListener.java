package app.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dortania.app.activityclass.DishawarappActivity;

import dialogs.BidDialog;

/**
 * Kind 11 closes the activity (toolbar back). Kind 12 opens the BidDialog of the game screen's
 * current page; FragmentStateAdapter tags each page's fragment "f" + position.
 */
public final class ActivityActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 11:
                activity.finish();
                return;
            default:
                DishawarappActivity game = (DishawarappActivity) activity;
                Fragment page = game.getSupportFragmentManager().findFragmentByTag("f" + game.viewPager.getCurrentItem());
                new BidDialog(game, page).show();
        }
    }
}
