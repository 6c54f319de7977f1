/*
 * Retrofit callback for the Talrera game list. Both success and failure stop the pull-to-refresh
 * spinner. A reply carrying data replaces the shared static list and rebuilds the recycler.
 */
package app.callbacks;

import android.content.Context;

import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.responseclass.DataTalreraList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Game list reply: fills DisawarActivity.entries and the list; stops the spinner. */
public final class TalreraCallback implements Callback<DataTalreraList> {
    public final DisawarActivity activity;
    public final Context context;

    public TalreraCallback(DisawarActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<DataTalreraList> call, Response<DataTalreraList> response) {
        activity.swipeRefresh.setRefreshing(false);
        // An HTTP error or a reply without data leaves the earlier entries in place.
        if (response.body() != null && response.body().getData() != null) {
            // entries is static, so clearing it first keeps repeated refreshes from duplicating
            // games.
            DisawarActivity.entries.clear();
            DisawarActivity.entries.addAll(response.body().getData().getGames());
            DisawarActivity.confRecycler(context);
        }
    }

    @Override
    public final void onFailure(Call<DataTalreraList> call, Throwable t) {
        activity.swipeRefresh.setRefreshing(false);
    }
}
