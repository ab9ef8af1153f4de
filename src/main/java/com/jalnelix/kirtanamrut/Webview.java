/*
 * Opens a single web page whose address arrives in the starting intent's "URL" extra, in an
 * activity with the app's language-dependent title and a home item that closes it.
 */
package com.jalnelix.kirtanamrut;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import comman.Datas;

/**
 * Shows the page of the "URL" extra. Links followed on it open in the same view.
 */
public class Webview extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (Datas.is_guj) {
            getSupportActionBar().setTitle(getString(R.string.app_name_guj));
        } else {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }

        webView = (WebView) findViewById(R.id.webView1);
        // Without a WebViewClient, following a link hands the address to another app such as the
        // system browser; with the default client the WebView loads it itself.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
