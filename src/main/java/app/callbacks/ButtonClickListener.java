/*
 * Maps kind to an activity class through SCREENS and starts that activity from the Disawar list,
 * using context for the Intent.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortania.app.activityclass.BidHistoryActivity;
import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.activityclass.WebViewActivity;
import com.dortania.app.activityclass.WonHistoryActivity;

/** Disawar list shortcuts: 0 bid history, 1 won history, 2 chart (the web page). */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * The index is kind, so reordering this array changes which button opens which screen; a kind
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] SCREENS = {BidHistoryActivity.class, WonHistoryActivity.class, WebViewActivity.class};
    public final DisawarActivity activity;
    public final Context context;
    public final int kind;

    public ButtonClickListener(DisawarActivity activity, Context context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(context, SCREENS[kind]));
    }
}
