// Stand-in for the Facebook SDK's GraphResponse (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt): the answer of a GraphRequest.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final JSONObject graphObject;

    GraphResponse(JSONObject graphObject) {
        this.graphObject = graphObject;
    }

    public JSONObject getJSONObject() {
        return graphObject;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + graphObject + "}";
    }
}
