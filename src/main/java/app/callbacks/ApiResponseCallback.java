/*
 * Retrofit callback that only shows a toast: the server's message when a body arrived, a generic
 * error when it did not, and a retry message when the call failed outright.
 */
package app.callbacks;

import android.widget.Toast;

import com.dortania.app.R;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.responseclass.DataMain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows the requestWithToken reply's message. */
public final class ApiResponseCallback implements Callback<DataMain> {
    public final DashboardActivity activity;

    public ApiResponseCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<DataMain> call, Response<DataMain> response) {
        // Retrofit leaves body() null for non-2xx replies, so an HTTP error shows the
        // something-went-wrong string.
        DataMain body = response.body();
        Toast.makeText(activity, body != null ? body.getMessage() : activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Call<DataMain> call, Throwable t) {
        Toast.makeText(activity, R.string.sorry_something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
    }
}
