package app.listener;

/**
 * Callback fired when the OAuth dialog reads an access token from its redirect URL.
 */
public interface AccessTokenListener {
    void onAccessToken(String accessToken);
}
