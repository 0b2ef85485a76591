/*
 * Checks how YWDAPI requests reach the stub server and which callback receives each kind of
 * answer. run attaches an Answer, executes the request and blocks until one of the two callbacks
 * counts down the latch, failing after ten seconds. The server is started once for the class, and
 * tests add handlers for paths of the form /api/<belong>/<path>.
 */
package briviza.http;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YWDAPITest {

    /** What one request's callback received. */
    static class Answer implements YWDAPI.RequestCallback {
        /**
         * One count for one answer. json stays null on failure and errorCode stays null on
         * success, and the tests assert on exactly that.
         */
        final CountDownLatch done = new CountDownLatch(1);
        JsonObject json;
        String errorCode;
        int httpCode;

        public void OnSuccess(JsonObject json, YWDAPI.Request request) {
            this.json = json;
            done.countDown();
        }

        public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {
            this.errorCode = errorCode;
            this.httpCode = httpCode;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // A request that never calls back fails the test here instead of hanging it.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port.
        StubServer.start(0);
    }

    private static Answer run(YWDAPI.Request request) throws InterruptedException {
        Answer answer = new Answer();
        request.setCallback(answer).execute();
        return answer.await();
    }

    @Test
    public void successReachesOnSuccessWithTheJson() throws Exception {
        Answer answer = run(YWDAPI.Get("/config").setBelong("config").addParam("updateon", ""));
        assertNull(answer.errorCode);
        assertFalse(answer.json.get("error").getAsBoolean());
        assertTrue(answer.json.getAsJsonObject("config").has("urls"));
    }

    @Test
    public void errorTrueReachesOnFailureWithItsCode() throws Exception {
        // StubServer.fail gives a body with error set; it must reach onFailure with the server's
        // code and HTTP 200.
        StubServer.get().on("GET", "/api/user/test/refuse", req -> StubServer.fail("no-such-thing"));
        Answer answer = run(YWDAPI.Get("test/refuse").setBelong("user"));
        assertNull(answer.json);
        assertEquals("no-such-thing", answer.errorCode);
        assertEquals(200, answer.httpCode);
    }

    @Test
    public void otherStatusReachesOnFailureWithThatStatus() throws Exception {
        // No belong and no handler: the 404 status becomes both the code string and the HTTP code.
        Answer answer = run(YWDAPI.Get("no/such/path"));
        assertEquals("404", answer.errorCode);
        assertEquals(404, answer.httpCode);
    }

    @Test
    public void belongRoutesToItsPathAndPostFieldsReachTheServer() throws Exception {
        final StringBuilder seen = new StringBuilder();
        // Records the posted name and the appkey field; the expected appkey shows the client adds
        // it without the caller setting it.
        StubServer.get().on("POST", "/api/whhm/test/echo", req -> {
            seen.append(req.get("name")).append('|').append(req.get("appkey"));
            return StubServer.ok(null);
        });
        Answer answer = run(YWDAPI.Post("test/echo").setBelong("whhm").addParam("name", "张三"));
        assertNull(answer.errorCode);
        assertEquals("张三|zhwh-android", seen.toString());
    }
}
