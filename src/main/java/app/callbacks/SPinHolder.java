package app.callbacks;

import com.dortania.app.activityclass.SPinActivity;

/** Holds the PIN screen for TaskRunner kind 12. */
public final class SPinHolder {
    public final SPinActivity activity;

    public SPinHolder(SPinActivity activity) {
        this.activity = activity;
    }
}
