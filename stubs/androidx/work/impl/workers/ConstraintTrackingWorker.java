// Stand-in for WorkManager's ConstraintTrackingWorker (its b, c, d are private there); only what TaskRunner 6 and 7 use.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public final Object b = new Object();
    public volatile boolean c;
    public final U0.k_2 d = new U0.k_2();

    public Object getForegroundInfoAsync() {
        return null;
    }
}
