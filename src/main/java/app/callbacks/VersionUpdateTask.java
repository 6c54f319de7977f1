/*
 * Compares the server's latest version with the installed versionName. An older or equal latest
 * goes straight to sign-in; a newer one shows a dialog whose Update button opens url. With force
 * set, the user cannot cancel the dialog, so the cancel listener that leads to sign-in is not
 * reached by Back or an outside tap.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dortania.app.activityclass.WelcomeActivity;

/** A newer version gets an update prompt; else on to sign-in. */
public final class VersionUpdateTask implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final String latest, url;
    public final boolean force;
    public final int mode;

    public VersionUpdateTask(CallbackDispatcher dispatcher, String latest, boolean force, String url, int mode) {
        this.dispatcher = dispatcher;
        this.latest = latest;
        this.force = force;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public final void run() {
        WelcomeActivity activity = (WelcomeActivity) dispatcher.getDelegate();
        // Stays "0" if the package info cannot be read, so any latest with a non-zero part counts
        // as newer.
        String current = "0";
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isNewer(latest, current)) {
            activity.openSignIn();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Update available").setMessage("Version " + latest + " is available.")
                .setPositiveButton("Update", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setCancelable(!force).setOnCancelListener(d -> activity.openSignIn()).show();
    }

    /** Part by part, digits only: "1.10" is newer than "1.9"; "1.0" equals "1". */
    public static boolean isNewer(String latest, String current) {
        // Parts are compared left to right and missing parts count as 0: "2.0.1" against "2.0"
        // gives 2-2, 0-0, then 1-0=1, which is newer.
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < a.length || i < b.length; i++) {
            long d = part(a, i) - part(b, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    static long part(String[] parts, int i) {
        // Non-digits are stripped and "0" is prefixed, so an empty or letter-only part such as
        // "beta" is 0 and "3b" is 3.
        return i < parts.length ? Long.parseLong("0" + parts[i].replaceAll("\\D", "")) : 0;
    }
}
