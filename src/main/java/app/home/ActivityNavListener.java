/*
 * Click listener that opens one of three activities from HomeFragment, picked by the mode fixed at
 * construction: 0 opens AddCoinActivity, 1 opens WithdrawNewActivity and any other value opens
 * DisawarActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;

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
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), AddCoinActivity.class));
            return;
        case 1:
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), WithdrawNewActivity.class));
            return;
        // HomeFragment passes 2 for the live-user banner, which lands here.
        default:
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), DisawarActivity.class));
    }}
}
