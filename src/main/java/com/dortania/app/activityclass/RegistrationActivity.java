package com.dortania.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortania.app.R;

/** The sign-in form with a name: a new user, who then sets a PIN. */
public class RegistrationActivity extends SignInActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.sign_submit)).setText("Register");
        findViewById(R.id.sign_switch).setVisibility(View.GONE);
        findViewById(R.id.sign_help).setOnClickListener(v -> requestWhatsApp(6));
    }
}
