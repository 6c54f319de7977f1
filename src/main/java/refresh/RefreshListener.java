/*
 * Reloads the game data when the user pulls to refresh: onRefresh sends GaliTalreraMethod with the
 * stored token and an empty second argument, and TalreraCallback receives the reply.
 */
package refresh;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.callbacks.TalreraCallback;

import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.shareprefclass.SharedPrefs;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final DisawarActivity activity;
    public final Context context;

    public RefreshListener(int kind, DisawarActivity activity, Context context) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onRefresh() {
        // Each pull builds a new callback from the stored activity and context, so overlapping
        // pulls each get their own reply handler.
        ApiClient.getService().GaliTalreraMethod(SharedPrefs.getToken(context), "").enqueue(new TalreraCallback(activity, context));
    }
}
