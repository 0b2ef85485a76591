// Part of the stand-in API server: the portal's web pages the app's web views load.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PortalRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        registerBookingAndBookPages(s);
    }

    // The user's bookings as pages (app/event: event sign-ups from "signups", app/tyb: 淘艺吧 bookings
    // from "taobookings", both for the user of access_token) and the net-book pages (wys: the home,
    // the reader signed in through the app's "jtbridge" link, the three portal pages). The links are
    // the ones the app's web views intercept: "#/app/login", "#/app/event?id=", "#/app/comment?",
    // "jtbridge://action=login&requestString=", "#name=book".
    private static final String BRIDGE_SIGN_KEY = "YOUR_BRIDGE_SIGN_KEY";
    private static final String WYS = "http://culture-portal.example/wys";

    private void registerBookingAndBookPages(StubServer s) {
        s.on("GET", "/app/event", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return loginFirst("活动预约", "http://portal.example/app/event?access_token=");
            }
            StringBuilder body = new StringBuilder();
            for (JsonElement e : s.store.list("signups")) {
                JsonObject signup = e.getAsJsonObject();
                if (!sameUser(signup, user)) {
                    continue;
                }
                String eventid = signup.get("eventid").getAsString();
                JsonObject event = s.store.find("events", "eventid", eventid);
                String title = event != null && event.has("title") ? event.get("title").getAsString() : "活动" + eventid;
                String cover = event != null && event.has("cover") ? event.get("cover").getAsString() : "";
                int status = signup.has("status") ? signup.get("status").getAsInt() : 2;
                body.append("<li><a href='http://portal.example/app/#/app/event?id=").append(eventid).append("'>")
                        .append(esc(title)).append("</a> ").append(signup.get("number").getAsInt()).append("人 ")
                        .append(status == 3 ? "已通过" : status == 4 ? "未通过" : "待审核");
                if (status != 4) {
                    body.append(" <a href='http://portal.example/app/#/app/comment?type=event&id=").append(eventid)
                            .append("&image=").append(url(cover)).append("&title=").append(url(title)).append("'>点评</a>");
                }
                body.append("</li>");
            }
            return portalPage("活动预约", body.length() == 0 ? "<p>暂无活动预约</p>" : "<ul>" + body + "</ul>");
        });
        s.on("GET", "/app/tyb", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return loginFirst("淘艺吧预约", "http://portal.example/app/tyb?access_token=");
            }
            StringBuilder body = new StringBuilder();
            for (JsonElement e : s.store.list("taobookings")) {
                JsonObject booking = e.getAsJsonObject();
                if (sameUser(booking, user)) {
                    body.append("<li>").append(esc(booking.get("title").getAsString())).append(" ")
                            .append(esc(booking.get("playdate").getAsString())).append(" ")
                            .append(esc(booking.get("round").getAsString())).append(" ")
                            .append(esc(booking.get("address").getAsString())).append("</li>");
                }
            }
            return portalPage("淘艺吧预约", body.length() == 0 ? "<p>暂无淘艺吧预约</p>" : "<ul>" + body + "</ul>");
        });
        s.on("GET", "/wys/home", req -> portalPage("网约书", "<p>在线选书，送书到馆，就近取还。</p>"
                + "<p><a href='jtbridge://action=login&requestString=" + WYS + "/reader'>登录借书</a></p>"));
        s.on("GET", "/wys/reader", req -> {
            JsonObject user = null;
            for (JsonElement e : s.store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (md5("a" + u.get("userid").getAsString()).equals(req.get("userid", ""))) {
                    user = u;
                }
            }
            String sign = md5(md5(req.get("userid", "") + req.get("deviceid", "") + req.get("platform", "")
                    + req.get("version", "")) + BRIDGE_SIGN_KEY);
            if (user == null || !sign.equals(req.get("sign"))) {
                return portalPage("网约书", "<p>登录失败，请从应用内重新进入。</p>");
            }
            return portalPage("网约书", "<p>读者：" + esc(user.get("name").getAsString()) + "</p>"
                    + "<p>欢迎使用网约书，选好图书后提交借阅即可。</p>");
        });
        String[][] pages = {{"cyjh", "创阅计划", "<p>参与阅读计划，每月读完一本好书。</p>"},
                {"nxwm", "你选我买", "<p>读者选书，图书馆采购，读完归还入藏。</p>"},
                {"smyd", "扫码阅读", "<p>扫一扫书上的二维码，听书看视频。</p><video src='http://media.example/wys/smyd.mp4' controls></video>"}};
        for (String[] p : pages) {
            s.on("GET", "/wys/home/" + p[0], req -> portalPage(p[1], p[2]
                    + "<p><a href='" + WYS + "/home#name=book'>去网约书借阅</a></p>"));
        }
    }

    /** A page whose only link is the one the app turns into its login screen, coming back to redirect. */
    private static String loginFirst(String title, String redirect) {
        return portalPage(title, "<p>请先登录</p><p><a href='http://portal.example/app/#/app/login?redirect="
                + url(redirect) + "'>登录</a></p>");
    }

    private static boolean sameUser(JsonObject item, JsonObject user) {
        return item.has("userid") && item.get("userid").getAsString().equals(user.get("userid").getAsString());
    }

    private static String portalPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static String url(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
