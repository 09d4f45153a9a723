// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The server's data, in memory: the parsed data file (system property {@code velratec.data}, else
 * stubs/stub-data.json from the working directory). Lists are JSON arrays under the root ("users",
 * "cities", ...); changes are not written back to the file.
 */
public class Data {

    private final JSONObject root;

    public Data(JSONObject root) {
        this.root = root;
    }

    public static Data load() throws IOException {
        String path = System.getProperty("velratec.data", "stubs/stub-data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        try {
            return new Data(new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException("Bad data file " + path + ": " + e.getMessage(), e);
        }
    }

    public JSONObject root() {
        return root;
    }

    /** The array under the root with this name, made empty if missing. */
    public JSONArray list(String name) {
        JSONArray a = root.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            put(name, a);
        }
        return a;
    }

    /** The object under the root with this name, made empty if missing. */
    public JSONObject object(String name) {
        JSONObject o = root.optJSONObject(name);
        if (o == null) {
            o = new JSONObject();
            put(name, o);
        }
        return o;
    }

    public JSONArray users() {
        return list("users");
    }

    public JSONArray cities() {
        return list("cities");
    }

    /** First item of the list whose key's value, as text, equals value ignoring case; else null. */
    public JSONObject find(String listName, String key, Object value) {
        JSONArray a = list(listName);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && !o.isNull(key) && o.optString(key).equalsIgnoreCase(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The user whose UserName, Phone1 or Email is login; else null. */
    public JSONObject findUser(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        JSONObject u = find("users", "UserName", login);
        if (u == null) {
            u = find("users", "Phone1", login);
        }
        if (u == null) {
            u = find("users", "Email", login);
        }
        return u;
    }

    public JSONObject userById(int userId) {
        return find("users", "UserId", userId);
    }

    /** Name of the city with this id, or "" if none. */
    public String cityName(int cityId) {
        JSONObject c = find("cities", "id", cityId);
        return c == null ? "" : c.optString("name");
    }

    /** One more than the largest idKey in the list (1 for an empty list). */
    public int nextId(String listName, String idKey) {
        JSONArray a = list(listName);
        int max = 0;
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                max = Math.max(max, o.optInt(idKey));
            }
        }
        return max + 1;
    }

    private void put(String name, Object value) {
        try {
            root.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
