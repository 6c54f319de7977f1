/*
 * One click listener shared by the home fragment's cards. The mode picks an activity class, and
 * the fragment starts it with its host activity as the Intent's context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.activityclass.ReferralActivity;
import com.dortania.app.activityclass.TakeOutActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;

/**
 * Home cards: 0 top-up button and 4 add-coin card open AddCoinActivity, 1 WithdrawNewActivity,
 * 2 the games card DisawarActivity, 6 the invite button ReferralActivity, and the wallet card's
 * 3 and 5 TakeOutActivity.
 */
public final class HomeActionListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int mode;

    public HomeActionListener(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        // Any mode not listed, including 3 and 5 and any other value, falls through to
        // TakeOutActivity rather than failing.
        switch (mode) {
            case 0:
            case 4:
                screen = AddCoinActivity.class;
                break;
            case 1:
                screen = WithdrawNewActivity.class;
                break;
            case 2:
                screen = DisawarActivity.class;
                break;
            case 6:
                screen = ReferralActivity.class;
                break;
            default:
                screen = TakeOutActivity.class;
        }
        // Fragment.startActivity needs the fragment attached to its host; otherwise it throws
        // IllegalStateException.
        fragment.startActivity(new Intent(fragment.getActivity(), screen));
    }
}
