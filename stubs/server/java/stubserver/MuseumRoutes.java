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
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

class MuseumRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        // The museum tab, the search and the destination guide (issue 16). Data: bwg_dests.json (museums
        // and their child places; "home" marks the museums of the tab, "map" a hand-drawn map),
        // bwg_topics.json and bwg_lines.json (by destid), the lists "bwg_likes" ({destid, deviceid}),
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
            head.add("guides", parent.get("guides"));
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
        d.addProperty("guide_count", d.getAsJsonArray("guides").size());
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
            brief.addProperty("levels", String.join(",", strings(scenic.getAsJsonObject().getAsJsonArray("levels"))));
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

    private static String[] strings(JsonArray array) {
        String[] out = new String[array.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.get(i).getAsString();
        }
        return out;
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
