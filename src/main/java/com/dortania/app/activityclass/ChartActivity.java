/*
 * Shows a plain text view headed by the running class's simple name with "Activity" removed,
 * followed by one "key: value" line for each intent extra.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;

import java.util.Arrays;

/** Plainest screen, also for Notification, NewPass and Referral: its title and its extras. */
public class ChartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // getClass() returns the subclass, so NotificationActivity shows "Notification".
        StringBuilder text = new StringBuilder(getClass().getSimpleName().replace("Activity", ""));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // String arrays are printed through Arrays.toString, for example "[a, b]". Other
                // values, including null, are appended through their string form.
                text.append('\n').append(key).append(": ").append(value instanceof String[] ? Arrays.toString((String[]) value) : value);
            }
        }
        ((TextView) findViewById(R.id.plain_text)).setText(text);
    }
}
