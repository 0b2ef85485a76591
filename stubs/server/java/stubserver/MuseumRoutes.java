// Part of the stand-in API server: the museum guide: museums, destinations, maps, topics, lines, memories, notices (belong bwg).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class MuseumRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        // The museum tab, the search and the destination guide. Data: bwg_dests.json (museums
        // and their child places; "home" marks the museums of the tab, "map" a hand-drawn map),
        // bwg_topics.json, bwg_lines.json and bwg_guides.json (by destid), the lists "bwg_likes" ({destid, deviceid}),
        // "bwg_notices" ({noticeid, destid, ...}), "bwg_notice_reads" ({noticeid, deviceid}) and the
        // shared "comments" (those with a destid belong to that destination).
        s.on("GET", "/api/bwg/home", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.list("bwg_dests")) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("home") && d.get("home").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"destid", "name", "cover", "address", "baidu_lnglat", "ticket", "tip"}) {
                        item.add(key, d.get(key));
                    }
                    list.add(item);
                }
            }
            return StubServer.ok("list", list);
        });
        s.on("GET", "/api/bwg/search", req -> {
            String filter = req.get("filter", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_dests")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("name").getAsString().toLowerCase().contains(filter)) {
                    JsonObject item = new JsonObject();
                    item.add("destid", d.get("destid"));
                    item.add("name", d.get("name"));
                    item.add("cover", d.get("cover"));
                    found.add(item);
                }
            }
            return StubServer.ok("dests", Store.page(found, req.getInt("start", 0), req.getInt("count", found.size())));
        });
        s.on("GET", "/api/bwg/v2/dest", req -> {
            JsonObject d = dest(s, req.get("destid"));
            if (d == null) {
                return StubServer.fail("dest_not_found");
            }
            d.addProperty("read_count", d.get("read_count").getAsInt() + 1);
            return StubServer.ok("dest", full(s, d, req.get("deviceid", ""), req.get("lang", "ch")));
        });
        StubServer.Handler childs = req -> {
            JsonObject d = dest(s, req.get("destid"));
            if (d == null) {
                return StubServer.fail("dest_not_found");
            }
            JsonObject parent = translated(d, req.get("lang", "ch"));
            JsonObject head = new JsonObject();
            head.add("destid", parent.get("destid"));
            head.add("name", parent.get("name"));
            head.add("guides", guides(s, d.get("destid").getAsString()));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.store.list("bwg_dests")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parentid").getAsString().equals(d.get("destid").getAsString())) {
                    rows.add(row(translated(c, req.get("lang", "ch"))));
                }
            }
            JsonObject answer = StubServer.ok("dest", head);
            answer.add("childs", rows);
            return answer;
        };
        s.on("GET", "/api/bwg/v2/dest/childs", childs);
        s.on("GET", "/api/bwg/dest/childs", childs);
        s.on("GET", "/api/bwg/v2/dest/around", req -> {
            JsonObject d = dest(s, req.get("destid"));
            if (d == null) {
                return StubServer.fail("dest_not_found");
            }
            JsonArray here = d.getAsJsonArray("baidu_lnglat");
            double distance = req.getInt("distance", 5000);
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_dests")) {
                JsonObject o = e.getAsJsonObject();
                JsonArray at = o.getAsJsonArray("baidu_lnglat");
                boolean own = o.get("destid").equals(d.get("destid")) || o.get("parentid").equals(d.get("destid"));
                if (!own && at.size() == 2 && here.size() == 2 && metres(here, at) <= distance) {
                    found.add(row(translated(o, req.get("lang", "ch"))));
                }
            }
            return StubServer.ok("dests", Store.page(found, req.getInt("start", 0), req.getInt("count", found.size())));
        });
        s.on("POST", "/api/bwg/dest/like", req -> like(s, req, true));
        s.on("POST", "/api/bwg/dest/unlike", req -> like(s, req, false));
        for (JsonElement e : s.store.list("bwg_dests")) {
            JsonElement map = e.getAsJsonObject().get("map");
            if (map.isJsonObject()) {
                String path = URI.create(map.getAsJsonObject().get("path").getAsString()).getPath();
                JsonObject m = map.getAsJsonObject();
                s.on("GET", path, req -> picture(m.getAsJsonArray("size").get(0).getAsInt(), m.getAsJsonArray("size").get(1).getAsInt()));
            }
        }
        // The guide's jobs: maps, around, topics, guides, tour lines, panorama, memories,
        // notices, comments. Data: bwg_notices.json, bwg_guides.json, bwg_panoramas.json, bwg_roads.json
        // (by destid) besides the lists above; "memories" (shared) holds the memory wall's photos.
        guideJobs(s);
    }

    private static void guideJobs(StubServer s) {
        s.on("GET", "/api/bwg/notice/list", req -> {
            String destid = req.get("destid", "");
            String filter = req.get("filter", "");
            long now = System.currentTimeMillis() / 1000;
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_notices")) {
                JsonObject n = notice(s, e.getAsJsonObject(), req.get("deviceid", ""));
                long end = n.get("end_on").getAsLong();
                if (n.get("destid").getAsString().equals(destid)
                        && !("unread".equals(filter) && n.get("read_on").getAsLong() != 0)
                        && !("available".equals(filter) && end != 0 && end < now)) {
                    found.add(n);
                }
            }
            return StubServer.ok("notices", Store.page(found, req.getInt("start", 0), req.getInt("count", found.size())));
        });
        s.on("GET", "/api/bwg/notice/get", req -> {
            JsonObject n = s.store.find("bwg_notices", "noticeid", req.get("noticeid", ""));
            return n == null ? StubServer.fail("notice_not_found") : StubServer.ok("notice", notice(s, n, req.get("deviceid", "")));
        });
        s.on("POST", "/api/bwg/notice/read", req -> {
            JsonObject n = s.store.find("bwg_notices", "noticeid", req.get("noticeid", ""));
            String deviceid = req.get("deviceid", "");
            if (n == null || deviceid.isEmpty()) {
                return StubServer.fail(n == null ? "notice_not_found" : "deviceid_required");
            }
            synchronized (s.store) {
                if (!read(s, n.get("noticeid").getAsString(), deviceid)) {
                    JsonObject mark = new JsonObject();
                    mark.add("noticeid", n.get("noticeid"));
                    mark.addProperty("deviceid", deviceid);
                    mark.addProperty("read_on", System.currentTimeMillis() / 1000);
                    s.store.add("bwg_notice_reads", mark);
                }
            }
            return StubServer.ok(null);
        });

        StubServer.Handler topicList = req -> {
            String destid = req.get("destid", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_topics")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("destid").getAsString().equals(destid) || contains(t.getAsJsonArray("dests"), destid)) {
                    found.add(topicRow(t));
                }
            }
            return StubServer.ok("topics", Store.page(found, req.getInt("start", 0), req.getInt("count", found.size())));
        };
        s.on("GET", "/api/bwg/topic/list", topicList);
        s.on("GET", "/api/bwg/v2/topic/list", topicList);
        // Topics of the destination's parent and of the places within 5 km that are not its own.
        StubServer.Handler topicAround = req -> {
            JsonObject d = dest(s, req.get("destid"));
            if (d == null) {
                return StubServer.fail("dest_not_found");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_topics")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject owner = dest(s, t.get("destid").getAsString());
                if (owner != null && !owner.get("destid").equals(d.get("destid"))
                        && (owner.get("destid").equals(d.get("parentid")) || near(d, owner, 5000))) {
                    found.add(topicRow(t));
                }
            }
            return StubServer.ok("topics", found);
        };
        s.on("GET", "/api/bwg/topic/around", topicAround);
        StubServer.Handler topicGet = req -> {
            JsonObject t = s.store.find("bwg_topics", "topicid", req.get("topicid", ""));
            if (t == null) {
                return StubServer.fail("topic_not_found");
            }
            JsonObject out = topicRow(t);
            out.add("dests", places(s, t.getAsJsonArray("dests")));
            JsonArray groups = t.has("photogroups") ? t.getAsJsonArray("photogroups") : new JsonArray();
            int photos = 0;
            for (JsonElement g : groups) {
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("photos")) {
                    photos += p.getAsJsonObject().getAsJsonArray("photos").size();
                }
            }
            out.add("photogroups", groups);
            out.addProperty("photo_count", photos);
            out.add("goods", t.has("goods") ? t.get("goods") : new JsonArray());
            return StubServer.ok("topic", out);
        };
        s.on("GET", "/api/bwg/topic/get", topicGet);
        s.on("GET", "/api/bwg/v2/topic/get", topicGet);
        // A place's scenic fields at the top level, with its topics and those around it.
        s.on("GET", "/api/bwg/dest", req -> {
            JsonObject d = dest(s, req.get("destid"));
            if (d == null) {
                return StubServer.fail("dest_not_found");
            }
            JsonObject out = d.get("scenic").isJsonObject() ? translated(d, req.get("lang", "ch")).getAsJsonObject("scenic") : new JsonObject();
            out.add("destid", d.get("destid"));
            out.add("topics", ((JsonObject) topicList.handle(req)).get("topics"));
            out.add("around_topics", ((JsonObject) topicAround.handle(req)).get("topics"));
            return StubServer.ok(out);
        });

        s.on("GET", "/api/bwg/guide/get", req -> {
            JsonObject g = s.store.find("bwg_guides", "guideid", req.get("guideid", ""));
            if (g == null) {
                return StubServer.fail("guide_not_found");
            }
            JsonObject out = g.deepCopy();
            out.add("dests", places(s, g.getAsJsonArray("dests")));
            return StubServer.ok("guide", out);
        });

        // A tour line with its stops; its length (km, in metres) is the walk from stop to stop when the data gives none.
        s.on("GET", "/api/bwg/dest/line", req -> {
            JsonObject l = s.store.find("bwg_lines", "lineid", req.get("lineid", ""));
            if (l == null) {
                return StubServer.fail("line_not_found");
            }
            JsonObject out = new JsonObject();
            for (String key : new String[]{"lineid", "title", "memo", "hour", "km"}) {
                out.addProperty(key, l.has(key) ? l.get(key).getAsString() : "");
            }
            JsonArray stops = new JsonArray();
            double length = 0;
            for (JsonElement id : l.getAsJsonArray("dests")) {
                JsonObject d = dest(s, id.getAsString());
                JsonObject stop = row(d);
                stop.add("desc", d.get("summary"));
                if (stops.size() > 0) {
                    length += metres(stops.get(stops.size() - 1).getAsJsonObject().getAsJsonArray("baidu_lnglat"), d.getAsJsonArray("baidu_lnglat"));
                }
                stops.add(stop);
            }
            if (out.get("km").getAsString().isEmpty()) {
                out.addProperty("km", String.valueOf(Math.round(length)));
            }
            out.add("dests", stops);
            return StubServer.ok("line", out);
        });

        // A destination's roads, each with the places on it as rows (its cover as the photo cover).
        StubServer.Handler roads = req -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_roads")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("destid").getAsString().equals(req.get("destid", ""))) {
                    JsonObject out = r.deepCopy();
                    JsonArray on = new JsonArray();
                    for (JsonElement id : r.getAsJsonArray("dests")) {
                        JsonObject stop = row(dest(s, id.getAsString()));
                        stop.add("photo_cover", stop.get("cover"));
                        stop.addProperty("on_road", "true");
                        on.add(stop);
                    }
                    out.add("dests", on);
                    found.add(out);
                }
            }
            return StubServer.ok("roads", found);
        };
        s.on("GET", "/api/bwg/dest/roads", roads);
        s.on("GET", "/api/bwg/v2/dest/roads", roads);
        // The roads that cross the asked ones (roadid: ids joined by commas), each with the places it passes.
        s.on("GET", "/api/bwg/road/intersect", req -> {
            List<String> asked = Arrays.asList(req.get("roadid", "").split(","));
            List<JsonArray> lines = new ArrayList<>();
            for (String id : asked) {
                JsonObject r = s.store.find("bwg_roads", "roadid", id);
                if (r != null) {
                    lines.add(r.getAsJsonArray("roadsections"));
                }
            }
            if (lines.isEmpty()) {
                return StubServer.fail("road_not_found");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.list("bwg_roads")) {
                JsonObject r = e.getAsJsonObject();
                boolean crossing = false;
                for (JsonArray line : lines) {
                    crossing |= crosses(line, r.getAsJsonArray("roadsections"));
                }
                if (crossing && !asked.contains(r.get("roadid").getAsString())) {
                    JsonObject out = r.deepCopy();
                    JsonArray passed = new JsonArray();
                    for (JsonElement id : r.getAsJsonArray("dests")) {
                        passed.add(row(dest(s, id.getAsString())));
                    }
                    out.add("dests", passed);
                    list.add(out);
                }
            }
            return StubServer.ok("roads", list);
        });
        s.on("GET", "/api/bwg/dest/around", req -> {
            JsonObject d = dest(s, req.get("destid"));
            if (d == null && req.get("baidu_lnglat") != null) {
                String[] at = req.get("baidu_lnglat").split(",");
                d = new JsonObject();
                d.addProperty("destid", "");
                JsonArray point = new JsonArray();
                point.add(Double.parseDouble(at[0]));
                point.add(Double.parseDouble(at[1]));
                d.add("baidu_lnglat", point);
            }
            if (d == null) {
                return StubServer.fail("dest_not_found");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("bwg_dests")) {
                JsonObject o = e.getAsJsonObject();
                boolean own = o.get("destid").equals(d.get("destid")) || o.get("parentid").equals(d.get("destid"));
                if (!own && near(d, o, req.getInt("distance", 5000))) {
                    JsonObject r = row(translated(o, req.get("lang", "ch")));
                    r.add("google_lnglat", o.get("baidu_lnglat"));
                    r.add("google_range", o.get("baidu_range"));
                    found.add(r);
                }
            }
            return StubServer.ok("dests", found);
        });

        s.on("GET", "/api/bwg/v2/panorama/get", req -> {
            JsonObject p = s.store.find("bwg_panoramas", "panoramaid", req.get("panoramaid", ""));
            if (p == null) {
                return StubServer.fail("panorama_not_found");
            }
            JsonObject out = p.deepCopy();
            JsonArray dests = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("dests")) {
                JsonObject d = row(dest(s, id.getAsString()));
                JsonObject item = new JsonObject();
                for (String key : new String[]{"destid", "name", "cover", "audios"}) {
                    item.add(key, d.get(key));
                }
                dests.add(item);
            }
            out.add("dests", dests);
            return StubServer.ok("panorama", out);
        });
        // The panorama viewer page: it tells the app it is ready, then asks for the panorama the app names.
        s.on("GET", "/bwg/panorama/index.html", req -> "<html><head><meta charset=\"utf-8\"><script>"
                + "function panorama(id){ywdpanorama.panorama(String(id),'');}"
                + "function goPanorama(id){document.getElementById('pano').textContent=id;}"
                + "window.onload=function(){ywdpanorama.panoready();};"
                + "</script></head><body><div id=\"pano\" onclick=\"ywdpanorama.panotouched()\"></div></body></html>");

        s.on("GET", "/api/bwg/memory/list", req -> {
            JsonArray found = new JsonArray();
            JsonArray all = s.store.list("memories");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.has("destid") && m.get("destid").getAsString().equals(req.get("destid", ""))) {
                    found.add(memory(s, m, req));
                }
            }
            JsonObject answer = StubServer.ok("memorys", Store.page(found, req.getInt("start", 0), req.getInt("count", 20)));
            answer.addProperty("record_count", found.size());
            return answer;
        });

        // A destination's comments, newest first: the approved ones and the caller's own.
        s.on("GET", "/api/bwg/comments", req -> {
            JsonObject me = s.store.user(req.get("access_token"));
            JsonArray found = new JsonArray();
            JsonArray all = s.store.list("comments");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                boolean mine = me != null && c.has("userid") && c.get("userid").equals(me.get("userid"));
                if (c.has("destid") && c.get("destid").getAsString().equals(req.get("destid", ""))
                        && (mine || "approved".equals(text(c, "audit_status")))) {
                    JsonObject out = comment(s, c);
                    out.remove("likers");
                    out.addProperty("liked", liker(s.store, c, req) != null);
                    found.add(out);
                }
            }
            return StubServer.ok("comments", Store.page(found, req.getInt("start", 0), req.getInt("count", 20)));
        });
        s.on("POST", "/api/user/comments/like", req -> {
            JsonObject c = s.store.find("comments", "commentid", req.get("commentid", ""));
            if (c == null) {
                return StubServer.fail("comment-not-found");
            }
            synchronized (s.store) {
                if (liker(s.store, c, req) == null) {
                    JsonObject l = new JsonObject();
                    JsonObject user = s.store.user(req.get("access_token"));
                    l.addProperty("deviceid", req.get("deviceid", ""));
                    l.addProperty("userid", user == null ? "" : user.get("userid").getAsString());
                    if (!c.has("likers")) {
                        c.add("likers", new JsonArray());
                    }
                    c.getAsJsonArray("likers").add(l);
                    c.addProperty("like_count", Integer.parseInt(text(c, "like_count").isEmpty() ? "0" : text(c, "like_count")) + 1);
                }
            }
            return StubServer.ok("like_count", c.get("like_count"));
        });
    }

    /** A notice as the guide lists it, with when this device read it (0: unread; no device: any device). */
    private static JsonObject notice(StubServer s, JsonObject n, String deviceid) {
        JsonObject out = n.deepCopy();
        long readOn = 0;
        for (JsonElement e : s.store.list("bwg_notice_reads")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("noticeid").equals(n.get("noticeid"))
                    && (deviceid.isEmpty() || o.get("deviceid").getAsString().equals(deviceid))) {
                readOn = o.has("read_on") ? o.get("read_on").getAsLong() : 1;
            }
        }
        out.addProperty("read_on", readOn);
        return out;
    }

    private static JsonObject topicRow(JsonObject t) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"topicid", "type", "title", "memo", "logo", "created_on", "description"}) {
            out.addProperty(key, text(t, key));
        }
        return out;
    }

    /** Places by id, in the shape topics and guides list them. */
    private static JsonArray places(StubServer s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject d = dest(s, id.getAsString());
            if (d != null) {
                JsonObject place = row(d);
                place.add("google_lnglat", d.get("baidu_lnglat"));
                place.add("memo", d.get("summary"));
                place.addProperty("data", "");
                out.add(place);
            }
        }
        return out;
    }

    /**
     * A memory as the wall shows it: its writer, likes and whether the caller liked it. A photo
     * posted through the memory hall's upload (stuffid, path, title) shows under those names.
     */
    private static JsonObject memory(StubServer s, JsonObject m, StubServer.Req req) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"memoryid", "destid", "pic", "desc", "width", "height", "created_on", "photo_on"}) {
            out.addProperty(key, text(m, key));
        }
        String[][] upload = {{"memoryid", "stuffid"}, {"pic", "path"}, {"desc", "title"}};
        for (String[] names : upload) {
            if (out.get(names[0]).getAsString().isEmpty()) {
                out.addProperty(names[0], text(m, names[1]));
            }
        }
        out.addProperty("like_count", text(m, "like_count").isEmpty() ? "0" : text(m, "like_count"));
        out.addProperty("liked", liker(s.store, m, req) != null);
        JsonObject writer = m.has("userid") ? s.store.find("users", "userid", m.get("userid").getAsString()) : null;
        JsonObject user = new JsonObject();
        user.addProperty("name", text(writer, "name"));
        user.addProperty("avatar", text(writer, "avatar"));
        out.add("user", user);
        return out;
    }

    /** The liker entry of the item matching the request's device or signed-in user, or null. */
    static JsonObject liker(Store store, JsonObject item, StubServer.Req req) {
        JsonObject user = store.user(req.get("access_token"));
        String device = req.get("deviceid", "");
        if (item.has("likers")) {
            for (JsonElement e : item.getAsJsonArray("likers")) {
                JsonObject l = e.getAsJsonObject();
                if ((!device.isEmpty() && device.equals(text(l, "deviceid")))
                        || (user != null && user.get("userid").getAsString().equals(text(l, "userid")))) {
                    return l;
                }
            }
        }
        return null;
    }

    private static boolean near(JsonObject a, JsonObject b, double metres) {
        JsonArray here = a.getAsJsonArray("baidu_lnglat");
        JsonArray at = b.getAsJsonArray("baidu_lnglat");
        return here.size() == 2 && at.size() == 2 && metres(here, at) <= metres;
    }

    static boolean contains(JsonArray list, String value) {
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    /** The stored destination with that id, or null. */
    static JsonObject dest(StubServer s, String destid) {
        return destid == null ? null : s.store.find("bwg_dests", "destid", destid);
    }

    /** A copy of the destination with the fields of its translation into lang laid over it (the scenic part too). */
    static JsonObject translated(JsonObject d, String lang) {
        JsonObject copy = d.deepCopy();
        copy.remove("lang");
        if (d.has("lang") && d.getAsJsonObject("lang").has(lang)) {
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("lang").getAsJsonObject(lang).entrySet()) {
                if (e.getKey().equals("scenic") && copy.get("scenic").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        copy.getAsJsonObject("scenic").add(f.getKey(), f.getValue());
                    }
                } else {
                    copy.add(e.getKey(), e.getValue());
                }
            }
        }
        return copy;
    }

    /** The destination as v2/dest answers it: counts, likes, comments, lines, topics and notices added. */
    static JsonObject full(StubServer s, JsonObject stored, String deviceid, String lang) {
        JsonObject d = translated(stored, lang);
        String id = d.get("destid").getAsString();
        int children = 0;
        for (JsonElement e : s.store.list("bwg_dests")) {
            if (e.getAsJsonObject().get("parentid").getAsString().equals(id)) {
                children++;
            }
        }
        d.addProperty("child_count", children);
        d.addProperty("liked", liked(s, id, deviceid) != null);
        d.addProperty("guide_count", guides(s, id).size());
        JsonArray comments = new JsonArray();
        for (JsonElement e : s.store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("destid") && c.get("destid").getAsString().equals(id)) {
                comments.add(comment(s, c));
            }
        }
        d.add("comments", comments);
        d.addProperty("comment_count", comments.size());
        d.add("lines", byDest(s, "bwg_lines", id, "lineid", "title", "hour", "dest_count"));
        JsonArray topics = byDest(s, "bwg_topics", id, "topicid", "title", "memo", "logo", "type");
        d.add("topics", topics);
        d.addProperty("topic_count", topics.size());
        int total = 0;
        int unread = 0;
        for (JsonElement e : s.store.list("bwg_notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("destid").getAsString().equals(id)) {
                total++;
                if (!read(s, n.get("noticeid").getAsString(), deviceid)) {
                    unread++;
                }
            }
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("total_count", total);
        notice.addProperty("unread_count", unread);
        d.add("notice", notice);
        d.remove("home");
        return d;
    }

    /** A place as the child, around and map lists carry it; scenic is only its levels and ticket. */
    static JsonObject row(JsonObject d) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"destid", "name", "altitude", "cover", "type", "parentid", "path", "poitype",
                "category", "dest_types", "baidu_lnglat", "baidu_range", "is_key_dest", "xy", "scenicarea", "panoramas"}) {
            r.add(key, d.get(key));
        }
        JsonElement scenic = d.get("scenic");
        if (scenic.isJsonObject() && scenic.getAsJsonObject().has("ticket")) {
            JsonObject brief = new JsonObject();
            brief.add("levels", scenic.getAsJsonObject().get("levels"));
            brief.add("ticket", scenic.getAsJsonObject().get("ticket"));
            r.add("scenic", brief);
        } else {
            r.add("scenic", JsonNull.INSTANCE);
        }
        JsonObject full = scenic.isJsonObject() ? scenic.getAsJsonObject() : new JsonObject();
        r.add("photogroups", full.has("photogroups") ? full.get("photogroups") : new JsonArray());
        r.add("photo_count", full.has("photo_count") ? full.get("photo_count") : new com.google.gson.JsonPrimitive(0));
        r.add("audios", full.has("audios") ? full.get("audios") : new JsonArray());
        r.add("videos", full.has("videos") ? full.get("videos") : new JsonArray());
        return r;
    }

    /** The destination's guides (bwg_guides.json) as its lists carry them. */
    static JsonArray guides(StubServer s, String destid) {
        JsonArray list = byDest(s, "bwg_guides", destid, "guideid", "title", "summary", "cover");
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject();
            JsonObject stored = s.store.find("bwg_guides", "guideid", g.get("guideid").getAsString());
            g.addProperty("created_on", stored.has("created_on") ? stored.get("created_on").getAsString() : "");
            g.addProperty("baidu_lnglat", stored.has("baidu_lnglat") ? stored.get("baidu_lnglat").toString() : "");
        }
        return list;
    }

    static JsonArray byDest(StubServer s, String list, String destid, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("destid").getAsString().equals(destid)) {
                JsonObject item = new JsonObject();
                for (String key : keys) {
                    item.add(key, o.get(key));
                }
                out.add(item);
            }
        }
        return out;
    }

    /** A stored comment in the shape the guide reads, with its writer from the users list. */
    static JsonObject comment(StubServer s, JsonObject c) {
        JsonObject out = c.deepCopy();
        if (!out.has("user")) {
            JsonObject writer = c.has("userid") ? s.store.find("users", "userid", c.get("userid").getAsString()) : null;
            JsonObject user = new JsonObject();
            user.add("userid", c.has("userid") ? c.get("userid") : new com.google.gson.JsonPrimitive(""));
            user.addProperty("name", writer != null && writer.has("name") ? writer.get("name").getAsString() : "");
            user.addProperty("avatar", writer != null && writer.has("avatar") ? writer.get("avatar").getAsString() : "");
            out.add("user", user);
        }
        for (String key : new String[]{"audit_status", "like_count", "liked", "created_on", "content"}) {
            if (!out.has(key)) {
                out.addProperty(key, key.equals("like_count") ? "0" : key.equals("liked") ? "false" : "");
            }
        }
        return out;
    }

    static JsonObject liked(StubServer s, String destid, String deviceid) {
        for (JsonElement e : s.store.list("bwg_likes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("destid").getAsString().equals(destid) && o.get("deviceid").getAsString().equals(deviceid)) {
                return o;
            }
        }
        return null;
    }

    static boolean read(StubServer s, String noticeid, String deviceid) {
        for (JsonElement e : s.store.list("bwg_notice_reads")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("noticeid").getAsString().equals(noticeid) && o.get("deviceid").getAsString().equals(deviceid)) {
                return true;
            }
        }
        return false;
    }

    /** Likes or unlikes a destination for a device: once per device, and the count follows. */
    private static Object like(StubServer s, StubServer.Req req, boolean like) {
        JsonObject d = dest(s, req.get("destid"));
        String deviceid = req.get("deviceid", "");
        if (d == null) {
            return StubServer.fail("dest_not_found");
        }
        if (deviceid.isEmpty()) {
            return StubServer.fail("deviceid_required");
        }
        synchronized (s.store) {
            JsonObject mine = liked(s, d.get("destid").getAsString(), deviceid);
            if (like && mine == null) {
                JsonObject item = new JsonObject();
                item.add("destid", d.get("destid"));
                item.addProperty("deviceid", deviceid);
                s.store.add("bwg_likes", item);
                d.addProperty("like_count", d.get("like_count").getAsInt() + 1);
            } else if (!like && mine != null) {
                for (Iterator<JsonElement> it = s.store.list("bwg_likes").iterator(); it.hasNext(); ) {
                    if (it.next() == mine) {
                        it.remove();
                    }
                }
                d.addProperty("like_count", d.get("like_count").getAsInt() - 1);
            }
        }
        JsonObject answer = StubServer.ok(null);
        answer.add("like_count", d.get("like_count"));
        return answer;
    }

    /** Whether two lines of [lon, lat] points meet: a segment of one crosses or touches a segment of the other. */
    static boolean crosses(JsonArray a, JsonArray b) {
        for (int i = 1; i < a.size(); i++) {
            for (int j = 1; j < b.size(); j++) {
                double[] p = point(a.get(i - 1)), q = point(a.get(i)), r = point(b.get(j - 1)), t = point(b.get(j));
                boolean boxes = Math.max(p[0], q[0]) >= Math.min(r[0], t[0]) && Math.max(r[0], t[0]) >= Math.min(p[0], q[0])
                        && Math.max(p[1], q[1]) >= Math.min(r[1], t[1]) && Math.max(r[1], t[1]) >= Math.min(p[1], q[1]);
                if (boxes && side(p, q, r) * side(p, q, t) <= 0 && side(r, t, p) * side(r, t, q) <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double[] point(JsonElement lnglat) {
        return new double[]{lnglat.getAsJsonArray().get(0).getAsDouble(), lnglat.getAsJsonArray().get(1).getAsDouble()};
    }

    /** Which side of the line o→a the point b lies on: 1, -1, or 0 on it. */
    private static double side(double[] o, double[] a, double[] b) {
        return Math.signum((a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]));
    }

    /** Great-circle distance in metres between two [lon, lat] points. */
    static double metres(JsonArray a, JsonArray b) {
        double lat1 = Math.toRadians(a.get(1).getAsDouble());
        double lat2 = Math.toRadians(b.get(1).getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.get(0).getAsDouble() - a.get(0).getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A hand-drawn map picture of that size: paper, a wall outline and a few rooms. */
    static byte[] picture(int width, int height) throws java.io.IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF3E9D2));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x8C6D46));
        g.drawRect(width / 10, height / 10, width * 8 / 10, height * 8 / 10);
        g.setColor(new Color(0xC9B38F));
        g.fillRect(width / 5, height / 4, width / 4, height / 4);
        g.fillRect(width * 3 / 5, height / 2, width / 5, height / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
