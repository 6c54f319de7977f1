// Stand-in for a dead WorkManager internal (a foreground runnable); only the fields TaskRunner 6 reads.
package T0;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class r_2 {
    public U0.k_2 a;
    public ConstraintTrackingWorker d;
}
