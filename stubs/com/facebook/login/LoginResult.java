// Stand-in for the Facebook SDK's LoginResult (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt): what a successful login hands to
// FacebookCallback.onSuccess.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
