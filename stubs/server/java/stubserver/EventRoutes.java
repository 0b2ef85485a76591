// Part of the stand-in API server: the event home: categories, nearby events, event search, favourites, sign-ups (belong whhm).
// Events come from event_events.json (times in Unix seconds, address with its Baidu position); the
// sign-ups the event flow stores ("signups") and the favourites ("favorites") are read per logged-in user.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class EventRoutes implements StubServer.Routes {

    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("POST", "/api/whhm/device/bind", req -> {
            JsonObject device = new JsonObject();
            device.addProperty("device_token", req.get("device_token", ""));
            device.addProperty("os", req.get("os", ""));
            s.store.list("devices").add(device);
            return StubServer.ok(null);
        });
        s.on("POST", "/api/whhm/device/unbind", req -> {
            JsonArray devices = s.store.list("devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (devices.get(i).getAsJsonObject().get("device_token").getAsString().equals(req.get("device_token", ""))) {
                    devices.remove(i);
                }
            }
            return StubServer.ok(null);
        });
        s.on("GET", "/api/whhm/categorys", req -> StubServer.ok("categorys", categorys()));
        s.on("GET", "/api/whhm/event/categorys", req -> StubServer.ok("categorys", categorys()));
        s.on("GET", "/api/whhm/config/home", req -> home());
        s.on("GET", "/api/whhm/event", this::event);
        s.on("GET", "/api/whhm/event/status", this::event);
        s.on("GET", "/api/whhm/events", req -> {
            List<JsonObject> found = new ArrayList<>();
            String keyword = req.get("filter", "");
            String categoryid = req.get("categoryid", "");
            for (JsonElement e : events()) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("title").getAsString().contains(keyword)
                        && (categoryid.isEmpty() || event.get("categoryid").getAsString().equals(categoryid))) {
                    found.add(listed(event));
                }
            }
            return page(found, req);
        });
        s.on("GET", "/api/whhm/events/nearby", req -> {
            String[] lnglat = req.get("lnglat", "0,0").split(",");
            double lng = Double.parseDouble(lnglat[0]);
            double lat = Double.parseDouble(lnglat[1]);
            double distance = Double.parseDouble(req.get("distance", "5000"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : events()) {
                JsonObject event = e.getAsJsonObject();
                JsonObject at = event.getAsJsonObject("address").getAsJsonObject("baidu_lnglat");
                double meters = meters(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
                if (meters <= distance) {
                    JsonObject item = listed(event);
                    item.addProperty("distance", Math.round(meters));
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
            return page(found, req);
        });
        s.on("GET", "/api/whhm/member/signups", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("access-token-error");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("signups")) {
                JsonObject signup = e.getAsJsonObject();
                JsonObject event = find(signup.get("eventid").getAsString());
                if (event != null && sameUser(signup, user) && inFilter(event, req.get("filter", "dns"))) {
                    JsonObject item = member(event);
                    item.addProperty("signup_status", signup.has("status") ? signup.get("status").getAsString() : "2");
                    item.addProperty("weixin_note_time", "false");
                    item.addProperty("readed", "false");
                    found.add(item);
                }
            }
            return page(found, req);
        });
        s.on("POST", "/api/user/event/signup/delete", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("access-token-error");
            }
            JsonArray signups = s.store.list("signups");
            for (int i = signups.size() - 1; i >= 0; i--) {
                JsonObject signup = signups.get(i).getAsJsonObject();
                if (sameUser(signup, user) && signup.get("eventid").getAsString().equals(req.get("eventid", ""))) {
                    signups.remove(i);
                }
            }
            return StubServer.ok(null);
        });
        StubServer.Handler favorites = req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("access-token-error");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("favorites")) {
                JsonObject favorite = e.getAsJsonObject();
                JsonObject event = favorite.has("eventid") ? find(favorite.get("eventid").getAsString()) : null;
                if (event != null && sameUser(favorite, user) && inFilter(event, req.get("filter", "all"))) {
                    found.add(member(event));
                }
            }
            return page(found, req);
        };
        s.on("GET", "/api/whhm/member/favorites", favorites);
        s.on("GET", "/api/user/member/favorites", favorites);
        StubServer.Handler favorite = req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("access-token-error");
            }
            if (find(req.get("eventid", "")) == null) {
                return StubServer.fail("event-not-exists");
            }
            JsonObject existing = favoriteOf(user, req.get("eventid"));
            if (existing != null) {
                s.store.list("favorites").remove(existing);
            } else {
                JsonObject added = new JsonObject();
                added.add("userid", user.get("userid"));
                added.addProperty("eventid", req.get("eventid"));
                added.addProperty("time", System.currentTimeMillis() / 1000);
                s.store.add("favorites", added);
            }
            JsonObject answer = StubServer.ok(null);
            answer.addProperty("favorited", existing == null);
            return answer;
        };
        s.on("POST", "/api/whhm/event/favorite", favorite);
        s.on("POST", "/api/zhwh/event/favorite", favorite);
    }

    private JsonArray events() {
        return s.store.list("event_events");
    }

    private JsonObject find(String eventid) {
        return s.store.find("event_events", "eventid", eventid);
    }

    private JsonArray categorys() {
        JsonArray categorys = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : events()) {
            JsonObject event = e.getAsJsonObject();
            if (!seen.contains(event.get("categoryid").getAsString())) {
                seen.add(event.get("categoryid").getAsString());
                JsonObject category = new JsonObject();
                category.add("categoryid", event.get("categoryid"));
                category.add("name", event.get("category"));
                categorys.add(category);
            }
        }
        return categorys;
    }

    /** The event home's data: its categories and the events to come. */
    private JsonObject home() {
        JsonObject answer = StubServer.ok("categorys", categorys());
        JsonArray list = new JsonArray();
        for (JsonElement e : events()) {
            if (!inFilter(e.getAsJsonObject(), "od")) {
                list.add(listed(e.getAsJsonObject()));
            }
        }
        answer.add("events", list);
        return answer;
    }

    /** One event for the event page: the event with the user's favourite flag, and the user's sign-up state. */
    private Object event(StubServer.Req req) {
        JsonObject found = find(req.get("eventid", ""));
        if (found == null) {
            return StubServer.fail("event-not-exists");
        }
        JsonObject user = s.store.user(req.get("access_token"));
        JsonObject event = found.deepCopy();
        event.addProperty("favorited", String.valueOf(user != null && favoriteOf(user, event.get("eventid").getAsString()) != null));
        int taken = 0;
        JsonObject mine = null;
        for (JsonElement e : s.store.list("signups")) {
            JsonObject signup = e.getAsJsonObject();
            if (signup.get("eventid").getAsString().equals(event.get("eventid").getAsString())) {
                taken += signup.has("number") ? Integer.parseInt(signup.get("number").getAsString()) : 1;
                if (user != null && sameUser(signup, user)) {
                    mine = signup;
                }
            }
        }
        int remain = Math.max(0, event.get("number").getAsInt() - taken);
        event.addProperty("remain_number", String.valueOf(remain));
        JsonObject signup = new JsonObject();
        if (mine != null) {
            signup.addProperty("code", 1);
            signup.addProperty("status", mine.has("status") ? mine.get("status").getAsInt() : 2);
        } else {
            signup.addProperty("code", remain > 0 && !inFilter(found, "od") ? 0 : 2);
        }
        JsonObject answer = StubServer.ok("event", event);
        answer.addProperty("signup", signup.toString());
        return answer;
    }

    private JsonObject favoriteOf(JsonObject user, String eventid) {
        for (JsonElement e : s.store.list("favorites")) {
            JsonObject favorite = e.getAsJsonObject();
            if (sameUser(favorite, user) && favorite.has("eventid") && favorite.get("eventid").getAsString().equals(eventid)) {
                return favorite;
            }
        }
        return null;
    }

    private static boolean sameUser(JsonObject item, JsonObject user) {
        return item.has("userid") && item.get("userid").getAsString().equals(user.get("userid").getAsString());
    }

    /** 1 not started, 2 running, 3 ended. */
    private static String status(JsonObject event) {
        long now = System.currentTimeMillis() / 1000;
        if (now < event.get("starttime").getAsLong()) {
            return "1";
        }
        return now <= event.get("endtime").getAsLong() ? "2" : "3";
    }

    /** all; dns: not ended for sign-ups, not started for favourites' filter; ip: running; od: ended. */
    private static boolean inFilter(JsonObject event, String filter) {
        String status = status(event);
        switch (filter) {
            case "dns":
                return !status.equals("3");
            case "ip":
                return status.equals("2");
            case "od":
                return status.equals("3");
            default:
                return true;
        }
    }

    /** An event as the event lists show it. */
    private static JsonObject listed(JsonObject event) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"eventid", "title", "cover", "category", "organizer", "starttime", "endtime",
                "need_signup", "deadline", "number", "per_number"}) {
            item.add(key, event.get(key));
        }
        item.addProperty("address", event.get("address").toString());
        item.addProperty("url", "http://portal.example/whhm/event/" + event.get("eventid").getAsString() + ".html");
        return item;
    }

    /** An event as the member's sign-up and favourite lists show it. */
    private static JsonObject member(JsonObject event) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"eventid", "title", "cover", "category", "starttime", "endtime", "deleted"}) {
            item.add(key, event.get(key));
        }
        item.add("address", event.get("address"));
        item.addProperty("status", status(event));
        return item;
    }

    private static JsonObject page(List<JsonObject> found, StubServer.Req req) {
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject answer = StubServer.ok("events", Store.page(all, req.getInt("start", 0), req.getInt("count", req.getInt("limit", 15))));
        answer.addProperty("total", all.size());
        return answer;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
