package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dortania.app.shareprefclass.SharedPrefs;

/**
 * Mode 0 dials "phoneNumber1"; 1 (the phone banner) and 2 (the help button) open a WhatsApp chat
 * with the number the banner shows ("whtappNumber", digits only).
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Context context;
    public final int mode;

    public HomeClickListener(HomeFragment fragment, Context context, int mode) {
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + SharedPrefs.get(context).getString("phoneNumber1", ""))));
                return;
            default:
                String number = SharedPrefs.get(context).getString("whtappNumber", "").replaceAll("[^0-9]", "");
                new LinkClickListener(fragment, number, 0).onClick(v);
        }
    }
}
