package app.callbacks;

import android.content.Context;

/** Holds the context that DispatchClickListener 3 starts ReferralActivity from. */
public final class ReferralHost {
    public final Context context;

    public ReferralHost(Context context) {
        this.context = context;
    }
}
