/*
 * Shows online state in a shared view: constructing an instance stores the view in a static field,
 * and the static receiver writes Online or Offline into whichever view was stored last.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/** Shows YourService's "checkingInternet" state in the given view. */
public final class NetworkReceiver {

    public static TextView statusView;

    public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "online" extra falls back to false and shows Offline.
            statusView.setText(intent.getBooleanExtra("online", false) ? "Online" : "Offline");
        }
    };

    public NetworkReceiver(TextView view) {
        statusView = view;
    }
}
