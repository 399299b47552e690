// Stand-in for the Facebook SDK's AccessToken (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt). The token is made on this machine by LoginManager; it
// grants nothing anywhere.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** A token that becomes current brings the profile of its account, as after a real login. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        Profile.setCurrentProfile(accessToken == null ? null : Profile.ofAccount());
    }
}
