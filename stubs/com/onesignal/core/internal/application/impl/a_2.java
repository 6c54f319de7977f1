// Stand-in for a dead OneSignal internal (its application service); only what TaskRunnable 3 calls.
package com.onesignal.core.internal.application.impl;

public class a_2 {
    public static void a(a_2 service, Runnable runnable, a_2 other) {
    }
}
