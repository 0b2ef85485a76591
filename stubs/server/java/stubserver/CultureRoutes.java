// Part of the stand-in API server: culture articles, categories, comments, likes, history of the day (belong zhwh).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class CultureRoutes implements StubServer.Routes {

    private static final String[] LIST_TEXT = {"color", "summary", "cover", "url", "time", "lunar", "birth",
            "festival", "startyear", "endyear", "preYears", "afterYears", "preDynasty", "afterDynasty",
            "preDynastyColor", "afterDynastyColor"};
    private static final String[] RELATED = {"relate_links", "relate_books", "relate_events", "relate_movies",
            "relate_address", "relate_online_buy", "dialects", "dynasties", "honors", "tags"};

    private Store store;

    @Override
    public void register(StubServer s) {
        store = s.store;

        // A category's articles: the category block, then its articles filtered by keyword and tag.
        s.on("GET", "/api/zhwh/articles", req -> {
            JsonObject category = store.find("culture_categories", "categoryid", req.get("categoryid"));
            if (category == null) {
                return StubServer.fail("category-not-found");
            }
            String key = req.get("filter_key", " ").trim();
            String tag = req.get("filter_tag", " ").trim();
            JsonArray articles = new JsonArray();
            for (JsonElement e : store.list("culture_articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("categoryid").getAsString().equals(req.get("categoryid"))
                        && (key.isEmpty() || text(a, "title").contains(key))
                        && (tag.isEmpty() || tag.equals("全部") || MuseumRoutes.contains(a.getAsJsonArray("tags"), tag))) {
                    articles.add(row(a, req));
                }
            }
            JsonObject answer = StubServer.ok("category", category);
            answer.add("articles", articles);
            return answer;
        });

        // One article: its fields, category, first comments, related blocks, and its neighbours.
        s.on("GET", "/api/zhwh/article", req -> {
            JsonObject a = store.find("culture_articles", "articleid", req.get("articleid"));
            if (a == null) {
                return StubServer.fail("article-not-found");
            }
            synchronized (store) {
                a.addProperty("read_count", number(a, "read_count") + 1);
            }
            JsonObject answer = StubServer.ok(row(a, req));
            answer.addProperty("content", text(a, "content"));
            for (String field : RELATED) {
                answer.add(field, a.has(field) ? a.get(field) : new JsonArray());
            }
            JsonArray related = new JsonArray();
            if (a.has("relate_articles")) {
                for (JsonElement id : a.getAsJsonArray("relate_articles")) {
                    JsonObject other = store.find("culture_articles", "articleid", id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("articleid", id.getAsString());
                    item.addProperty("title", text(other, "title"));
                    item.addProperty("cover", text(other, "cover"));
                    item.add("category", category(other));
                    related.add(item);
                }
            }
            answer.add("relate_articles", related);
            answer.add("comments", Store.page(comments(a.get("articleid").getAsString(), req), 0, 5));
            JsonArray same = new JsonArray();
            for (JsonElement e : store.list("culture_articles")) {
                if (e.getAsJsonObject().get("categoryid").equals(a.get("categoryid"))) {
                    same.add(e);
                }
            }
            int at = indexOf(same, a);
            answer.add("prev", at > 0 ? neighbour(same.get(at - 1).getAsJsonObject()) : JsonNull.INSTANCE);
            answer.add("next", at + 1 < same.size() ? neighbour(same.get(at + 1).getAsJsonObject()) : JsonNull.INSTANCE);
            answer.add("category", category(a));
            return answer;
        });

        // Likes or unlikes the article for the device that posts (the signed-in user counts as the same liker).
        s.on("POST", "/api/zhwh/article/like", req -> {
            JsonObject a = store.find("culture_articles", "articleid", req.get("articleid"));
            if (a == null) {
                return StubServer.fail("article-not-found");
            }
            boolean liked;
            synchronized (store) {
                liked = toggle(a, req);
            }
            JsonObject answer = StubServer.ok(null);
            answer.addProperty("liked", liked);
            answer.addProperty("like_count", number(a, "like_count"));
            return answer;
        });

        s.on("GET", "/api/zhwh/article/comments", req -> {
            JsonArray all = comments(req.get("articleid"), req);
            JsonObject answer = StubServer.ok("list", Store.page(all, req.getInt("start", 0), req.getInt("count", 20)));
            answer.addProperty("total", all.size());
            return answer;
        });

        // Articles whose title holds the words as typed (the search list marks them in the title), with
        // their category, paged.
        s.on("GET", "/api/zhwh/articles/search", req -> {
            String filter = req.get("filter", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("culture_articles")) {
                JsonObject a = e.getAsJsonObject();
                if (!filter.trim().isEmpty() && text(a, "title").contains(filter)) {
                    JsonObject item = row(a, req);
                    item.add("category", category(a));
                    found.add(item);
                }
            }
            return StubServer.ok("articles", Store.page(found, req.getInt("start", 0), req.getInt("count", 20)));
        });

        // Comments on an article (articleid) or a destination (destid, type "dest"): every posted field is kept.
        s.on("POST", "/api/user/comment/add", req -> {
            JsonObject user = store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("need-login");
            }
            if (req.get("content", "").trim().isEmpty()) {
                return StubServer.fail("content-empty");
            }
            JsonObject comment = new JsonObject();
            for (java.util.Map.Entry<String, String> p : req.params.entrySet()) {
                if (!p.getKey().equals("appkey") && !p.getKey().equals("access_token")) {
                    comment.addProperty(p.getKey(), p.getValue());
                }
            }
            comment.addProperty("commentid", String.valueOf(store.nextId()));
            comment.add("userid", user.get("userid"));
            comment.addProperty("like_count", 0);
            comment.add("likers", new JsonArray());
            comment.addProperty("audit_status", "pending");
            comment.addProperty("created_on", String.valueOf(System.currentTimeMillis() / 1000));
            store.add("comments", comment);
            return StubServer.ok("commentid", comment.get("commentid"));
        });

        s.on("POST", "/api/user/comment/like", req -> likeComment(req, true));
        s.on("POST", "/api/user/comments/unlike", req -> likeComment(req, false));

        // The old culture pages: banner, categories, heritage levels and the culture map.
        // The culture home's data: the banner's focus entries and the categories its page links to.
        s.on("GET", "/api/zhwh/config/home", req -> {
            JsonObject answer = StubServer.ok(StubServer.data("culture_home.json").getAsJsonObject());
            answer.add("categorys", categorys());
            return answer;
        });
        s.on("GET", "/api/zhwh/categorys", req -> StubServer.ok("list", categorys()));
        s.on("GET", "/api/zhwh/heritages", req -> {
            JsonArray levels = new JsonArray();
            for (JsonElement e : store.list("culture_heritages")) {
                JsonObject h = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement id : h.getAsJsonArray("articles")) {
                    JsonObject a = store.find("culture_articles", "articleid", id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("articleid", id.getAsString());
                    item.addProperty("title", text(a, "title"));
                    item.addProperty("cover", text(a, "cover"));
                    items.add(item);
                }
                JsonObject level = new JsonObject();
                level.add("heritageid", h.get("heritageid"));
                level.add("name", h.get("name"));
                level.addProperty("count", items.size());
                level.add("list", items);
                levels.add(level);
            }
            return StubServer.ok("heritages", levels);
        });
        // Museums are the museum guide's top-level destinations.
        s.on("GET", "/api/zhwh/dest/museums", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("bwg_dests")) {
                JsonObject d = e.getAsJsonObject();
                if ("0".equals(text(d, "parentid"))) {
                    JsonObject item = new JsonObject();
                    item.add("destid", d.get("destid"));
                    item.add("name", d.get("name"));
                    item.addProperty("address", text(d, "address"));
                    item.addProperty("ticket", text(d, "ticket"));
                    item.addProperty("cover", text(d, "cover"));
                    JsonArray at = d.getAsJsonArray("baidu_lnglat");
                    JsonObject lnglat = new JsonObject();
                    lnglat.add("lng", at.get(0));
                    lnglat.add("lat", at.get(1));
                    item.add("baidu_lnglat", lnglat);
                    item.addProperty("link", "http://portal.example/bwg/dest/" + text(d, "destid") + ".html");
                    list.add(item);
                }
            }
            return StubServer.ok("list", list);
        });
        // Old shops are the articles that have a place.
        s.on("GET", "/api/zhwh/map/olds", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("culture_articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("place")) {
                    JsonObject place = a.getAsJsonObject("place");
                    JsonObject item = new JsonObject();
                    item.addProperty("articleid", text(a, "articleid"));
                    item.addProperty("name", text(a, "title"));
                    item.addProperty("address", text(place, "address"));
                    item.addProperty("type", a.getAsJsonArray("tags").size() > 0 ? a.getAsJsonArray("tags").get(0).getAsString() : "");
                    item.addProperty("cover", text(a, "cover"));
                    item.add("baidu_lnglat", place.get("baidu_lnglat"));
                    item.add("real_lnglat", place.get("baidu_lnglat"));
                    list.add(item);
                }
            }
            return StubServer.ok("list", list);
        });
        s.on("GET", "/api/zhwh/map/others", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("culture_places")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("real_lnglat", item.get("baidu_lnglat"));
                list.add(item);
            }
            return StubServer.ok("list", list);
        });

        // The old museum pages' events, read from the shared event list; bwg belong.
        s.on("GET", "/api/bwg/events", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("events")) {
                JsonObject ev = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("eventid", text(ev, "eventid"));
                item.addProperty("title", text(ev, "title"));
                item.addProperty("cover", text(ev, "cover"));
                item.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new java.util.Date(number(ev, "starttime") * 1000L)));
                JsonElement address = ev.get("address");
                item.addProperty("address", address != null && address.isJsonObject()
                        ? text(address.getAsJsonObject(), "name") : text(ev, "address"));
                item.addProperty("organizer", text(ev, "organizer"));
                list.add(item);
            }
            return StubServer.ok("events", Store.page(list, req.getInt("start", 0), req.getInt("count", 10)));
        });
        s.on("GET", "/api/bwg/event/get", req -> {
            JsonObject ev = store.find("events", "eventid", req.get("eventid", ""));
            return ev == null ? StubServer.fail("event-not-found") : StubServer.ok("event", ev);
        });
    }

    private JsonArray categorys() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("culture_categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("categoryid", c.get("categoryid"));
            item.add("name", c.get("name"));
            item.add("template", c.get("template"));
            list.add(item);
        }
        return list;
    }

    private JsonObject likeComment(StubServer.Req req, boolean like) {
        JsonObject comment = store.find("comments", "commentid", req.get("commentid"));
        if (comment == null) {
            return StubServer.fail("comment-not-found");
        }
        synchronized (store) {
            if (MuseumRoutes.liker(store, comment, req) != null != like) {
                toggle(comment, req);
            }
        }
        return StubServer.ok("like_count", comment.get("like_count"));
    }

    /** The article's comments as the reader shows them, newest first: approved ones and the caller's own. */
    private JsonArray comments(String articleid, StubServer.Req req) {
        JsonObject me = store.user(req.get("access_token"));
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                boolean mine = me != null && c.has("userid") && c.get("userid").equals(me.get("userid"));
                if (articleid != null && articleid.equals(text(c, "articleid"))
                        && ("approved".equals(text(c, "audit_status")) || mine)) {
                    JsonObject user = store.find("users", "userid", c.get("userid").getAsString());
                    JsonObject shown = new JsonObject();
                    shown.addProperty("commentid", text(c, "commentid"));
                    JsonObject who = new JsonObject();
                    who.addProperty("name", text(user, "name"));
                    who.addProperty("phonenumber", text(user, "phonenumber"));
                    who.addProperty("avatar", text(user, "avatar"));
                    shown.add("user", who);
                    shown.addProperty("content", text(c, "content"));
                    shown.addProperty("like_count", number(c, "like_count"));
                    shown.addProperty("liked", String.valueOf(MuseumRoutes.liker(store, c, req) != null));
                    shown.addProperty("audit_status", text(c, "audit_status"));
                    shown.addProperty("status", text(c, "audit_status"));
                    shown.addProperty("created_on", text(c, "created_on"));
                    out.add(shown);
                }
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newest.add(out.get(i));
        }
        return newest;
    }

    /** The fields a list row carries, with "liked" for the caller. */
    private JsonObject row(JsonObject a, StubServer.Req req) {
        JsonObject item = new JsonObject();
        item.addProperty("articleid", text(a, "articleid"));
        item.addProperty("title", text(a, "title"));
        for (String field : LIST_TEXT) {
            item.addProperty(field, text(a, field));
        }
        item.add("honors", a.has("honors") ? a.get("honors") : new JsonArray());
        item.add("tags", a.has("tags") ? a.get("tags") : new JsonArray());
        item.addProperty("read_count", number(a, "read_count"));
        item.addProperty("like_count", number(a, "like_count"));
        item.addProperty("liked", String.valueOf(MuseumRoutes.liker(store, a, req) != null));
        item.addProperty("created_on", text(a, "created_on"));
        return item;
    }

    private JsonObject category(JsonObject article) {
        JsonObject c = store.find("culture_categories", "categoryid", text(article, "categoryid"));
        JsonObject out = new JsonObject();
        out.addProperty("categoryid", text(c, "categoryid"));
        out.addProperty("name", text(c, "name"));
        out.addProperty("template", text(c, "template"));
        return out;
    }

    private static JsonObject neighbour(JsonObject a) {
        JsonObject n = new JsonObject();
        n.addProperty("articleid", text(a, "articleid"));
        n.addProperty("title", text(a, "title"));
        n.addProperty("time", text(a, "time"));
        n.addProperty("dynasty", text(a, "preDynasty"));
        return n;
    }

    /** Adds or removes the caller's like; the count follows. Answers whether it is liked now. */
    private boolean toggle(JsonObject item, StubServer.Req req) {
        if (!item.has("likers")) {
            item.add("likers", new JsonArray());
        }
        JsonObject l = MuseumRoutes.liker(store, item, req);
        if (l != null) {
            item.getAsJsonArray("likers").remove(l);
            item.addProperty("like_count", number(item, "like_count") - 1);
            return false;
        }
        l = new JsonObject();
        l.addProperty("deviceid", req.get("deviceid", ""));
        JsonObject user = store.user(req.get("access_token"));
        l.addProperty("userid", user == null ? "" : user.get("userid").getAsString());
        item.getAsJsonArray("likers").add(l);
        item.addProperty("like_count", number(item, "like_count") + 1);
        return true;
    }

    private static int indexOf(JsonArray list, JsonObject item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static int number(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? 0 : o.get(field).getAsInt();
    }
}
