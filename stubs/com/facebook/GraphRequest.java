// Stand-in for the Facebook SDK's GraphRequest (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt). Only the "me" request: it answers, on the main thread, with
// the fields of the stand-in's own account below that the "fields" parameter names ("id,name" when
// none is given).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    /** The stand-in's own account: the one every login signs in to. */
    static final String ACCOUNT = "{\"id\":\"1000000000000001\",\"name\":\"Sam Rivers\","
            + "\"first_name\":\"Sam\",\"last_name\":\"Rivers\",\"email\":\"sam.rivers@example.com\","
            + "\"gender\":\"male\",\"birthday\":\"01/15/1990\"}";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            JSONObject account = new JSONObject(ACCOUNT);
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (account.has(field.trim())) {
                    me.put(field.trim(), account.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
