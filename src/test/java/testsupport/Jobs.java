package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stub server, waiting for the app's requests, and the phone, page and screen steps several jobs take. */
public class Jobs {

    /** The phone's photo gallery as the media store answers it: the one picture given. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1L, picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts the picture in the phone's gallery, which then holds only it. */
    public static void gallery(File picture) {
        Gallery.picture = picture;
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /** A file with the data in one of the phone's public folders, e.g. Environment.DIRECTORY_DCIM. */
    public static File phoneFile(String folder, String name, byte[] data) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A black PNG picture of the size. */
    public static byte[] png(int width, int height) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The screen's first fragment of the type. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Calls the page's hashchanged as the links of the app's page templates do. */
    public static void tapLink(WebView web, String hash) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("android_js_interface");
        java.lang.reflect.Method m = js.getClass().getDeclaredMethod("hashchanged", String.class);
        m.setAccessible(true);
        m.invoke(js, hash);
    }

    /** The page a web view was told to load, fetched from the stub server as the web view would. */
    public static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the words in the box, sends them as the keyboard's send key does and waits for the answer. */
    public static void send(EditText box, String words) {
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    /** A comment of the user's as the server keeps it, written 2026-01-01; the caller adds what it is on and stores it. */
    public static JsonObject comment(JsonObject user, String content, String status) {
        JsonObject comment = new JsonObject();
        comment.addProperty("content", content);
        comment.addProperty("commentid", String.valueOf(server().store.nextId()));
        comment.add("userid", user.get("userid"));
        comment.addProperty("audit_status", status);
        comment.addProperty("created_on", "1767225600");
        return comment;
    }

    /** A finger tap at the middle of the view, given to its window as the screen would (what is on top gets it); a list's row click comes a moment after. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        org.junit.Assert.assertTrue("has a size", view.getWidth() > 0 && view.getHeight() > 0);
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger tap at the point of the window, as the screen would give it. */
    public static void tapAt(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(400, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Draws a second of frames, as the screen does while a pager slides or a wheel rolls. */
    public static void frames(View window) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            window.draw(frame);
        }
    }

    /** Scrolls the list to its end and pulls it up with a finger, as one asks for more rows; nothing else runs after the finger lifts. */
    public static void pullUp(android.widget.AbsListView list) {
        while (list.canScrollList(1)) {
            list.scrollListBy(list.getHeight() / 2);
        }
        pull(list, 0.8f, -1);
    }

    /** Pulls the list, lying at its top, down with a finger, as one asks to refresh it; nothing else runs after the finger lifts. */
    public static void pullDown(android.widget.AbsListView list) {
        pull(list, 0.2f, 1);
    }

    /** A finger drag over 60% of the list's height, from the given share of it, up (-1) or down (1). */
    private static void pull(android.widget.AbsListView list, float from, int direction) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() * from;
        long now = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + direction * list.getHeight() * 0.06f * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + direction * list.getHeight() * 0.6f, 0));
    }

    /** Scrolls what the view lies in as a finger would, till the view shows. */
    public static void scrollTo(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the first view has a size and lies wholly above the second on the screen. */
    public static boolean above(View upper, View lower) {
        int[] a = new int[2], b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        return upper.getHeight() > 0 && a[1] + upper.getHeight() <= b[1];
    }

    public static StubServer server() {
        try {
            return StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes each route wait till left counts down and then answer as before or, with fail, fail; asked
     * counts down as each request comes. Gives the answers that putBack puts back.
     */
    public static StubServer.Handler[] hold(String[] routes, boolean fail, java.util.concurrent.CountDownLatch asked, java.util.concurrent.CountDownLatch left) {
        StubServer.Handler[] answers = new StubServer.Handler[routes.length];
        for (int i = 0; i < routes.length; i++) {
            StubServer.Handler answer = answers[i] = server().answer(routes[i], null);
            server().answer(routes[i], req -> {
                asked.countDown();
                left.await();
                return fail ? 503 : answer.handle(req);
            });
        }
        return answers;
    }

    public static void putBack(String[] routes, StubServer.Handler[] answers) {
        for (int i = 0; i < routes.length; i++) {
            server().answer(routes[i], answers[i]);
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

    /** Waits till no request of either YWDAPI is running, leaving what their answers posted in the main looper's queue. */
    public static void answered() {
        long end = System.currentTimeMillis() + 15000;
        while (running() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
