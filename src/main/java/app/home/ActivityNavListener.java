package app.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;

/**
 * Starts one screen per mode: 0 is AddCoinActivity, 1 is WithdrawNewActivity, and any other value
 * is DisawarActivity.
 */
public final  class ActivityNavListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int mode;
    public ActivityNavListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) { switch (mode) {
        case 0:
            // getActivity() is null once the fragment is detached, and the Intent needs a context.
            // A tap therefore only works while the fragment is attached.
            FragmentActivity frag = this.fragment.getActivity();
            Intent intent2 = new Intent(frag, AddCoinActivity.class);
            this.fragment.startActivity(intent2);
            return;
        case 1:
            FragmentActivity frag2 = this.fragment.getActivity();
            Intent intent3 = new Intent(frag2, WithdrawNewActivity.class);
            this.fragment.startActivity(intent3);
            return;
        default:
            FragmentActivity frag3 = this.fragment.getActivity();
            Intent intent4 = new Intent(frag3, DisawarActivity.class);
            this.fragment.startActivity(intent4);
    }}
}
