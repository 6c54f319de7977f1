package talrera.ui;

import com.dortania.app.activityclass.DishawarappActivity;

/**
 * The pager always reports exactly three pages.
 */
public final class TalreraPagerAdapter extends androidx.viewpager2.adapter.d_2 {

    public TalreraPagerAdapter(DishawarappActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

}
