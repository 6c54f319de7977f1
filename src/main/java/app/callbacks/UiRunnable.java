/*
 * Run through the dispatcher whose delegate must be a WelcomeActivity; the cast fails otherwise.
 */
package app.callbacks;

import android.widget.Toast;

import com.dortania.app.activityclass.WelcomeActivity;

/** No usable version reply (mode 1: no connection): on to sign-in. */
public final class UiRunnable implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final int mode;

    public UiRunnable(CallbackDispatcher dispatcher, int mode) {
        this.dispatcher = dispatcher;
        this.mode = mode;
    }

    @Override
    public final void run() {
        WelcomeActivity activity = (WelcomeActivity) dispatcher.getDelegate();
        // Any other mode skips the toast and goes to sign-in silently.
        if (mode == 1) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        activity.openSignIn();
    }
}
