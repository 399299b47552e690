// Stand-in for the Facebook SDK's LoginResult (sign-in service not rebuilt; no registry here serves
// the SDK): what a successful login hands to FacebookCallback.onSuccess.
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
