/*
 * Creates a user record from a name and the server store's next id, adds it to the users list and
 * signs it in to get a token. It then writes that login to the saveUser preferences, the
 * YWDApplication and YWDAPI, and returns the record so tests can match stored data by its userid.
 */
package briviza.activity;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import testsupport.Jobs;

/** Logs a new user of the stub server in, storing it the way NewLoginActivity stores a login. */
public class TestLogin {

    public static JsonObject logIn(String name) {
        JsonObject user = new JsonObject();
        int id = Jobs.server().store.nextId();
        user.addProperty("userid", id);
        user.addProperty("name", name);
        // The phone number is 139 followed by 10000000 plus the id; for example, id 7 gives
        // 13910000007, so each id gets a distinct number.
        user.addProperty("phonenumber", "139" + (10000000 + id));
        user.addProperty("avatar", "http://images.example/avatar/" + id + ".png");
        user.addProperty("password", "123456");
        user.addProperty("card", "T" + id);
        Jobs.server().store.add("users", user);
        String token = Jobs.server().store.signIn(user);
        YWDApplication app = (YWDApplication) RuntimeEnvironment.application;
        SharePreferenceUtil util = new SharePreferenceUtil(app, "saveUser");
        util.setUserName(user.get("name").getAsString());
        util.setAccess_token(token);
        util.setUserAvatar(user.get("avatar").getAsString());
        util.setUserId(user.get("userid").getAsString());
        util.setUserPhone(user.get("phonenumber").getAsString());
        app.setUserName(user.get("name").getAsString());
        app.setUserPhone(user.get("phonenumber").getAsString());
        app.setUserId(user.get("userid").getAsString());
        app.setUserAvatar(user.get("avatar").getAsString());
        app.setAccess_token(token);
        YWDAPI.SetAccessToken(token);
        return user;
    }
}
