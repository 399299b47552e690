/*
 * Shows an OAuth login page inside a dialog. The constructor builds the authorize URL from string
 * resources: base URL, client id and redirect URL. onCreate loads that URL in a WebView and
 * attaches OAuthWebViewClient. That client watches for the redirect and passes the token to
 * listener.
 */
package app.auth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.listener.AccessTokenListener;

import com.penmyth.app.R;

public class OAuthDialog extends Dialog {
    public final String redirectUrl;
    public final String authUrl;
    public AccessTokenListener listener;
    /**
     * Created during field initialisation with this dialog, so it can later read redirectUrl and
     * listener from it.
     */
    public WebViewClient webViewClient = new OAuthWebViewClient(this);

    public OAuthDialog(Context context, AccessTokenListener listener) {
        super(context);
        this.listener = listener;
        this.redirectUrl = context.getResources().getString(R.string.redirect_url);

        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.base_url));
        sb.append("oauth/authorize/?client_id=");
        sb.append(context.getResources().getString(R.string.client_id));
        sb.append("&redirect_uri=");

        sb.append(redirectUrl);
        // response_type=token makes the token come back in the redirect URL's fragment, which
        // OAuthWebViewClient parses.
        sb.append("&response_type=token&display=touch&scope=public_content&hl=en");

        this.authUrl = sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_dialog);

        final WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(authUrl);

        webView.setWebViewClient(webViewClient);
    }
}
