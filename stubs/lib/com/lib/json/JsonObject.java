/*
 * Stand-in for the JSON library the app was built with (not served by any registry): a JSON
 * object handed on to org.json, which Android holds.
 */
package com.lib.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    private final JSONObject json;

    public JsonObject() {
        this(new JSONObject());
    }

    public JsonObject(String text) throws JSONException {
        this(new JSONObject(text));
    }

    private JsonObject(JSONObject json) {
        this.json = json;
    }

    /**
     * @return a nested object as JsonObject, null for a missing key, any other value as it is
     */
    public Object get(String key) {
        Object value = json.opt(key);
        return value instanceof JSONObject ? new JsonObject((JSONObject) value) : value;
    }

    public JsonObject getJsonObject(String key) {
        return (JsonObject) get(key);
    }

    public String getString(String key) {
        return json.optString(key);
    }
}
