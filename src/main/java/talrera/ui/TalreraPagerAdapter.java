/*
 * Supplies the three pages of a ViewPager2 hosted by the activity: a number grid at position 0 and
 * two bid slip fragments at positions 1 and 2.
 */
package talrera.ui;

import androidx.fragment.app.Fragment;

import com.dortania.app.activityclass.DishawarappActivity;

import app.home.GaliBidSlip;
import app.home.NumberGridFragment;
import app.home.TalreraBidSlip;

public final class TalreraPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public TalreraPagerAdapter(DishawarappActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment. Any position other than 0 or 1 falls through to the
        // last slip.
        switch (position) {
            case 0:
                return new NumberGridFragment();
            case 1:
                return new GaliBidSlip();
            default:
                return new TalreraBidSlip();
        }
    }

}
