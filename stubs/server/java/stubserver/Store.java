// Part of the stand-in API server: what it holds in memory, loaded from its data files and
// changed by what the app posts. Lists are JSON arrays of objects keyed by name; the areas share
// "users" (each with userid, name, phonenumber, avatar, password, card), "signups", "orders",
// "comments", "favorites" and "memories", so what one screen stores another one reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    private final Map<String, JsonArray> lists = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** The named list: the data file NAME.json when there is one, else empty; kept as the app changes it. */
    public synchronized JsonArray list(String name) {
        JsonArray list = lists.get(name);
        if (list == null) {
            try {
                list = StubServer.data(name + ".json").getAsJsonArray();
            } catch (IllegalArgumentException e) {
                list = new JsonArray();
            }
            lists.put(name, list);
        }
        return list;
    }

    /** The first object of the list whose field equals the value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public synchronized void add(String list, JsonObject item) {
        list(list).add(item);
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** Signs the user in: a new access token that later requests carry. */
    public synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The user the access token belongs to, or null. */
    public synchronized JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Items [start, start+count) of the array. */
    public static JsonArray page(JsonArray all, int start, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, start); i < all.size() && i < start + count; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
