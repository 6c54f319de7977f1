/*
 * Runs a once-a-second loop on the main thread that checks for an active, connected network and
 * sends the result in a broadcast limited to this app's package. Each start command restarts the
 * loop, and destroying the service stops it.
 */
package com.dortania.app.shareprefclass;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/** While started, broadcasts "checkingInternet" (extra "online") every second. */
public class YourService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent("checkingInternet").putExtra("online", isNetworkConnected(YourService.this));
            // setPackage limits delivery to receivers inside this app.
            sendBroadcast(intent.setPackage(getPackageName()));
            // Reposting itself keeps the loop going until removeCallbacks runs.
            handler.postDelayed(this, 1000);
        }
    };

    public static boolean isNetworkConnected(Context context) {
        // No active network gives null, which counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first means a second start call does not leave two loops running at once.
        handler.removeCallbacks(check);
        handler.post(check);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
