/*
 * Retrofit callback for the referral request HomeFragment enqueues. Only a 2xx response carrying
 * data, with a body whose status equals "success" ignoring case, updates the screen. In that case
 * referralText gets the user line and the share button gets a DispatchClickListener built with 9,
 * this callback and that data. Every other outcome, including onFailure, leaves both views
 * untouched.
 */
package app.home;

import com.dortania.app.responseclass.DataReferral;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final  class ReferralCallback implements Callback {
    public final HomeFragment fragment;
    public ReferralCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Call call, Response response) {
        if (response.raw().isSuccessful() && response.body() != null) {
            DataReferral body = (DataReferral) response.body();
            if ("success".equalsIgnoreCase(body.getStatus()) && body.getData() != null) {
                DataReferral.Data data = body.getData();
                String name = data.getUsername();
                String refCode = data.getReferral_code();
                // E.g. user1, AB12 and 5 give "user1 | Referral Code: AB12 (5% Commission)".
                String displayText = name + " | Referral Code: " + refCode + " (" + data.getCommission_percent() + "% Commission)";
                fragment.referralText.setText(displayText);
                fragment.referralShareButton.setOnClickListener(
                        new DispatchClickListener(9, this, data));
            }
        }
    }
    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
