// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigContainer
// (firebase-config is not served by any registry): only copyOf(JSONObject), the member the app calls.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    private final JSONObject containerJson;

    private ConfigContainer(JSONObject containerJson) {
        this.containerJson = containerJson;
    }

    public static ConfigContainer copyOf(JSONObject containerJson) throws JSONException {
        return new ConfigContainer(new JSONObject(containerJson.toString()));
    }
}
