/*
 * Walks the app under Robolectric from its launcher activity through each activity the previous
 * screen started, all within one test method. run() owns the loop: it builds an activity, calls
 * Jobs.settle(), hands the screen to show(), then follows the next started intent. show() prints
 * the screen's visible text through the recursive print() and saves a PNG of the decor view. The
 * native graphics mode on the class is what makes the drawing produce pixels.
 */
package testsupport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import briviza.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here: the stub server, then the launcher activity under Robolectric, driving the main
 * looper and printing what each screen shows from the splash to the main screen, with a picture of each
 * under target/screens. Run by `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("stub server on 127.0.0.1:" + Jobs.server().port());
        // Granted up front so that the screens find these permissions held; under Robolectric,
        // permissions that are never granted are reported as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.SEND_SMS, Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Jobs.settle();
        show(screen);
        Thread.sleep(2700);
        // getNextStartedActivity() takes the oldest queued start intent off the shadow, or gives
        // null when none is left. Each pass follows only one intent, so a screen that starts two
        // activities leads only to the first, and the walk ends at the first screen that starts
        // none.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // The intent must name its component explicitly, and the named class must be an
            // Activity, otherwise asSubclass throws ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent on gives the new activity the extras that the previous screen put
            // into it. setup() runs the activity through create, start, post-create, resume and
            // visible.
            screen = Robolectric.buildActivity(type, next).setup().get();
            Jobs.settle();
            show(screen);
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        print(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        // A decor view that has not been laid out has a width or height of 0, which createBitmap
        // rejects, so each side is at least 1; for example, a 0x0 view gives a 1x1 picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Files are named by the simple class name, so a screen shown twice overwrites its earlier
        // picture.
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file + ")");
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree, whatever its children's
        // own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well;
        // views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
