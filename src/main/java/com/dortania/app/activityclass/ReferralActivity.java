/*
 * Builds the plain screen through ChartActivity. When no referral_code extra was passed, it
 * requests the referral with the stored token and an empty second argument. A reply whose status
 * equals "success" in any case and that has data replaces the plain text with the code and share
 * text, and makes it clickable. Failures are ignored.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.widget.TextView;

import app.api.ApiClient;
import app.callbacks.ReferralHost;
import com.dortania.app.R;
import com.dortania.app.responseclass.DataReferral;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the extras it is given (see ChartActivity). Opened without them, it loads the user's
 * referral card, whose click (DispatchClickListener 3) opens this screen with the card's extras.
 */
public class ReferralActivity extends ChartActivity implements Callback<DataReferral> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card's click opens this screen with the card's extras, so this check keeps that
        // screen from requesting the referral again.
        if (!getIntent().hasExtra("referral_code")) {
            // The reply arrives after super.onCreate has already filled in the title text, which
            // onResponse then overwrites.
            ApiClient.getService().getReferral(SharedPrefs.getToken(this), "").enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<DataReferral> call, Response<DataReferral> response) {
        DataReferral body = response.body();
        if (body != null && "success".equalsIgnoreCase(body.getStatus()) && body.getData() != null) {
            TextView card = findViewById(R.id.plain_text);
            card.setText("Referral Code: " + body.getData().getReferral_code() + "\n" + body.getData().getShare_text());
            card.setOnClickListener(new DispatchClickListener(3, new ReferralHost(this), body.getData()));
        }
    }

    @Override
    public void onFailure(Call<DataReferral> call, Throwable t) {
    }
}
