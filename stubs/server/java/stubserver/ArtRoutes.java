// Part of the stand-in API server: the art tab's items: articles, programmes, events and sign-ups, search, 淘艺吧, films, 文创 (belong whhm).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ArtRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        registerFilmsAndWc(s);
    }

    // Films (data file art_movies) and 文创 items (art_wc): paged lists by start/limit, one item by id.
    private void registerFilmsAndWc(StubServer s) {
        s.on("GET", "/api/whhm/movie/list", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.store.list("art_movies")) {
                rows.add(shownFields(e.getAsJsonObject(), "movieid", "name", "cover", "score", "types", "premiere"));
            }
            return StubServer.ok("movies", Store.page(rows, req.getInt("start", 0), req.getInt("limit", 10)));
        });
        s.on("GET", "/api/whhm/movie/view", req -> {
            JsonObject movie = s.store.find("art_movies", "movieid", req.get("movieid", ""));
            return movie == null ? StubServer.fail("40400") : StubServer.ok("movie", movie);
        });
        s.on("GET", "/api/whhm/wc/list", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.store.list("art_wc")) {
                rows.add(shownFields(e.getAsJsonObject(), "wid", "name", "cover", "price"));
            }
            return StubServer.ok("list", Store.page(rows, req.getInt("start", 0), req.getInt("limit", 10)));
        });
        s.on("GET", "/api/whhm/wc/view", req -> {
            JsonObject wc = s.store.find("art_wc", "wid", req.get("wid", ""));
            if (wc == null) {
                return StubServer.fail("40400");
            }
            JsonObject shown = shownFields(wc, "wid", "cover", "phone", "price", "content");
            shown.add("title", wc.get("name"));
            return StubServer.ok("wc", shown);
        });
    }

    private static JsonObject shownFields(JsonObject item, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, item.get(field));
        }
        return out;
    }
}
