/*
 * Shows a spinner, stores the mobile number, and sends mobile, password and name to verifyUser. An
 * empty or absent name sends the reply to VerifyUserCallback, and any other name to
 * VerifyUserSpinCallback.
 */
package com.dortania.app.activityclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.callbacks.VerifyUserCallback;
import app.callbacks.VerifyUserSpinCallback;
import com.dortania.app.R;
import com.dortania.app.shareprefclass.SharedPrefs;

import retrofit2.Call;

/** Sends the form; a name means a new user. */
public class VerifyingActivity extends AppCompatActivity {
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        progressBar = findViewById(R.id.plain_progress);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        // Null when the extra is missing, which counts the same as no name.
        String name = intent.getStringExtra("name");
        SharedPrefs.putString(this, "phoneNumber", mobile); // sent on by the dashboard's change-password entry
        Call call = ApiClient.getService().verifyUser(mobile, intent.getStringExtra("password"), name);
        // For example, an empty name from the sign-in form goes to VerifyUserCallback. A name
        // typed on the registration form goes to VerifyUserSpinCallback.
        call.enqueue(name == null || name.isEmpty() ? new VerifyUserCallback(this) : new VerifyUserSpinCallback(this));
    }
}
