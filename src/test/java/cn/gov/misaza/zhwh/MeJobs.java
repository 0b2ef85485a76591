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

    /** Logs the first user in as NewLoginActivity.login() stores it (and the unionid a WeChat login adds). */
    public static JsonObject logIn() {
        YWDApplication app = configured();
        JsonObject user = Jobs.server().store.list("users").get(0).getAsJsonObject();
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
}
