package cn.gov.misaza.zhwh;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import testsupport.Jobs;

/** What the "me" tab tests share: the start's config values and a logged-in user, stored as the app stores them. */
public class MeJobs {

    /** Sets the config values SplashActivity copies from GET /config. */
    public static YWDApplication configured() {
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        JsonObject config = stubserver.StubServer.data("config.json").getAsJsonObject();
        JsonObject urls = config.getAsJsonObject("urls");
        app.setFollows(urls.get("follows").getAsString());
        app.setAbout_url(urls.get("about").getAsString());
        app.setFeedback_url(urls.get("feedback").getAsString());
        app.setNews(urls.get("news").getAsString());
        app.setNews_view(urls.get("news_view").getAsString());
        app.setWeixin(config.get("weixin").getAsString());
        app.setEvent_tpl(stubserver.StubServer.text("event_tpl.txt"));
        return app;
    }

    /** Logs a new user in as NewLoginActivity.login() stores it, with the unionid a WeChat sign-in adds. */
    public static JsonObject logIn() {
        YWDApplication app = configured();
        JsonObject user = new JsonObject();
        int id = Jobs.server().store.nextId();
        user.addProperty("userid", id);
        user.addProperty("name", "读者" + id);
        user.addProperty("phonenumber", "138" + (10000000 + id));
        user.addProperty("avatar", "http://images.example/avatar/" + id + ".png");
        user.addProperty("unionid", "union-" + id);
        Jobs.server().store.add("users", user);
        String token = Jobs.server().store.signIn(user);
        SharePreferenceUtil util = new SharePreferenceUtil(app, "saveUser");
        util.setUserName(user.get("name").getAsString());
        util.setAccess_token(token);
        util.setUserAvatar(user.get("avatar").getAsString());
        util.setUserId(user.get("userid").getAsString());
        util.setUnionid("union-" + user.get("userid").getAsString());
        app.setUserName(user.get("name").getAsString());
        app.setUserAvatar(user.get("avatar").getAsString());
        app.setUserId(user.get("userid").getAsString());
        app.setAccess_token(token);
        app.setUnionid("union-" + user.get("userid").getAsString());
        YWDAPI.SetAccessToken(token);
        return user;
    }

    /** Whether the server keeps the event among the user's favourites. */
    public static boolean favourite(JsonObject user, String eventid) {
        for (com.google.gson.JsonElement e : Jobs.server().store.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userid").equals(user.get("userid")) && f.get("eventid").getAsString().equals(eventid)) {
                return true;
            }
        }
        return false;
    }
}
