package testsupport;

import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stub server, and waiting for the app's requests and what they post. */
public class Jobs {

    public static StubServer server() {
        try {
            return StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until no request of either YWDAPI is running (OkHttp calls back on its own
     * thread) and the main looper has nothing left to do now.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int running() {
        int count = 0;
        for (String api : new String[]{"briviza.http.YWDAPI", "org.misaza.whgl.com.belnotro.util.YWDAPI"}) {
            try {
                Field field = Class.forName(api).getDeclaredField("client");
                field.setAccessible(true);
                count += ((OkHttpClient) field.get(null)).getDispatcher().getRunningCallCount();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return count;
    }
}
