// Stand-in for the Facebook SDK's GraphResponse (sign-in service not rebuilt; no registry here
// serves the SDK): the answer of a GraphRequest.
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
