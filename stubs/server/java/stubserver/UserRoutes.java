// Part of the stand-in API server: sign-in, registration and the user's account (belong user, and the old member endpoints).
// SMS codes are kept per phone number (list "codes") and printed to System.out, where a person running
// the server reads them as the phone would show them; a code is good for one sign-in or registration.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;
import java.util.regex.Pattern;

class UserRoutes implements StubServer.Routes {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final long RESEND_MILLIS = 60000;

    private final Random random = new Random();

    @Override
    public void register(StubServer s) {
        Store store = s.store;

        s.on("POST", "/api/user/phone/security", req -> {
            String phone = req.get("phonenumber", "");
            if (!PHONE.matcher(phone).matches()) {
                return StubServer.fail("parameter-phonenumber-error");
            }
            JsonObject sent = store.find("codes", "phonenumber", phone);
            long now = System.currentTimeMillis();
            if (sent != null && now - sent.get("time").getAsLong() < RESEND_MILLIS) {
                return StubServer.fail("phone-security-already-send");
            }
            if (sent == null) {
                sent = new JsonObject();
                sent.addProperty("phonenumber", phone);
                store.add("codes", sent);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            sent.addProperty("code", code);
            sent.addProperty("time", now);
            System.out.println("SMS to " + phone + ": 您的验证码是 " + code + "，60秒内有效。");
            return StubServer.ok(null);
        });

        s.on("POST", "/api/user/login/phone", req -> {
            String phone = req.get("phonenumber", "");
            if (!PHONE.matcher(phone).matches()) {
                return StubServer.fail("parameter-phonenumber-error");
            }
            JsonObject user = store.find("users", "phonenumber", phone);
            if (req.get("password") != null) {
                if (user == null) {
                    return StubServer.fail("phonenumber-unregister");
                }
                if (!req.get("password").equals(field(user, "password"))) {
                    return StubServer.fail("parameter-password-error");
                }
                return signedIn(store, user);
            }
            if (!useCode(store, phone, req.get("code", ""))) {
                return StubServer.fail("parameter-code-error");
            }
            if (user == null) {
                user = newUser(store, phone, phone);
            }
            return signedIn(store, user);
        });

        s.on("POST", "/api/user/login/card", req -> {
            String card = req.get("cardno", "");
            if (card.isEmpty()) {
                return StubServer.fail("parameter-cardno-error");
            }
            JsonObject user = store.find("users", "card", card);
            if (user == null) {
                return StubServer.fail("cardno-unregister");
            }
            if (!req.get("cardpassword", "").equals(field(user, "cardpassword"))) {
                return StubServer.fail("parameter-cardpwd-error");
            }
            return signedIn(store, user);
        });

        s.on("POST", "/api/user/register", req -> {
            String phone = req.get("phonenumber", "");
            String card = req.get("cardno");
            if (!PHONE.matcher(phone).matches()) {
                return StubServer.fail("parameter-phonenumber-error");
            }
            if (store.find("users", "phonenumber", phone) != null) {
                return StubServer.fail("phonenumber-exists");
            }
            if (card != null) {
                if (card.isEmpty()) {
                    return StubServer.fail("parameter-cardno-error");
                }
                if (req.get("cardpassword", "").isEmpty()) {
                    return StubServer.fail("parameter-cardpassword-error");
                }
                if (store.find("users", "card", card) != null) {
                    return StubServer.fail("cardno-exists");
                }
            } else if (req.get("password", "").isEmpty()) {
                return StubServer.fail("parameter-password-error");
            }
            if (!useCode(store, phone, req.get("securitycode", ""))) {
                return StubServer.fail("parameter-securitycode-error");
            }
            JsonObject user = newUser(store, phone, req.get("name", phone));
            if (card != null) {
                user.addProperty("card", card);
                user.addProperty("cardpassword", req.get("cardpassword"));
            } else {
                user.addProperty("password", req.get("password"));
            }
            return StubServer.ok("user", shown(user));
        });

        // Sign-in by a platform's openid: the briviza login screen posts "/login/openid"; the me tab, the
        // event page and the museum guide's screens post "/user/login/openid" (so /api/user/user/...).
        StubServer.Handler openidSignIn = req -> {
            String site = req.get("site", "");
            String openid = req.get("openid", "");
            if (openid.isEmpty()) {
                return StubServer.fail("parameter-openid-error");
            }
            JsonObject user = store.find("users", "openid_" + site, openid);
            if (user == null) {
                user = newUser(store, "", req.get("screen_name", ""));
                user.addProperty("openid_" + site, openid);
                user.addProperty("unionid", req.get("unionid", ""));
                user.addProperty("avatar", req.get("avatar", ""));
            }
            JsonObject answer = signedIn(store, user);
            // whhm MainActivity.login() reads the user's fields at the top level, the others under "user".
            answer.addProperty("nickname", field(user, "name"));
            answer.add("avatar", user.get("avatar"));
            answer.add("userid", user.get("userid"));
            return answer;
        };
        s.on("POST", "/api/user/login/openid", openidSignIn);
        s.on("POST", "/api/user/user/login/openid", openidSignIn);
    }

    /** True when the code is the one last sent to the phone; a used code is gone. */
    private static boolean useCode(Store store, String phone, String code) {
        synchronized (store) {
            JsonObject sent = store.find("codes", "phonenumber", phone);
            if (sent == null || !sent.has("code") || !sent.get("code").getAsString().equals(code)) {
                return false;
            }
            sent.remove("code");
            return true;
        }
    }

    private static JsonObject newUser(Store store, String phone, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("userid", store.nextId());
        user.addProperty("name", name);
        user.addProperty("phonenumber", phone);
        user.addProperty("avatar", "");
        store.add("users", user);
        return user;
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** What the app is told of a user: no passwords. */
    private static JsonObject shown(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"userid", "name", "avatar", "phonenumber"}) {
            out.add(key, user.get(key));
        }
        return out;
    }

    private static JsonObject signedIn(Store store, JsonObject user) {
        JsonObject answer = StubServer.ok("access_token", new JsonPrimitive(store.signIn(user)));
        answer.add("user", shown(user));
        return answer;
    }
}
