/*
 * Shows a plain "Welcome" screen and, in the background, requests the server's "version" resource
 * through OkHttp; openSignIn then moves on to SignInActivity and closes this screen.
 */
package com.dortania.app.activityclass;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CallbackDispatcher;
import app.config.ApiConfig;
import com.dortania.app.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Version check (see CallbackDispatcher), then sign-in. */
public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_text)).setText("Welcome");
        Request request = new Request.Builder().url(ApiConfig.getBaseUrl() + "version").build();
        // enqueue runs the request off the main thread, so onCreate returns at once and the screen
        // draws while the reply is awaited.
        new OkHttpClient().newCall(request).enqueue(new CallbackDispatcher(this, 3));
    }

    public void openSignIn() {
        startActivity(new Intent(this, SignInActivity.class));
        // finish() drops this screen from the back stack, so Back from sign-in does not return
        // here.
        finish();
    }
}
