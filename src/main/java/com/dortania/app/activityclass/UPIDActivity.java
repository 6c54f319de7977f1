/*
 * On submit, shows the progress bar and sends the typed UPI ID with the token and upiType. upiType
 * defaults to 1 when the upi_type extra is absent. The reply goes to CallbackDispatcher mode 1.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;
import com.dortania.app.shareprefclass.SharedPrefs;

import app.api.ApiClient;
import app.callbacks.CallbackDispatcher;
import retrofit2.Call;

/** Saves a UPI ID; upiType (extra "upi_type", 1-3) picks which one. */
public class UPIDActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public int upiType;
    public EditText upiIdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upid);
        upiType = getIntent().getIntExtra("upi_type", 1);
        progressBar = findViewById(R.id.progressBar);
        upiIdInput = findViewById(R.id.upiIdInput);
        findViewById(R.id.btnSubmitUpi).setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // The ID is read at click time, so later edits are sent. Each press enqueues a new
            // call, even while an earlier one is still pending.
            Call call = ApiClient.getService().updateUpi(SharedPrefs.getToken(this), upiType, upiIdInput.getText().toString());
            call.enqueue(new CallbackDispatcher(this, 1));
        });
    }
}
