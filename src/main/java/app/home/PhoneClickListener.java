/*
 * Click listener that opens the link stored under phoneNumber2 with an ACTION_VIEW intent, so the
 * stored value must be a full URI that some installed app handles.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.dortania.app.shareprefclass.SharedPrefs;

public final  class PhoneClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Context context;
    public PhoneClickListener(HomeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        Context ctx = this.context;
        // Logs the stored value under tag TELGRAM before it is used.
        Log.e("TELGRAM", SharedPrefs.get(ctx).getString("phoneNumber2", null));
        String name = SharedPrefs.get(ctx).getString("userName", null);
        String text = SharedPrefs.get(ctx).getString("phoneNumber", null);
        String ts =  SharedPrefs.get(ctx).getString("phoneNumber2", null);


        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        Intent intent = new  Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(ts));
        this.fragment.startActivity(intent);
    }
}
