// Part of the stand-in API server: the start's endpoints (config and templates, the home page data).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CoreRoutes implements StubServer.Routes {
    /** How many statistics pings the main screen has sent. */
    static int stats;

    @Override
    public void register(StubServer s) {
        s.on("GET", "/api/config", req -> {
            JsonObject config = StubServer.data("config.json").getAsJsonObject();
            config.addProperty("html_tpl", StubServer.text("html_tpl.txt"));
            config.addProperty("zhwh_home_tpl", StubServer.text("zhwh_home_tpl.txt"));
            config.addProperty("whhm_home_tpl", StubServer.text("whhm_home_tpl.txt"));
            config.addProperty("event_tpl", StubServer.text("event_tpl.txt"));
            JsonObject answer = StubServer.ok("config", config);
            answer.addProperty("updateon", "2026-12-01 00:00:00");
            return answer;
        });
        s.on("GET", "/api/whhm/home/index", req -> StubServer.ok(StubServer.data("home_index.json").getAsJsonObject()));
        s.on("POST", "/api/bwg/dest/ibeacons", req -> {
            for (JsonElement e : s.store.list("ibeacons")) {
                JsonObject place = e.getAsJsonObject();
                if (place.get("uuid").getAsString().equalsIgnoreCase(req.get("uuid", ""))
                        && place.get("major").getAsString().equals(req.get("major"))
                        && place.get("minor").getAsString().equals(req.get("minor"))) {
                    return StubServer.ok(place);
                }
            }
            return StubServer.fail("ibeacon-not-found");
        });
        s.on("GET", "/api/law/feedback/a", req -> {
            stats++;
            return StubServer.ok(null);
        });
    }

}
