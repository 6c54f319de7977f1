/*
 * Receives the user profile reply and prefills the withdrawal form with the saved bank and UPI
 * details. Failures are ignored, which leaves the fields as they are.
 */
package app.callbacks;

import android.text.TextUtils;

import com.dortania.app.activityclass.WithdrawNewActivity;
import com.dortania.app.responseclass.DataLogIN;

import retrofit2.Call;
import retrofit2.Callback;

public final class WithdrawDataCallback implements Callback {
    public final WithdrawNewActivity activity;

    public WithdrawDataCallback(WithdrawNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable e) {}

    @Override
    public final void onResponse(Call call, retrofit2.Response response) {
        // The update proceeds only for an HTTP success with a body whose status equals success,
        // ignoring case; any other reply leaves userData unchanged.
        if (response.raw().isSuccessful() && response.body() != null
                && ((DataLogIN) response.body()).getStatus().equalsIgnoreCase("success")) {


            activity.userData = ((DataLogIN) response.body()).getData();
            // The bank fields are filled only when a saved account number exists, and then all
            // four are set together. The UPI ID goes into noteInput, the field that the UPI submit
            // path reads.
            if (!TextUtils.isEmpty(activity.userData.getBank_account_no())) {
                activity.bankNameInput.setText(activity.userData.getBank_name());
                activity.accountHolderInput.setText(activity.userData.getAccount_holder_name());
                activity.accountNumberInput.setText(activity.userData.getBank_account_no());
                activity.ifscInput.setText(activity.userData.getIfsc_code());
            }
            if (!TextUtils.isEmpty(activity.userData.getUpi_id())) {
                activity.noteInput.setText(activity.userData.getUpi_id());
            }
            return;

        }
    }
}
