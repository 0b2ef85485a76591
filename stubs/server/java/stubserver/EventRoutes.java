// Part of the stand-in API server: the event home: categories, nearby events, event search, favourites, sign-ups (belong whhm).
// Events are the shared "events" (events.json: times in Unix seconds, address with its Baidu position); the
// sign-ups the event flow stores ("signups") and the favourites ("favorites") are read per logged-in user.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import static stubserver.CultureRoutes.text;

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
        registerMine(s);
        registerOldCentre(s);
        registerHistory(s);
    }

    // The calendar's history of the day (zhwh): event_history.json by solar "MM-dd" or lunar date,
    // with the events starting that day.
    private void registerHistory(StubServer s) {
        s.on("GET", "/api/zhwh/history/month", req -> {
            String month = req.get("date", "").length() >= 7 ? req.get("date").substring(5, 7) : "";
            JsonObject days = new JsonObject();
            for (JsonElement e : s.store.list("event_history")) {
                String date = text(e.getAsJsonObject(), "date");
                if (date.startsWith(month + "-")) {
                    String day = date.substring(3);
                    days.addProperty(day, days.has(day) ? days.get(day).getAsInt() + 1 : 1);
                }
            }
            return StubServer.ok("month", days);
        });
        s.on("GET", "/api/zhwh/history", req -> {
            String date = req.get("date", "");
            String luna = req.get("luna_date", "");
            JsonArray historys = new JsonArray();
            for (JsonElement e : s.store.list("event_history")) {
                JsonObject history = e.getAsJsonObject();
                if ((!date.isEmpty() && text(history, "date").equals(date))
                        || (!luna.isEmpty() && text(history, "luna_date").equals(luna))) {
                    JsonObject out = history.deepCopy();
                    out.remove("content");
                    historys.add(out);
                }
            }
            JsonArray activity = new JsonArray();
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd");
            day.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            for (JsonElement e : events()) {
                JsonObject event = e.getAsJsonObject();
                if (day.format(new java.util.Date(event.get("starttime").getAsLong() * 1000)).equals(date)) {
                    activity.add(listed(event));
                }
            }
            JsonObject answer = StubServer.ok("historys", historys);
            answer.add("activity", activity);
            return answer;
        });
        s.on("GET", "/api/zhwh/history/get", req -> {
            JsonObject history = s.store.find("event_history", "historyid", req.get("historyid", ""));
            return history == null ? StubServer.fail("history-not-exists") : StubServer.ok("history", history);
        });
    }

    // The "me" tab's lists of what the user made elsewhere: memory photos ("memories", as the memory
    // upload stores them) and comments on destinations and articles ("comments").
    private void registerMine(StubServer s) {
        s.on("GET", "/api/bwg/memory/list/mine", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("access-token-error");
            }
            JsonArray found = new JsonArray();
            JsonArray all = s.store.list("memories");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject memory = all.get(i).getAsJsonObject();
                if (sameUser(memory, user)) {
                    JsonObject out = new JsonObject();
                    for (String key : new String[]{"memoryid", "pic", "desc", "width", "height", "created_on", "photo_on"}) {
                        out.addProperty(key, text(memory, key));
                    }
                    out.addProperty("like_count", text(memory, "like_count").isEmpty() ? "0" : text(memory, "like_count"));
                    out.addProperty("liked", String.valueOf(MuseumRoutes.liker(s.store, memory, req) != null));
                    found.add(out);
                }
            }
            return StubServer.ok("memorys", Store.page(found, req.getInt("start", 0), req.getInt("count", 50)));
        });
        s.on("POST", "/api/bwg/memory/delete", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            JsonObject memory = s.store.find("memories", "memoryid", req.get("memoryid", ""));
            if (user == null || memory == null || !sameUser(memory, user)) {
                return StubServer.fail("memory-not-exists");
            }
            s.store.list("memories").remove(memory);
            return StubServer.ok(null);
        });
        s.on("POST", "/api/bwg/memory/like", req -> likeMemory(req, true));
        s.on("POST", "/api/bwg/memory/unlike", req -> likeMemory(req, false));
        StubServer.Handler articleComments = req -> myComments(req, "articleid", req.getInt("count", 15), (comment, out) -> {
            JsonObject article = s.store.find("culture_articles", "articleid", text(comment, "articleid"));
            JsonObject category = article == null ? null
                    : s.store.find("culture_categories", "categoryid", text(article, "categoryid"));
            JsonObject about = new JsonObject();
            about.addProperty("articleid", text(comment, "articleid"));
            about.addProperty("title", text(article, "title"));
            about.addProperty("cover", text(article, "cover"));
            JsonObject in = new JsonObject();
            in.addProperty("categoryid", text(article, "categoryid"));
            in.addProperty("name", text(category, "name"));
            about.add("category", in);
            out.add("article", about);
        });
        s.on("GET", "/api/zhwh/member/comments", articleComments);
        s.on("GET", "/api/user/member/comments", articleComments);
        s.on("GET", "/api/user/comments", req -> myComments(req, "destid", req.getInt("count", req.getInt("limit", 15)), (comment, out) -> {
            JsonObject dest = new JsonObject();
            dest.addProperty("name", text(s.store.find("bwg_dests", "destid", text(comment, "destid")), "name"));
            out.add("dest", dest);
        }));
        StubServer.Handler deleteComment = req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            JsonObject comment = s.store.find("comments", "commentid", req.get("commentid", ""));
            if (user == null || comment == null || !sameUser(comment, user)) {
                return StubServer.fail("comment-not-exists");
            }
            s.store.list("comments").remove(comment);
            return StubServer.ok(null);
        };
        s.on("POST", "/api/user/comment/delete", deleteComment);
        s.on("POST", "/api/user/member/comment/delete", deleteComment);
    }

    /** The signed-in user's comments that carry the key, newest first, as mine() shows them with about's fields added. */
    private Object myComments(StubServer.Req req, String key, int count, BiConsumer<JsonObject, JsonObject> about) {
        JsonObject user = s.store.user(req.get("access_token"));
        if (user == null) {
            return StubServer.fail("access-token-error");
        }
        JsonArray found = new JsonArray();
        JsonArray all = s.store.list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject comment = all.get(i).getAsJsonObject();
            if (sameUser(comment, user) && comment.has(key)) {
                JsonObject out = mine(comment);
                about.accept(comment, out);
                found.add(out);
            }
        }
        return StubServer.ok("comments", Store.page(found, req.getInt("start", 0), count));
    }

    private Object likeMemory(StubServer.Req req, boolean like) {
        JsonObject memory = s.store.find("memories", "memoryid", req.get("memoryid", ""));
        if (memory == null) {
            return StubServer.fail("memory-not-exists");
        }
        JsonObject user = s.store.user(req.get("access_token"));
        synchronized (s.store) {
            JsonObject liker = MuseumRoutes.liker(s.store, memory, req);
            int count = text(memory, "like_count").isEmpty() ? 0 : Integer.parseInt(text(memory, "like_count"));
            if (like && liker == null) {
                if (!memory.has("likers")) {
                    memory.add("likers", new JsonArray());
                }
                JsonObject added = new JsonObject();
                added.addProperty("deviceid", req.get("deviceid", ""));
                added.addProperty("userid", user == null ? "" : user.get("userid").getAsString());
                memory.getAsJsonArray("likers").add(added);
                memory.addProperty("like_count", String.valueOf(count + 1));
            } else if (!like && liker != null) {
                memory.getAsJsonArray("likers").remove(liker);
                memory.addProperty("like_count", String.valueOf(Math.max(0, count - 1)));
            }
        }
        return StubServer.ok(null);
    }

    /** A comment as the user's own comment lists show it. */
    private static JsonObject mine(JsonObject comment) {
        JsonObject out = new JsonObject();
        out.addProperty("commentid", text(comment, "commentid"));
        out.addProperty("content", text(comment, "content"));
        out.addProperty("comment", text(comment, "content"));
        out.addProperty("created_on", text(comment, "created_on"));
        out.addProperty("like_count", text(comment, "like_count").isEmpty() ? "0" : text(comment, "like_count"));
        out.addProperty("liked", "false");
        String audit = text(comment, "audit_status");
        out.addProperty("status", audit.equals("approved") ? "accepted" : audit.equals("rejected") ? "rejected" : "pending");
        out.addProperty("reason", text(comment, "reject_reason"));
        out.addProperty("reject_reason", text(comment, "reject_reason"));
        return out;
    }

    // The old user centre (zhwh LoginActivity, RegisterActivity): members by username and password,
    // kept in "users" with the other accounts; answers carry "member".
    private void registerOldCentre(StubServer s) {
        s.on("POST", "/api/zhwh/member/register", req -> {
            String username = req.get("username", "").trim();
            if (username.isEmpty() || req.get("password", "").isEmpty()) {
                return StubServer.fail("parameter-error");
            }
            if (s.store.find("users", "username", username) != null) {
                return StubServer.fail("username-exists");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userid", s.store.nextId());
            user.addProperty("username", username);
            user.addProperty("name", req.get("nickname", username));
            user.addProperty("password", req.get("password"));
            user.addProperty("avatar", "");
            user.addProperty("phonenumber", "");
            s.store.add("users", user);
            return StubServer.ok("member", member(user, s.store.signIn(user)));
        });
        s.on("POST", "/api/user/member/login", req -> {
            JsonObject user = s.store.find("users", "username", req.get("username", ""));
            if (user == null || !text(user, "password").equals(req.get("password", ""))) {
                return StubServer.fail("username-or-password-error");
            }
            return StubServer.ok("member", member(user, s.store.signIn(user)));
        });
        s.on("POST", "/api/user/member/login/openid", req -> {
            String site = req.get("site", "");
            String openid = req.get("openid", "");
            if (openid.isEmpty()) {
                return StubServer.fail("parameter-openid-error");
            }
            JsonObject user = s.store.find("users", "openid_" + site, openid);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userid", s.store.nextId());
                user.addProperty("openid_" + site, openid);
                // QQ and Weibo send no screen_name: the server takes the name from the platform's
                // profile, here the one the sign-in stand-in hands out (stub.umeng.name).
                user.addProperty("name", req.get("screen_name", System.getProperty("stub.umeng.name", "")));
                user.addProperty("avatar", req.get("avatar", ""));
                user.addProperty("phonenumber", "");
                s.store.add("users", user);
            }
            return StubServer.ok("member", member(user, s.store.signIn(user)));
        });
    }

    private static JsonObject member(JsonObject user, String token) {
        JsonObject member = new JsonObject();
        member.add("userid", user.get("userid"));
        member.addProperty("username", text(user, "username"));
        member.addProperty("nickname", text(user, "name"));
        member.addProperty("avatar", text(user, "avatar"));
        member.addProperty("access_token", token);
        return member;
    }

    private JsonArray events() {
        return s.store.list("events");
    }

    private JsonObject find(String eventid) {
        return s.store.find("events", "eventid", eventid);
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

    /**
     * The event home's data: its categories and the events to come. The culture tab and the old culture
     * home show the same cached answer (config/home.txt) in the zhwh home template, which lists
     * "culture_categorys": the culture categories (culture_categories.json).
     */
    private JsonObject home() {
        JsonObject answer = StubServer.ok("categorys", categorys());
        JsonArray list = new JsonArray();
        for (JsonElement e : events()) {
            if (!inFilter(e.getAsJsonObject(), "od")) {
                list.add(listed(e.getAsJsonObject()));
            }
        }
        answer.add("events", list);
        JsonArray culture = new JsonArray();
        for (JsonElement e : s.store.list("culture_categories")) {
            JsonObject category = new JsonObject();
            category.add("categoryid", e.getAsJsonObject().get("categoryid"));
            category.add("name", e.getAsJsonObject().get("name"));
            culture.add(category);
        }
        answer.add("culture_categorys", culture);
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

    static boolean sameUser(JsonObject item, JsonObject user) {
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
        for (String key : new String[]{"eventid", "title", "cover", "category", "starttime", "endtime"}) {
            item.add(key, event.get(key));
        }
        item.addProperty("deleted", event.has("deleted") ? text(event, "deleted") : "false");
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
