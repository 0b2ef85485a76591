// Part of the stand-in API server: venues, booking, orders and reviews (gym/*, whhm/user/*assessment*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class VenueRoutes implements StubServer.Routes {

    /** Days a venue can be booked ahead, today included. */
    private static final int BOOK_DAYS = 7;

    @Override
    public void register(StubServer s) {
        // Find and book a venue. Data: venue_categorys.json, venue_types.json and
        // venue_stadiums.json (each venue with its fields {fieldid, typeid, name, price} and its opening
        // hours "open": [first hour, closing hour]). Orders go to the shared "orders" list: {orderid,
        // ordersn, userid, stadiumid, typeid, title, cover, address, baidu_lnglat, phone (the venue's),
        // price, type {name}, date, details [{fieldid, name, time "HH:00:00", price}], created_on
        // (seconds), status (1 under review, 2 booked, 3 cancelled, 4 done, 5 expired, 6 cancel under
        // review, 7 cancelled by the venue), reason, assessmented, name and mobile (who booked)}.
        // An hour is taken while an order that holds it is not cancelled (3) or expired (5).
        s.on("GET", "/api/gym/categorys", req -> StubServer.ok("categorys", s.store.list("venue_categorys")));
        s.on("GET", "/api/gym/types", req -> StubServer.ok("types", s.store.list("venue_types")));
        s.on("GET", "/api/gym/stadiums", req -> {
            int typeid = req.getInt("typeid", 0);
            int categoryid = req.getInt("categoryid", 0);
            String starttime = req.get("starttime", "");
            int hours = req.getInt("hours", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("venue_stadiums")) {
                JsonObject v = e.getAsJsonObject();
                if (categoryid != 0 && v.get("categoryid").getAsInt() != categoryid) {
                    continue;
                }
                if (typeid != 0 && fields(v, typeid).isEmpty()) {
                    continue;
                }
                if (!starttime.isEmpty() && !freeFor(s, v, typeid, starttime, hours)) {
                    continue;
                }
                found.add(v);
            }
            String orderby = req.get("orderby", "");
            if (orderby.equals("price_asc")) {
                found.sort(Comparator.comparingDouble(v -> v.get("price").getAsDouble()));
            } else if (orderby.equals("price_desc")) {
                found.sort(Comparator.comparingDouble(v -> -v.get("price").getAsDouble()));
            } else if (orderby.equals("distance")) {
                String[] at = req.get("lnglat", "0,0").split(",");
                double lng = Double.parseDouble(at[0]);
                double lat = Double.parseDouble(at[1]);
                found.sort(Comparator.comparingDouble(v -> distance(v, lng, lat)));
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : found) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"stadiumid", "name", "cover", "address", "price"}) {
                    item.add(key, v.get(key));
                }
                list.add(item);
            }
            return StubServer.ok("list", Store.page(list, req.getInt("start", 0), req.getInt("limit", list.size())));
        });
        s.on("GET", "/api/gym/stadium/get", req -> {
            JsonObject v = s.store.find("venue_stadiums", "stadiumid", req.get("stadiumid", ""));
            if (v == null) {
                return StubServer.fail("stadium-not-found");
            }
            JsonObject stadium = new JsonObject();
            for (String key : new String[]{"stadiumid", "name", "cover", "notice", "address", "price", "phone",
                    "content", "baidu_lnglat", "facilities", "services", "instructors"}) {
                stadium.add(key, v.get(key));
            }
            JsonArray weeks = new JsonArray();
            for (JsonElement t : s.store.list("venue_types")) {
                int typeid = t.getAsJsonObject().get("typeid").getAsInt();
                if (fields(v, typeid).isEmpty()) {
                    continue;
                }
                JsonArray dates = new JsonArray();
                for (int i = 0; i < BOOK_DAYS; i++) {
                    LocalDate day = LocalDate.now().plusDays(i);
                    JsonObject date = new JsonObject();
                    date.addProperty("date", day.toString());
                    DayOfWeek week = day.getDayOfWeek();
                    date.addProperty("week", String.valueOf(week.getValue() % 7));
                    date.addProperty("book", freeFor(s, v, typeid, day + " " + v.getAsJsonArray("open").get(0).getAsInt() + ":00",
                            0));
                    dates.add(date);
                }
                JsonObject week = new JsonObject();
                week.addProperty("typeid", typeid);
                week.add("name", t.getAsJsonObject().get("name"));
                week.add("dates", dates);
                weeks.add(week);
            }
            stadium.add("weeks", weeks);
            JsonArray assessments = new JsonArray();
            for (JsonElement e : s.store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("stadiumid") && c.get("stadiumid").getAsInt() == v.get("stadiumid").getAsInt()
                        && !"reject".equals(string(c, "status"))) {
                    assessments.add(assessment(c));
                }
            }
            stadium.add("assessments", assessments);
            return StubServer.ok("stadium", stadium);
        });
        s.on("GET", "/api/gym/stadium/fields", req -> {
            JsonObject v = s.store.find("venue_stadiums", "stadiumid", req.get("stadiumid", ""));
            if (v == null) {
                return StubServer.fail("stadium-not-found");
            }
            String date = req.get("date", "");
            JsonArray list = new JsonArray();
            for (JsonObject f : fields(v, req.getInt("typeid", 0))) {
                JsonObject times = new JsonObject();
                for (int hour = open(v, 0); hour < open(v, 1); hour++) {
                    JsonObject slot = new JsonObject();
                    slot.add("price", f.get("price"));
                    slot.addProperty("book", !taken(s, f.get("fieldid").getAsInt(), date, hour));
                    times.add(String.valueOf(hour), slot);
                }
                JsonObject field = new JsonObject();
                field.add("fieldid", f.get("fieldid"));
                field.add("name", f.get("name"));
                field.add("times", times);
                list.add(field);
            }
            return StubServer.ok("list", list);
        });
        s.on("POST", "/api/gym/order/create", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("user-not-login");
            }
            JsonObject v = s.store.find("venue_stadiums", "stadiumid", req.get("stadiumid", ""));
            if (v == null) {
                return StubServer.fail("parameter-stadiumid-error");
            }
            if (!"wechat".equals(req.get("paytype"))) {
                return StubServer.fail("parameter-paytype-error");
            }
            if (req.get("name", "").trim().isEmpty()) {
                return StubServer.fail("parameter-name-error");
            }
            if (req.get("phone", "").trim().isEmpty()) {
                return StubServer.fail("parameter-phone-error");
            }
            LocalDate date;
            try {
                date = LocalDate.parse(req.get("date", ""));
            } catch (RuntimeException e) {
                return StubServer.fail("parameter-date-error");
            }
            if (date.isBefore(LocalDate.now())) {
                return StubServer.fail("parameter-date-error");
            }
            JsonArray times;
            try {
                times = JsonParser.parseString(req.get("times", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail("parameter-times-error");
            }
            if (times.size() == 0) {
                return StubServer.fail("parameter-times-error");
            }
            JsonArray details = new JsonArray();
            double total = 0;
            int typeid = 0;
            for (JsonElement e : times) {
                JsonObject chosen = e.getAsJsonObject();
                JsonObject field = field(v, chosen.get("fieldid").getAsInt());
                int hour = hour(chosen.get("time").getAsString());
                if (field == null || hour < open(v, 0) || hour >= open(v, 1)) {
                    return StubServer.fail("parameter-times-error");
                }
                if (taken(s, field.get("fieldid").getAsInt(), date.toString(), hour)) {
                    return StubServer.fail("parameter-field-booked");
                }
                JsonObject detail = new JsonObject();
                detail.add("fieldid", field.get("fieldid"));
                detail.add("name", field.get("name"));
                detail.addProperty("time", String.format("%02d:00:00", hour));
                detail.add("price", field.get("price"));
                details.add(detail);
                total += field.get("price").getAsDouble();
                typeid = field.get("typeid").getAsInt();
            }
            JsonObject order = new JsonObject();
            int orderid = s.store.nextId();
            order.addProperty("orderid", orderid);
            order.addProperty("ordersn", "G" + date.toString().replace("-", "") + orderid);
            order.add("userid", user.get("userid"));
            order.add("stadiumid", v.get("stadiumid"));
            order.addProperty("typeid", typeid);
            order.add("title", v.get("name"));
            order.add("cover", v.get("cover"));
            order.add("address", v.get("address"));
            order.add("baidu_lnglat", v.get("baidu_lnglat"));
            order.add("phone", v.get("phone"));
            order.addProperty("price", String.format("%.2f", total));
            JsonObject type = new JsonObject();
            type.add("name", s.store.find("venue_types", "typeid", String.valueOf(typeid)).get("name"));
            order.add("type", type);
            order.addProperty("date", date.toString());
            order.add("details", details);
            order.addProperty("created_on", System.currentTimeMillis() / 1000);
            order.addProperty("status", 2);
            order.addProperty("cancel_on", 0);
            order.addProperty("canceled_on", 0);
            order.addProperty("canceled", "");
            order.addProperty("reason", "");
            order.addProperty("assessmented", false);
            order.addProperty("name", req.get("name").trim());
            order.addProperty("mobile", req.get("phone").trim());
            s.store.add("orders", order);
            JsonObject answer = new JsonObject();
            answer.add("ordersn", order.get("ordersn"));
            return StubServer.ok("order", answer);
        });
        // My orders and reviews. The list's status filter takes groups: 1 the standing
        // orders, 2 the lapsed ones (cancelled or expired), none all. A booked order whose day has
        // passed reads as done (4), one still under review as expired (5). Reviews go to the shared
        // "comments" list: {commentid, type "stadium" (with orderid, stadiumid) or "event" (with
        // eventid), userid, name, avatar, title, cover, score, content, pics, created_on, status
        // (pending, accept or reject), reason}; an event's review is also added to that event's
        // "assessments" in the "events" list.
        s.on("GET", "/api/gym/order/list", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("user-not-login");
            }
            int group = req.getInt("status", 0);
            JsonArray list = new JsonArray();
            JsonArray orders = s.store.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (!o.has("stadiumid") || !o.get("userid").equals(user.get("userid"))) {
                    continue;
                }
                int status = settle(o);
                boolean lapsed = status == 3 || status == 5;
                if (group == 1 && lapsed || group == 2 && !lapsed) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"ordersn", "title", "cover", "price", "date", "created_on", "status"}) {
                    item.add(key, o.get(key));
                }
                list.add(item);
            }
            return StubServer.ok("list", Store.page(list, req.getInt("start", 0), req.getInt("limit", list.size())));
        });
        s.on("GET", "/api/gym/order/get", req -> {
            JsonObject order = usersOrder(s, req, "ordersn", req.get("ordersn", ""));
            if (order == null) {
                return StubServer.fail("order-not-found");
            }
            settle(order);
            return StubServer.ok("order", order);
        });
        s.on("POST", "/api/gym/order/cancel", req -> {
            JsonObject order = usersOrder(s, req, "orderid", req.get("orderid", ""));
            if (order == null) {
                return StubServer.fail("order-not-found");
            }
            int status = settle(order);
            long now = System.currentTimeMillis() / 1000;
            if (status == 1 || status == 2) {
                order.addProperty("canceled", "user");
                order.addProperty("reason", req.get("reason", "").trim());
                order.addProperty("cancel_on", now);
            } else if (status != 7) {
                return StubServer.fail("status-error");
            }
            order.addProperty("canceled_on", now);
            order.addProperty("status", 3);
            return StubServer.ok(null);
        });
        s.on("POST", "/api/whhm/user/stadium_assessment", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            JsonObject order = usersOrder(s, req, "orderid", req.get("orderid", ""));
            if (user == null || order == null) {
                return StubServer.fail(user == null ? "user-not-login" : "order-not-found");
            }
            if (settle(order) != 4 || order.get("assessmented").getAsBoolean()) {
                return StubServer.fail("status-error");
            }
            JsonObject review = review(s, req, user);
            if (review == null) {
                return StubServer.fail("parameter-error");
            }
            review.addProperty("type", "stadium");
            review.add("orderid", order.get("orderid"));
            review.add("stadiumid", order.get("stadiumid"));
            review.add("title", order.get("title"));
            review.add("cover", order.get("cover"));
            s.store.add("comments", review);
            order.addProperty("assessmented", true);
            return StubServer.ok(null);
        });
        s.on("POST", "/api/whhm/user/event_assessment", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("user-not-login");
            }
            JsonObject event = s.store.find("events", "eventid", req.get("eventid", ""));
            if (event == null) {
                return StubServer.fail("event-not-found");
            }
            for (JsonElement e : s.store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if ("event".equals(string(c, "type")) && c.get("eventid").equals(event.get("eventid"))
                        && c.get("userid").equals(user.get("userid"))) {
                    return StubServer.fail("assessmented");
                }
            }
            JsonObject review = review(s, req, user);
            if (review == null) {
                return StubServer.fail("parameter-error");
            }
            review.addProperty("type", "event");
            review.add("eventid", event.get("eventid"));
            review.add("title", event.get("title"));
            review.add("cover", event.get("cover"));
            s.store.add("comments", review);
            if (!event.has("assessments")) {
                event.add("assessments", new JsonArray());
            }
            event.getAsJsonArray("assessments").add(assessment(review));
            return StubServer.ok(null);
        });
        s.on("GET", "/api/whhm/user/assessments", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return StubServer.fail("user-not-login");
            }
            int type = req.getInt("type", 0);
            String status = req.get("status", "");
            JsonArray list = new JsonArray();
            JsonArray comments = s.store.list("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                String kind = string(c, "type");
                if (!("stadium".equals(kind) && type != 1 || "event".equals(kind) && type != 2)
                        || !c.get("userid").equals(user.get("userid"))
                        || !status.isEmpty() && !status.equals(string(c, "status"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"type", "title", "cover", "score", "created_on", "content", "pics", "status", "reason"}) {
                    item.add(key, c.get(key));
                }
                list.add(item);
            }
            return StubServer.ok("list", Store.page(list, req.getInt("start", 0), req.getInt("limit", list.size())));
        });
    }

    /** The logged-in user's order whose field has that value, or null. */
    private static JsonObject usersOrder(StubServer s, StubServer.Req req, String field, String value) {
        JsonObject user = s.store.user(req.get("access_token"));
        JsonObject order = s.store.find("orders", field, value);
        if (user == null || order == null || !order.has("stadiumid") || !order.get("userid").equals(user.get("userid"))) {
            return null;
        }
        return order;
    }

    /** The order's status now: a booked order whose day has passed is done, one under review expired. */
    private static int settle(JsonObject order) {
        int status = order.get("status").getAsInt();
        if ((status == 1 || status == 2) && LocalDate.parse(order.get("date").getAsString()).isBefore(LocalDate.now())) {
            status = status == 2 ? 4 : 5;
            order.addProperty("status", status);
        }
        return status;
    }

    /** A new review from the posted score (1–5), content and pictures pic1–pic3; null when they are wrong. */
    private static JsonObject review(StubServer s, StubServer.Req req, JsonObject user) {
        int score = req.getInt("score", 0);
        String content = req.get("content", "").trim();
        if (score < 1 || score > 5 || content.isEmpty()) {
            return null;
        }
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            StubServer.Upload pic = req.files.get("pic" + i);
            if (pic != null && pic.data.length > 0) {
                String name = pic.filename;
                int dot = name.lastIndexOf('.');
                String path = "/files/" + s.store.nextId() + (dot < 0 ? "" : name.substring(dot).toLowerCase());
                byte[] data = pic.data;
                s.on("GET", path, r -> data);
                pics.add("http://portal.example" + path);
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("commentid", s.store.nextId());
        review.add("userid", user.get("userid"));
        review.add("name", user.get("name"));
        review.add("avatar", user.get("avatar"));
        review.addProperty("score", score);
        review.addProperty("content", content);
        review.add("pics", pics);
        review.addProperty("created_on", System.currentTimeMillis() / 1000);
        review.addProperty("status", "pending");
        review.addProperty("reason", "");
        return review;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    /** The venue's fields of that sport (all of them for 0). */
    private static List<JsonObject> fields(JsonObject venue, int typeid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : venue.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            if (typeid == 0 || f.get("typeid").getAsInt() == typeid) {
                list.add(f);
            }
        }
        return list;
    }

    private static JsonObject field(JsonObject venue, int fieldid) {
        for (JsonObject f : fields(venue, 0)) {
            if (f.get("fieldid").getAsInt() == fieldid) {
                return f;
            }
        }
        return null;
    }

    /** The venue's first hour (0) or closing hour (1). */
    private static int open(JsonObject venue, int which) {
        return venue.getAsJsonArray("open").get(which).getAsInt();
    }

    /** "08:00" or "8" → 8; -1 when it is no hour. */
    private static int hour(String time) {
        try {
            return Integer.parseInt(time.split(":")[0].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Whether an order that still stands holds that field at that hour of that date. */
    private static boolean taken(StubServer s, int fieldid, String date, int hour) {
        for (JsonElement e : s.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("status").getAsInt();
            if (!o.has("stadiumid") || status == 3 || status == 5 || !o.get("date").getAsString().equals(date)) {
                continue;
            }
            for (JsonElement d : o.getAsJsonArray("details")) {
                JsonObject detail = d.getAsJsonObject();
                if (detail.get("fieldid").getAsInt() == fieldid && hour(detail.get("time").getAsString()) == hour) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether one field of the venue (of that sport, or any for 0) is free for the hours from
     * "yyyy-MM-dd HH:mm" on; hours 0 asks for any free hour from then to closing.
     */
    private static boolean freeFor(StubServer s, JsonObject venue, int typeid, String starttime, int hours) {
        String[] parts = starttime.trim().split(" ");
        int first = parts.length > 1 ? hour(parts[1]) : open(venue, 0);
        int last = hours > 0 ? first + hours : open(venue, 1);
        if (first < open(venue, 0) || last > open(venue, 1) || first >= last) {
            return false;
        }
        for (JsonObject f : fields(venue, typeid)) {
            int free = 0;
            for (int hour = first; hour < last; hour++) {
                if (!taken(s, f.get("fieldid").getAsInt(), parts[0], hour)) {
                    free++;
                }
            }
            if (hours > 0 ? free == hours : free > 0) {
                return true;
            }
        }
        return false;
    }

    /** Metres from the point to the venue (flat, which is enough to sort a city's venues). */
    private static double distance(JsonObject venue, double lng, double lat) {
        JsonArray at = venue.getAsJsonArray("baidu_lnglat");
        double dx = (at.get(0).getAsDouble() - lng) * 111320 * Math.cos(Math.toRadians(lat));
        double dy = (at.get(1).getAsDouble() - lat) * 110540;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** A stored review as the venue and event screens read it. */
    static JsonObject assessment(JsonObject c) {
        JsonObject a = new JsonObject();
        JsonObject member = new JsonObject();
        member.add("name", c.get("name"));
        member.add("avatar", c.get("avatar"));
        a.add("member", member);
        a.add("score", c.get("score"));
        a.add("created_on", c.get("created_on"));
        a.add("content", c.get("content"));
        a.add("pics", c.get("pics"));
        return a;
    }
}
