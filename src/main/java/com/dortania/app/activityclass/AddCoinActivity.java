/*
 * Opens the add-coin layout with the video button disabled, then calls the add_coin_video endpoint
 * on a background thread. The button and the returned video_url go to TaskRunnable kind 4 on the
 * UI thread. A failed request or an unparseable reply is only printed, and nothing here enables
 * the button.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;

import org.json.JSONObject;

import app.config.ApiConfig;
import app.task.TaskRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Add-coin form with a how-to video button, enabled once the video URL has been fetched. */
public class AddCoinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coin);
        Button videoButton = findViewById(R.id.btnVideo);
        videoButton.setEnabled(false);
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(ApiConfig.getBaseUrl() + "add_coin_video").build();
                String body = new OkHttpClient().newCall(request).execute().body().string();
                // optString gives an empty string when video_url is missing, so TaskRunnable can
                // receive "" but not null.
                String videoUrl = new JSONObject(body).optString("video_url");
                runOnUiThread(new TaskRunnable(this, videoButton, videoUrl, 4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
