/*
 * Collects mobile, password and name, and sends them to VerifyingActivity as extras on submit. The
 * switch button opens RegistrationActivity. The help button fetches the whatsapp_number endpoint
 * on a background thread and passes the status and JSON to TaskRunnable on the UI thread.
 */
package com.dortania.app.activityclass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ApiConfig;
import app.task.TaskRunnable;
import com.dortania.app.R;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/** Sign-in form; VerifyingActivity sends it. */
public class SignInActivity extends AppCompatActivity {
    public View progressView;
    public EditText nameInput, mobileInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        progressView = findViewById(R.id.sign_progress);
        nameInput = findViewById(R.id.sign_name);
        mobileInput = findViewById(R.id.sign_mobile);
        passwordInput = findViewById(R.id.sign_password);
        // The three fields are read at click time. VerifyingActivity treats an empty name as
        // sign-in and a non-empty one as registration, and RegistrationActivity makes the name
        // field visible.
        findViewById(R.id.sign_submit).setOnClickListener(v -> startActivity(new Intent(this, VerifyingActivity.class)
                .putExtra("mobile", mobileInput.getText().toString())
                .putExtra("password", passwordInput.getText().toString())
                .putExtra("name", nameInput.getText().toString())));
        findViewById(R.id.sign_switch).setOnClickListener(v -> startActivity(new Intent(this, RegistrationActivity.class)));
        findViewById(R.id.sign_help).setOnClickListener(v -> requestWhatsApp(7));
    }

    /** The help number, fetched on a worker thread, goes to TaskRunnable kind 7 (or 6). */
    public void requestWhatsApp(int kind) {
        // The progress view is shown here before the thread starts. Nothing in this method hides
        // it again.
        progressView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            String status = "";
            JSONObject json = new JSONObject();
            try {
                // The "\\A" delimiter makes Scanner return the whole stream as one token. An empty
                // reply makes next() throw, and the catch below handles it.
                json = new JSONObject(new Scanner(new URL(ApiConfig.getBaseUrl() + "whatsapp_number").openStream()).useDelimiter("\\A").next());
                status = json.optString("status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also runs after a failure, with status "" and an empty JSON object. The handler for
            // kind 7, or 6 from registration, is therefore always called on the UI thread.
            runOnUiThread(new TaskRunnable(this, status, json, kind));
        }).start();
    }

    public void openWhatsApp(String number) {
        // The number is appended to the wa.me link unchanged, and the link is opened in whatever
        // app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number)));
    }
}
