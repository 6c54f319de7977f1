/*
 * Loads ApiConfig.getWebUrl() into the WebView and passes the WebView to CallbackDispatcher mode 2
 * as the pull-to-refresh listener.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.R;

import app.callbacks.CallbackDispatcher;
import app.config.ApiConfig;

/** Shows the web page of ApiConfig.getWebUrl(); pulling down reloads it. */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Static, so it is reachable without the activity instance. Each onCreate replaces it with the
     * newest screen's layout.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        swipeRefreshLayout = findViewById(R.id.web_refresh);
        webView = findViewById(R.id.web_view);
        webView.loadUrl(ApiConfig.getWebUrl());
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(webView, 2));
    }
}
