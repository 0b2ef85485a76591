// Part of the stand-in API server: the staff part on api.example: login, portal, media archive, notices, address book, memory hall.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class StaffRoutes implements StubServer.Routes {
    /** Notices a page of GET api/hm/notices holds when no count is given (the app asks for more from where its pages end). */
    private static final int NOTICE_PAGE = 8;

    private static final String[] KINDS = {"litpic", "photos", "audios", "videos"};
    private static final String[] DELETE_KEYS = {"lid", "pid", "aid", "vid"};

    private StubServer s;
    /** Notice ids each staff member (by id) has opened. */
    private final Map<String, Set<String>> read = new HashMap<>();

    @Override
    public void register(StubServer server) {
        s = server;
        s.on("GET", "/config", req -> {
            JsonObject answer = StubServer.ok("config", StubServer.data("staff_config.json"));
            answer.addProperty("updateon", "2026-12-01 00:00:00");
            return answer;
        });
        s.on("POST", "/api/passport/user/post_login", this::login);
        s.on("GET", "/manage/home", this::portal);

        s.on("GET", "/api/events/home", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.list("staff_events")) {
                JsonObject item = new JsonObject();
                item.add("id", e.getAsJsonObject().get("id"));
                item.add("title", e.getAsJsonObject().get("title"));
                list.add(item);
            }
            return StubServer.ok("list", list);
        });
        s.on("GET", "/api/events/home/view", this::eventMedia);
        s.on("POST", "/api/events/home/view", this::eventUpload);
        s.on("POST", "/api/events/home/delete", this::eventDelete);

        s.on("GET", "/api/hm/notices", this::notices);
        s.on("POST", "/api/whhm/hm/notice", this::notice);
        s.on("GET", "/api/whhm/hm/addressbooks", this::addressbooks);
        s.on("GET", "/api/whhm/hm/addressbook", req -> {
            JsonObject staff = s.store.find("staff_users", "id", req.get("id", ""));
            return staff == null ? StubServer.fail("not_found") : StubServer.ok("addressbook", contact(staff, true));
        });
        s.on("POST", "/api/whhm/hm/user/edit", this::editProfile);

        s.on("GET", "/api/whhm/hm/stuffs", req -> stuffs(req, true));
        s.on("GET", "/api/whhm/hm/stuffs/unintag", req -> stuffs(req, false));
        s.on("GET", "/api/whhm/hm/stuff", req -> {
            JsonObject stuff = s.store.find("memories", "stuffid", req.get("stuffid", ""));
            return stuff == null ? StubServer.fail("not_found") : StubServer.ok("stuff", stuffOut(stuff));
        });
        s.on("POST", "/api/whhm/hm/stuff/add", this::stuffAdd);
        s.on("POST", "/api/whhm/hm/stuff/edit", this::stuffEdit);
        s.on("POST", "/api/hm/stuff/edit", this::stuffEdit);
        s.on("POST", "/api/whhm/hm/stuff/delete", req -> {
            JsonObject stuff = s.store.find("memories", "stuffid", req.get("stuffid", ""));
            if (stuff == null) {
                return StubServer.fail("not_found");
            }
            s.store.list("memories").remove(stuff);
            return StubServer.ok(null);
        });
        s.on("GET", "/api/whhm/hm/stuff/tags", req -> {
            JsonArray tags = new JsonArray();
            for (JsonElement e : s.store.list("staff_tags")) {
                tags.add(tagOut(e.getAsJsonObject()));
            }
            return StubServer.ok("tags", tags);
        });
        s.on("POST", "/api/whhm/hm/stuff/tag/add", req -> {
            String name = req.get("name", "");
            if (name.isEmpty()) {
                return StubServer.fail("name");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("tagid", String.valueOf(s.store.nextId()));
            tag.addProperty("name", name);
            s.store.add("staff_tags", tag);
            tagStuffs(tag.get("tagid").getAsString(), req.get("stuffids", ""));
            return StubServer.ok("tag", tagOut(tag));
        });
        s.on("POST", "/api/whhm/hm/stuff/tag/edit", req -> {
            JsonObject tag = s.store.find("staff_tags", "tagid", req.get("tagid", ""));
            if (tag == null) {
                return StubServer.fail("not_found");
            }
            if (!req.get("name", "").isEmpty()) {
                tag.addProperty("name", req.get("name"));
            }
            tagStuffs(tag.get("tagid").getAsString(), req.get("stuffids", ""));
            return StubServer.ok("tag", tagOut(tag));
        });
        s.on("POST", "/api/whhm/hm/stuff/tag/delete", req -> {
            JsonObject tag = s.store.find("staff_tags", "tagid", req.get("tagid", ""));
            if (tag == null) {
                return StubServer.fail("not_found");
            }
            s.store.list("staff_tags").remove(tag);
            for (JsonElement e : s.store.list("memories")) {
                JsonObject stuff = e.getAsJsonObject();
                if (stuff.has("tagids")) {
                    stuff.getAsJsonArray("tagids").remove(tag.get("tagid"));
                }
            }
            return StubServer.ok(null);
        });
    }

    private Object login(StubServer.Req req) {
        JsonObject staff = s.store.find("staff_users", "username", req.get("username", ""));
        if (staff == null || !staff.get("password").getAsString().equals(req.get("password"))) {
            return StubServer.fail("password");
        }
        JsonObject user = contact(staff, true);
        user.add("username", staff.get("username"));
        JsonObject answer = StubServer.ok("user", user);
        answer.addProperty("sys_accesstoken", s.store.signIn(staff));
        return answer;
    }

    /** The management portal: the signed-in staff member's events, each linking to its media archive. */
    private Object portal(StubServer.Req req) {
        JsonObject staff = s.store.user(req.get("sys_accesstoken"));
        if (staff == null || !staff.has("username")) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>管理平台</title></head>"
                    + "<body><p>请先登录</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>管理平台</title></head><body>");
        html.append("<h3>").append(staff.get("name").getAsString()).append("</h3><ul>");
        for (JsonElement e : s.store.list("staff_events")) {
            JsonObject event = e.getAsJsonObject();
            html.append("<li><a href=\"http://culture-portal.example/manage/event#eventid=")
                    .append(event.get("id").getAsString()).append("\">")
                    .append(event.get("title").getAsString()).append("</a></li>");
        }
        html.append("</ul><form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\" accept=\"image/*\"></form>");
        return html.append("</body></html>").toString();
    }

    private Object eventMedia(StubServer.Req req) {
        JsonObject event = s.store.find("staff_events", "id", req.get("eventid", ""));
        if (event == null) {
            return StubServer.fail("not_found");
        }
        JsonObject out = new JsonObject();
        out.add("id", event.get("id"));
        out.add("title", event.get("title"));
        for (String kind : KINDS) {
            out.add(kind, event.get(kind));
        }
        return StubServer.ok("event", out);
    }

    /** Stores each uploaded file under its kind: litpicN, photosN, audios (named by audioname), videos (videoname, video_cover). */
    private Object eventUpload(StubServer.Req req) {
        JsonObject event = s.store.find("staff_events", "id", req.get("eventid", ""));
        if (event == null) {
            return StubServer.fail("not_found");
        }
        if (req.files.isEmpty()) {
            return StubServer.fail("no_file");
        }
        String cover = req.files.containsKey("video_cover") ? serve(req.files.get("video_cover")) : "";
        for (Map.Entry<String, StubServer.Upload> file : req.files.entrySet()) {
            String field = file.getKey();
            JsonObject item = new JsonObject();
            item.addProperty("id", s.store.nextId());
            item.addProperty("path", serve(file.getValue()));
            if (field.startsWith("litpic") || field.startsWith("photos")) {
                item.addProperty("title", file.getValue().filename);
                event.getAsJsonArray(field.startsWith("litpic") ? "litpic" : "photos").add(item);
            } else if (field.equals("audios")) {
                item.addProperty("title", req.get("audioname", file.getValue().filename));
                event.getAsJsonArray("audios").add(item);
            } else if (field.equals("videos")) {
                item.addProperty("title", req.get("videoname", file.getValue().filename));
                item.addProperty("cover", cover);
                event.getAsJsonArray("videos").add(item);
            }
        }
        return StubServer.ok(null);
    }

    private Object eventDelete(StubServer.Req req) {
        JsonObject event = s.store.find("staff_events", "id", req.get("eventid", ""));
        if (event == null) {
            return StubServer.fail("not_found");
        }
        for (int k = 0; k < KINDS.length; k++) {
            String id = req.get(DELETE_KEYS[k]);
            if (id == null) {
                continue;
            }
            JsonArray items = event.getAsJsonArray(KINDS[k]);
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    items.remove(e);
                    return StubServer.ok(null);
                }
            }
        }
        return StubServer.fail("not_found");
    }

    /** A file the app uploaded, answered at its own URL from now on. */
    private String serve(StubServer.Upload upload) {
        String name = upload.filename;
        int dot = name.lastIndexOf('.');
        String path = "/files/" + s.store.nextId() + (dot < 0 ? "" : name.substring(dot).toLowerCase());
        byte[] data = upload.data;
        s.on("GET", path, req -> data);
        return "http://api.example" + path;
    }

    private Object notices(StubServer.Req req) {
        JsonObject staff = s.store.user(req.get("sys_accesstoken"));
        Set<String> opened = staff == null ? new HashSet<>() : readBy(staff);
        String type = req.get("type", "");
        JsonArray all = new JsonArray();
        for (JsonElement e : s.store.list("staff_notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(notice.get("department").getAsString())) {
                JsonObject item = notice.deepCopy();
                item.remove("content");
                item.addProperty("is_read", String.valueOf(opened.contains(notice.get("id").getAsString())));
                all.add(item);
            }
        }
        JsonArray page = Store.page(all, req.getInt("start", 0), req.getInt("count", NOTICE_PAGE));
        JsonObject answer = StubServer.ok("list", page);
        answer.addProperty("recordCount", page.size());
        answer.addProperty("total", all.size());
        return answer;
    }

    private Object notice(StubServer.Req req) {
        JsonObject notice = s.store.find("staff_notices", "id", req.get("id", ""));
        if (notice == null) {
            return StubServer.fail("not_found");
        }
        JsonObject staff = s.store.user(req.get("sys_accesstoken"));
        if (staff != null) {
            readBy(staff).add(notice.get("id").getAsString());
        }
        return StubServer.ok("notice", notice);
    }

    private synchronized Set<String> readBy(JsonObject staff) {
        return read.computeIfAbsent(staff.has("id") ? staff.get("id").getAsString() : "", k -> new HashSet<>());
    }

    /** all=1: every field of every staff member (to copy into the phone); else the list rows. */
    private Object addressbooks(StubServer.Req req) {
        boolean all = "1".equals(req.get("all"));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.store.list("staff_users")) {
            list.add(contact(e.getAsJsonObject(), all));
        }
        return StubServer.ok("list", list);
    }

    private static JsonObject contact(JsonObject staff, boolean full) {
        String[] fields = full
                ? new String[]{"id", "name", "sex", "department", "position", "phone", "phone_mobile", "phone_short", "email", "qq", "address", "avatar"}
                : new String[]{"id", "name", "avatar", "department", "position"};
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, staff.get(field));
        }
        return out;
    }

    private Object editProfile(StubServer.Req req) {
        JsonObject staff = s.store.user(req.get("sys_accesstoken"));
        if (staff == null || !staff.has("username")) {
            return StubServer.fail("login");
        }
        for (String field : new String[]{"name", "position", "sex", "phone_mobile", "email", "qq"}) {
            if (req.params.containsKey(field)) {
                staff.addProperty(field, req.get(field));
            }
        }
        if (req.files.containsKey("avatar")) {
            staff.addProperty("avatar", serve(req.files.get("avatar")));
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"name", "position", "avatar", "sex", "phone_mobile", "email", "qq"}) {
            info.add(field, staff.get(field));
        }
        return StubServer.ok("info", info);
    }

    /**
     * The memory hall's photos, newest first: in the tag (inTag) or not in it. They are kept in the shared
     * "memories" list, also under the museum wall's names (memoryid, pic, desc, userid of the app user).
     */
    private Object stuffs(StubServer.Req req, boolean inTag) {
        String tagid = req.get("tagid", "");
        JsonArray all = new JsonArray();
        JsonArray memories = s.store.list("memories");
        for (int i = memories.size() - 1; i >= 0; i--) {
            JsonObject stuff = memories.get(i).getAsJsonObject();
            if (!stuff.has("stuffid")) {
                continue;
            }
            boolean tagged = !tagid.isEmpty() && stuff.getAsJsonArray("tagids").contains(new JsonPrimitive(tagid));
            if (tagid.isEmpty() || tagged == inTag) {
                all.add(stuffOut(stuff));
            }
        }
        JsonObject answer = StubServer.ok("stuffs", Store.page(all, req.getInt("start", 0), req.getInt("count", 20)));
        answer.addProperty("total", all.size());
        return answer;
    }

    private Object stuffAdd(StubServer.Req req) throws java.io.IOException {
        StubServer.Upload image = req.files.get("image");
        String name = req.get("name", "");
        if (image == null || name.isEmpty()) {
            return StubServer.fail(image == null ? "no_file" : "name");
        }
        JsonObject stuff = new JsonObject();
        stuff.addProperty("stuffid", String.valueOf(s.store.nextId()));
        stuff.addProperty("category", "image");
        stuff.addProperty("title", name);
        stuff.addProperty("description", req.get("description", ""));
        stuff.addProperty("path", serve(image));
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image.data));
        stuff.addProperty("width", picture == null ? "0" : String.valueOf(picture.getWidth()));
        stuff.addProperty("height", picture == null ? "0" : String.valueOf(picture.getHeight()));
        JsonObject staff = s.store.user(req.get("sys_accesstoken"));
        JsonObject user = s.store.user(req.get("access_token"));
        stuff.addProperty("staffid", staff == null || !staff.has("id") ? "" : staff.get("id").getAsString());
        stuff.addProperty("userid", user == null || !user.has("userid") ? "" : user.get("userid").getAsString());
        stuff.addProperty("memoryid", stuff.get("stuffid").getAsString());
        stuff.addProperty("destid", req.get("destid", ""));
        stuff.add("pic", stuff.get("path"));
        stuff.add("desc", stuff.get("title"));
        stuff.addProperty("created_on", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        stuff.add("tagids", new JsonArray());
        s.store.add("memories", stuff);
        tagsOf(stuff, req.get("tagids", ""));
        return StubServer.ok("stuff", stuffOut(stuff));
    }

    private Object stuffEdit(StubServer.Req req) {
        JsonObject stuff = s.store.find("memories", "stuffid", req.get("stuffid", ""));
        if (stuff == null) {
            return StubServer.fail("not_found");
        }
        if (req.params.containsKey("name")) {
            stuff.addProperty("title", req.get("name"));
            stuff.addProperty("desc", req.get("name"));
        }
        if (req.params.containsKey("description")) {
            stuff.addProperty("description", req.get("description"));
        }
        if (req.params.containsKey("tagids")) {
            stuff.add("tagids", new JsonArray());
            tagsOf(stuff, req.get("tagids"));
        }
        return StubServer.ok("stuff", stuffOut(stuff));
    }

    /** Gives the stuff the known tags of a comma list ("3,7" or "3,7,"). */
    private void tagsOf(JsonObject stuff, String tagids) {
        for (String id : tagids.split(",")) {
            if (!id.trim().isEmpty() && s.store.find("staff_tags", "tagid", id.trim()) != null
                    && !stuff.getAsJsonArray("tagids").contains(new JsonPrimitive(id.trim()))) {
                stuff.getAsJsonArray("tagids").add(id.trim());
            }
        }
    }

    /** Adds the tag to each stuff of a comma list of stuff ids. */
    private void tagStuffs(String tagid, String stuffids) {
        for (String id : stuffids.split(",")) {
            JsonObject stuff = id.trim().isEmpty() ? null : s.store.find("memories", "stuffid", id.trim());
            if (stuff != null) {
                tagsOf(stuff, tagid);
            }
        }
    }

    /** A stuff as the app reads it: its tags as [{tagid, name}]. */
    private JsonObject stuffOut(JsonObject stuff) {
        JsonObject out = stuff.deepCopy();
        out.remove("tagids");
        JsonArray tags = new JsonArray();
        for (JsonElement id : stuff.getAsJsonArray("tagids")) {
            JsonObject tag = s.store.find("staff_tags", "tagid", id.getAsString());
            if (tag != null) {
                tags.add(tag.deepCopy());
            }
        }
        out.add("tags", tags);
        return out;
    }

    /** A tag with the number of photos carrying it. */
    private JsonObject tagOut(JsonObject tag) {
        int count = 0;
        for (JsonElement e : s.store.list("memories")) {
            JsonObject stuff = e.getAsJsonObject();
            if (stuff.has("tagids") && stuff.getAsJsonArray("tagids").contains(tag.get("tagid"))) {
                count++;
            }
        }
        JsonObject out = tag.deepCopy();
        out.addProperty("count", String.valueOf(count));
        return out;
    }
}
