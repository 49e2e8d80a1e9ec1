/*
 * Shows a web page whose title text and URL both come from the starting intent's extras; tapping
 * the back area just finishes the activity.
 */
package com.app.legaladvice.acty;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.legaladvice.R;

/**
 * 网页: shows "title_name" and loads "web_url"
 */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // No other navigation exists on this screen, so back returns to whatever opened it.
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title_name"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("web_url"));
    }
}
