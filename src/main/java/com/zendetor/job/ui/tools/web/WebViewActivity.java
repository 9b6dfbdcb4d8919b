/*
 * Shows a page in a WebView made in code; skipTo packs url, title and showTitle as extras that
 * onCreate reads back.
 */
package com.zendetor.job.ui.tools.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** A web page; with showTitle the bar shows the given title, else the bar is hidden. */
public class WebViewActivity extends AppCompatActivity {
    public static void skipTo(Context context, String url, String title, boolean showTitle) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("showTitle", showTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view, so the page fills the screen below the action bar
        // when it is shown.
        WebView webView = new WebView(this);
        setContentView(webView);
        // showTitle defaults to false, so a start without the extra hides the action bar.
        if (getIntent().getBooleanExtra("showTitle", false)) {
            setTitle(getIntent().getStringExtra("title"));
        } else {
            getSupportActionBar().hide();
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
