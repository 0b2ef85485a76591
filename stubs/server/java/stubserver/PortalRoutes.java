// Part of the stand-in API server: the portal's web pages the app's web views load.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PortalRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        registerAccountPages(s);
        s.on("GET", "/content/calendar/index.html", req -> CALENDAR);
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
}
