// Stand-in for the Facebook SDK's Profile (it stands in for Facebook sign-in, an outside sign-in
// service that is not rebuilt): the profile of the stand-in's own account (GraphRequest.ACCOUNT),
// current once a login has succeeded. Its link and picture addresses are made up and nothing
// fetches them.
package com.facebook;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile {

    private static Profile currentProfile;

    private final String id;
    private final Uri linkUri;

    private Profile(String id) {
        this.id = id;
        this.linkUri = Uri.parse("https://facebook.example/" + id);
    }

    static Profile ofAccount() {
        try {
            return new Profile(new JSONObject(GraphRequest.ACCOUNT).getString("id"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return linkUri.buildUpon().appendPath("picture")
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build();
    }
}
