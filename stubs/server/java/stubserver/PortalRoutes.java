// Part of the stand-in API server: the portal's web pages the app's web views load.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PortalRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        registerAccountPages(s);
        s.on("GET", "/content/calendar/index.html", req -> CALENDAR);
        registerBookingAndBookPages(s);
    }

    // The calendar page RiliActivity shows: a month of days; tapping a day sends "date=yyyy-MM-dd,yyyy-"
    // (no lunar date) to the app, whose answers come back through setData (the day's history, with
    // links "#history=id") and setStats (the days of the month that have history); show("yyyy-MM")
    // turns to another month.
    static final String CALENDAR = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>\n"
            + "<body><h3 id=\"month\"></h3><div id=\"days\"></div><div id=\"history\"></div><script>\n"
            + "function two(n) { return (n < 10 ? \"0\" : \"\") + n; }\n"
            + "function show(month) { document.getElementById(\"month\").innerHTML = month; var p = month.split(\"-\");\n"
            + "  var last = new Date(+p[0], +p[1], 0).getDate(); var html = \"\";\n"
            + "  for (var d = 1; d <= last; d++) { html += \"<a id='d\" + two(d) + \"' href='#date=\" + month + \"-\" + two(d) + \",\" + p[0] + \"-'>\" + d + \"</a> \"; }\n"
            + "  document.getElementById(\"days\").innerHTML = html; }\n"
            + "function setStats(days) { for (var day in days) { var a = document.getElementById(\"d\" + day); if (a) { a.style.fontWeight = \"bold\"; } } }\n"
            + "function setData(data) { if (data === \"ERROR\") { document.getElementById(\"history\").innerHTML = \"<a href='#reload'>重新加载</a>\"; return; }\n"
            + "  var html = \"\"; var list = data.historys || []; for (var i = 0; i < list.length; i++) {\n"
            + "    html += \"<p><a href='#history=\" + list[i].historyid + \"'>\" + list[i].year + \" \" + list[i].title + \"</a></p>\"; }\n"
            + "  list = data.activity || []; for (i = 0; i < list.length; i++) { html += \"<p>\" + list[i].title + \"</p>\"; }\n"
            + "  document.getElementById(\"history\").innerHTML = html; }\n"
            + "window.onhashchange = function () { if (window.android_js_interface) { android_js_interface.hashchanged(location.hash.substring(1)); } };\n"
            + "var today = new Date(); show(today.getFullYear() + \"-\" + two(today.getMonth() + 1));\n"
            + "</script></body></html>\n";

    // The "me" tab's account pages: feedback, about, follows, news and a news item (portal_news.json;
    // opening an item marks it read for the user its unionid names).
    private void registerAccountPages(StubServer s) {
        s.on("GET", "/mobile/about", req -> page("关于", "<p>文化惠民服务平台，汇集活动、场馆与文化资讯。</p>"));
        s.on("GET", "/mobile/feedback", req -> {
            String content = req.get("content", "");
            if (!content.isEmpty()) {
                JsonObject feedback = new JsonObject();
                feedback.addProperty("content", content);
                feedback.addProperty("contact", req.get("contact", ""));
                s.store.add("feedbacks", feedback);
                return page("意见反馈", "<p>感谢您的反馈！</p>");
            }
            return page("意见反馈", "<form method='post' action='/mobile/feedback'><textarea name='content'></textarea>"
                    + "<input name='contact'><button type='submit'>提交</button></form>");
        });
        s.on("GET", "/mobile/user/follows", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            if (user == null) {
                return page("我的关注", "<p>请先登录</p>");
            }
            StringBuilder body = new StringBuilder();
            for (JsonElement e : s.store.list("portal_follows")) {
                JsonObject follow = e.getAsJsonObject();
                if (follow.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    body.append("<p><a href='#memberid=").append(follow.get("memberid").getAsString()).append("'>")
                            .append(follow.get("name").getAsString()).append("</a></p>");
                }
            }
            return page("我的关注", body.length() == 0 ? "<p>暂无关注</p>" : body.toString());
        });
        s.on("GET", "/mobile/user/comments", req -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : s.store.list("comments")) {
                JsonObject comment = e.getAsJsonObject();
                if (comment.has("userid") && comment.get("userid").getAsString().equals(req.get("memberid", ""))
                        && comment.has("content")) {
                    body.append("<p>").append(comment.get("content").getAsString()).append("</p>");
                }
            }
            return page("评论", body.length() == 0 ? "<p>暂无评论</p>" : body.toString());
        });
        s.on("GET", "/mobile/user/news", req -> {
            JsonObject user = s.store.user(req.get("access_token"));
            String filter = req.get("filter_read", "");
            StringBuilder body = new StringBuilder();
            for (JsonElement e : s.store.list("portal_news")) {
                JsonObject news = e.getAsJsonObject();
                boolean read = user != null && readBy(s, news, user.get("userid").getAsString());
                if (filter.isEmpty() || (filter.equals("1") == read)) {
                    body.append("<p><a href='#newsid=").append(news.get("newsid").getAsString()).append("'>")
                            .append(news.get("title").getAsString()).append("</a> ").append(news.get("time").getAsString())
                            .append(read ? "" : " 未读").append("</p>");
                }
            }
            return page("新闻报道", body.length() == 0 ? "<p>暂无新闻</p>" : body.toString());
        });
        s.on("GET", "/mobile/user/news/view", req -> {
            JsonObject news = s.store.find("portal_news", "newsid", req.get("newsid", ""));
            if (news == null) {
                return 404;
            }
            JsonObject reader = s.store.find("users", "unionid", req.get("unionid", "-"));
            if (reader != null && !readBy(s, news, reader.get("userid").getAsString())) {
                JsonObject read = new JsonObject();
                read.addProperty("newsid", news.get("newsid").getAsString());
                read.addProperty("userid", reader.get("userid").getAsString());
                s.store.add("portal_news_reads", read);
            }
            return page(news.get("title").getAsString(), "<p>" + news.get("time").getAsString() + "</p><p>"
                    + news.get("content").getAsString() + "</p>");
        });
    }

    private static boolean readBy(StubServer s, JsonObject news, String userid) {
        for (JsonElement e : s.store.list("portal_news_reads")) {
            JsonObject read = e.getAsJsonObject();
            if (read.get("newsid").getAsString().equals(news.get("newsid").getAsString())
                    && read.get("userid").getAsString().equals(userid)) {
                return true;
            }
        }
        return false;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // The user's bookings as pages (app/event: event sign-ups from "signups", app/tyb: 淘艺吧 bookings
    // from "taobookings", both for the user of access_token) and the net-book pages (wys: the home,
    // the reader signed in through the app's "jtbridge" link, the three portal pages, the home page's
    // books). The links are the ones the app's web views intercept: "#/app/login", "#/app/event?id=",
    // "#/app/comment?", "jtbridge://action=login&requestString=", "#name=book".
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
                if (!EventRoutes.sameUser(signup, user)) {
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
                if (EventRoutes.sameUser(booking, user)) {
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
        // A book of the home page's book tiles (home_index.json "books"), at the address its tile opens.
        for (JsonElement e : StubServer.data("home_index.json").getAsJsonObject().getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            String url = book.get("url").getAsString();
            if (url.startsWith(WYS + "/book/")) {
                s.on("GET", url.substring(url.indexOf("/wys/")), req -> portalPage(book.get("name").getAsString(),
                        "<h3>" + esc(book.get("name").getAsString()) + "</h3><img src='" + esc(book.get("cover").getAsString()) + "'>"
                        + "<p><a href='jtbridge://action=login&requestString=" + WYS + "/reader'>登录借书</a></p>"));
            }
        }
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
