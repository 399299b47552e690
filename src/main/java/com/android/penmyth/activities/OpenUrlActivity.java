/*
 * Displays a web page whose address comes from the "url" extra, which LoginActivity sets for its
 * two links. onResume configures the WebView with JavaScript and AppWebViewClients, then loads the
 * page; the client keeps followed links inside the view and hides the progress bar when a page
 * finishes.
 */
package com.android.penmyth.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.penmyth.app.R;

public class OpenUrlActivity extends BaseActivity {

    public WebView webView;
    public String url;
    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_openurl;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page reloads each time the activity comes back to the
        // front.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.loadUrl(url);
    }

    private class AppWebViewClients extends WebViewClient {

        public ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
            // The bar is shown as soon as the client is created, just before the load begins.
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
