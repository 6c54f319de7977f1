/*
 * When save is pressed, sends the typed PIN with the stored token. A reply whose status equals
 * "success" in any case runs TaskRunner kind 12 with an SPinHolder for this activity. Otherwise
 * the server's message is shown, or a generic one when the body is null. A network failure shows a
 * separate try-again message.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.callbacks.SPinHolder;
import app.tasks.TaskRunner;
import com.dortania.app.R;
import com.dortania.app.responseclass.DataMain;
import com.dortania.app.shareprefclass.SharedPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The new user's PIN. */
public class SPinActivity extends AppCompatActivity implements Callback<DataMain> {
    public EditText pinInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        pinInput = findViewById(R.id.spin_pin);
        findViewById(R.id.spin_save).setOnClickListener(v -> setPin());
    }

    public void setPin() {
        // The PIN is sent exactly as typed, even when empty; no check is made here.
        ApiClient.getService().setPin(SharedPrefs.getToken(this), pinInput.getText().toString()).enqueue(this);
    }

    @Override
    public void onResponse(Call<DataMain> call, Response<DataMain> response) {
        DataMain body = response.body();
        if (body != null && "success".equalsIgnoreCase(body.getStatus())) {
            new TaskRunner(12, new SPinHolder(this), this).run();
        } else {
            // Retrofit gives a null body for a non-2xx reply, hence the fallback text.
            Toast.makeText(this, body != null ? body.getMessage() : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<DataMain> call, Throwable t) {
        Toast.makeText(this, R.string.sorry_something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
    }
}
