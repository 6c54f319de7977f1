// Stand-in for a dead OneSignal internal (its permission screen); only what TaskRunnable 1 calls.
package com.onesignal.core.activities;

public class PermissionsActivity {
    public static void a(PermissionsActivity activity, String[] permissions, int[] results) {
    }
}
