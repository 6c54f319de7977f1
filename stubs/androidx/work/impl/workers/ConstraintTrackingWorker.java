// Stand-in for WorkManager's ConstraintTrackingWorker (its b, c, d are private there); only what TaskRunner 6 and 7 use.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public Object b;
    public volatile boolean c;
    public U0.k_2 d;

    public Object getForegroundInfoAsync() {
        return null;
    }
}
