package app.auth;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OAuthWebViewClient extends WebViewClient {
    public final OAuthDialog dialog;

    public OAuthWebViewClient(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The token is taken from the URL fragment as the text after its last '=', e.g. fragment
        // "access_token=abc" gives "abc".
        if (url.contains("access_token=")) {
            Uri uri = Uri.EMPTY.parse(url);
            String accessToken = uri.getEncodedFragment();

            accessToken = accessToken.substring(accessToken.lastIndexOf("=") + 1);
            dialog.listener.onAccessToken(accessToken);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the redirect page; the token is read from
        // the redirect URL and the dialog is closed instead.
        if (url.startsWith(dialog.redirectUrl)) {
            onPageFinished(view, url);
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
