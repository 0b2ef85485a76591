// Part of the stand-in API server: the art tab's items: articles, programmes, events and sign-ups, search, 淘艺吧, films, 文创 (belong whhm).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ArtRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        registerArt(s);
        registerFilmsAndWc(s);
    }

    // The art tab, its articles and events (data files art_categorys, art_areas, art_subcategorys,
    // articles, events), search, event sign-ups (stored in "signups") and 淘艺吧 bookings (stored in
    // "taobookings").
    private void registerArt(StubServer s) {
        s.on("GET", "/api/whhm/home/categorys", req -> StubServer.ok("categorys", s.store.list("art_categorys")));
        s.on("GET", "/api/whhm/yql/areas", req -> StubServer.ok("list", s.store.list("art_areas")));
        s.on("GET", "/api/whhm/yql/subcategorys", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.list("art_subcategorys")) {
                JsonObject sub = e.getAsJsonObject();
                if (sub.get("type").getAsString().equals(req.get("type", ""))
                        && sub.get("categoryid").getAsString().equals(req.get("categoryid", ""))) {
                    list.add(sub);
                }
            }
            return StubServer.ok("list", list);
        });
        s.on("GET", "/api/whhm/yql/list", req -> {
            boolean events = "event".equals(req.get("type"));
            JsonArray matching = new JsonArray();
            for (JsonElement e : s.store.list(events ? "events" : "articles")) {
                JsonObject item = e.getAsJsonObject();
                if (matches(item, "categoryid", req.get("categoryid")) && matches(item, "areaid", req.get("areaid"))
                        && matches(item, "subcategoryid", req.get("subcategoryid"))) {
                    matching.add(events ? eventRow(item) : item);
                }
            }
            int start = req.getInt("start", 0);
            return StubServer.ok("list", Store.page(matching, start, req.getInt("limit", req.getInt("count", 10))));
        });
        s.on("GET", "/api/whhm/yql/article", req -> {
            JsonObject article = s.store.find("articles", "articleid", req.get("articleid", ""));
            return article == null ? StubServer.fail("40400") : StubServer.ok("article", article);
        });
        s.on("GET", "/api/whhm/yql/search", req -> {
            String keyword = req.get("keyword", "");
            JsonArray found = new JsonArray();
            if (!keyword.isEmpty()) {
                for (JsonElement e : s.store.list("articles")) {
                    JsonObject article = e.getAsJsonObject();
                    if (article.get("title").getAsString().contains(keyword)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", article.get("articleid").getAsInt());
                        row.addProperty("type", "article");
                        row.addProperty("category", categoryName(s, "article", article.get("categoryid").getAsString()));
                        row.addProperty("title", article.get("title").getAsString());
                        row.addProperty("cover", article.get("cover").getAsString());
                        row.addProperty("starttime", 0);
                        row.addProperty("address", "");
                        found.add(row);
                    }
                }
                for (JsonElement e : s.store.list("events")) {
                    JsonObject event = e.getAsJsonObject();
                    if (event.get("title").getAsString().contains(keyword)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", event.get("eventid").getAsInt());
                        row.addProperty("type", "event");
                        row.addProperty("category", event.get("category").getAsString());
                        row.addProperty("title", event.get("title").getAsString());
                        row.addProperty("cover", event.get("cover").getAsString());
                        row.addProperty("starttime", event.get("starttime").getAsLong());
                        row.addProperty("address", event.getAsJsonObject("address").get("address").getAsString());
                        found.add(row);
                    }
                }
            }
            return StubServer.ok("list", Store.page(found, req.getInt("start", 0), req.getInt("count", 30)));
        });
        StubServer.Handler eventAnswer = req -> {
            JsonObject event = s.store.find("events", "eventid", req.get("eventid", ""));
            return event == null ? StubServer.fail("40400") : eventAnswer(s, event, s.store.user(req.get("access_token")));
        };
        s.on("GET", "/api/whhm/event", eventAnswer);
        s.on("GET", "/api/whhm/event/status", eventAnswer);
        s.on("GET", "/api/whhm/event/signup/status", eventAnswer);
        s.on("POST", "/api/whhm/event/remain", req -> {
            JsonObject event = s.store.find("events", "eventid", req.get("eventid", ""));
            if (event == null) {
                return StubServer.fail("40400");
            }
            JsonObject answer = StubServer.ok(null);
            answer.addProperty("remain", remain(s, event));
            return answer;
        });
        s.on("POST", "/api/whhm/event/signup", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            JsonObject event = s.store.find("events", "eventid", req.get("eventid", ""));
            if (user == null) {
                return StubServer.fail("10001");
            }
            if (event == null) {
                return StubServer.fail("40400");
            }
            int number = req.getInt("number", 0);
            if (req.get("name", "").trim().isEmpty()) {
                return StubServer.fail("50001");
            }
            if (!req.get("phone", "").matches("1\\d{10}")) {
                return StubServer.fail("50002");
            }
            if (signupStopped(event)) {
                return StubServer.fail("40002");
            }
            if (remain(s, event) <= 0) {
                return StubServer.fail("40001");
            }
            if (number <= 0 || number > event.get("per_number").getAsInt() || number > remain(s, event)
                    || signupOf(s, event, user) != null) {
                return StubServer.fail("40003");
            }
            JsonObject signup = new JsonObject();
            signup.addProperty("signupid", s.store.nextId());
            for (String field : new String[]{"name", "phone", "memo", "wx_nickname", "wx_headimg"}) {
                signup.addProperty(field, req.get(field, ""));
            }
            signup.addProperty("number", number);
            signup.addProperty("eventid", event.get("eventid").getAsInt());
            signup.addProperty("userid", user.get("userid").getAsInt());
            signup.addProperty("status", 2);
            signup.addProperty("reject_reason", "");
            signup.addProperty("created_on", System.currentTimeMillis() / 1000);
            s.store.add("signups", signup);
            return StubServer.ok("signup", signup);
        });
        s.on("POST", "/api/whhm/user/twh", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            JsonObject article = s.store.find("articles", "articleid", req.get("articleid", ""));
            if (user == null) {
                return StubServer.fail("10001");
            }
            if (article == null) {
                return StubServer.fail("40400");
            }
            for (String field : new String[]{"name", "phone", "playdate", "address", "round"}) {
                if (req.get(field, "").isEmpty()) {
                    return StubServer.fail("50001");
                }
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("bookingid", s.store.nextId());
            booking.addProperty("articleid", article.get("articleid").getAsInt());
            booking.addProperty("title", article.get("title").getAsString());
            for (String field : new String[]{"name", "phone", "playdate", "address", "round"}) {
                booking.addProperty(field, req.get(field));
            }
            booking.addProperty("userid", user.get("userid").getAsInt());
            booking.addProperty("status", 2);
            booking.addProperty("created_on", System.currentTimeMillis() / 1000);
            s.store.add("taobookings", booking);
            return StubServer.ok("booking", booking);
        });
    }

    /** A filter value of -1 (or none) lets every item through. */
    private static boolean matches(JsonObject item, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals("-1")
                || (item.has(field) && item.get(field).getAsString().equals(wanted));
    }

    /** An event as the art lists show it: its place as one line. */
    private static JsonObject eventRow(JsonObject event) {
        JsonObject row = event.deepCopy();
        row.addProperty("address", event.getAsJsonObject("address").get("name").getAsString());
        return row;
    }

    private static String categoryName(StubServer s, String type, String categoryid) {
        for (JsonElement e : s.store.list("art_categorys")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("type").getAsString().equals(type) && category.get("categoryid").getAsString().equals(categoryid)) {
                return category.get("name").getAsString();
            }
        }
        return "";
    }

    private static boolean signupStopped(JsonObject event) {
        long deadline = event.get("deadline").getAsLong();
        return deadline > 0 && deadline * 1000 < System.currentTimeMillis();
    }

    /** Places left: the event's number less the people of its sign-ups. */
    private static int remain(StubServer s, JsonObject event) {
        int taken = 0;
        for (JsonElement e : s.store.list("signups")) {
            JsonObject signup = e.getAsJsonObject();
            if (signup.get("eventid").getAsString().equals(event.get("eventid").getAsString())) {
                taken += signup.get("number").getAsInt();
            }
        }
        return Math.max(0, event.get("number").getAsInt() - taken);
    }

    private static JsonObject signupOf(StubServer s, JsonObject event, JsonObject user) {
        if (user == null) {
            return null;
        }
        for (JsonElement e : s.store.list("signups")) {
            JsonObject signup = e.getAsJsonObject();
            if (signup.get("eventid").getAsString().equals(event.get("eventid").getAsString())
                    && signup.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                return signup;
            }
        }
        return null;
    }

    /**
     * The event with its counts, and the user's sign-up: code 0 (none) or 1 with its status
     * (2 waiting, 3 agreed, 4 refused with the reason) and name.
     */
    private static JsonObject eventAnswer(StubServer s, JsonObject stored, JsonObject user) {
        JsonObject event = stored.deepCopy();
        event.addProperty("signup_stop", signupStopped(stored) ? "true" : "false");
        event.addProperty("remain_number", remain(s, stored));
        JsonObject favorite = null;
        if (user != null) {
            for (JsonElement e : s.store.list("favorites")) {
                JsonObject f = e.getAsJsonObject();
                if (f.has("eventid") && f.has("userid") && f.get("eventid").getAsString().equals(stored.get("eventid").getAsString())
                        && f.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    favorite = f;
                }
            }
        }
        event.addProperty("favorited", favorite != null ? "true" : "false");
        JsonObject mine = signupOf(s, stored, user);
        JsonObject signup = new JsonObject();
        signup.addProperty("code", mine == null ? 0 : 1);
        signup.addProperty("status", mine == null ? 0 : mine.get("status").getAsInt());
        signup.addProperty("name", mine == null ? "" : mine.get("name").getAsString());
        signup.addProperty("reject_reason", mine == null ? "" : mine.get("reject_reason").getAsString());
        JsonObject answer = StubServer.ok("event", event);
        answer.add("signup", signup);
        return answer;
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
