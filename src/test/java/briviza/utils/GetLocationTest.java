/*
 * Runs GetLocation inside a bare activity and records which listener method fires. The test's
 * position is set through the system property stub.location and cleared in tearDown. With it set,
 * the coordinates must reach the application; without it, the failure path must run.
 */
package briviza.utils;

import android.app.Activity;
import android.os.Looper;

import com.belnotro.util.YWDApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start's location step stores the position the location service reports, and says when there is none. */
@RunWith(RobolectricTestRunner.class)
public class GetLocationTest {
    /**
     * Outcome words are appended in order, so an extra or repeated callback shows up as a longer
     * string.
     */
    private final StringBuilder said = new StringBuilder();

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    private void locate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final GetLocation location = new GetLocation(activity);
        location.getLocationCallback(new GetLocation.getLocationListener() {
            public void locationSuccess() {
                said.append("found");
                // Each callback stops location updates, so they end after the first outcome.
                location.locStop();
            }

            public void locationFaile() {
                said.append("failed");
                location.locStop();
            }
        });
        location.locStart(activity);
        // Idling the main looper delivers the result before locate returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReportedPositionIsStoredInTheApplication() {
        System.setProperty("stub.location", "39.90,116.40");
        locate();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        assertEquals("found", said.toString());
        // Compared with a 1e-9 tolerance because these are doubles parsed from "39.90,116.40".
        assertEquals(39.90, app.getLat(), 1e-9);
        assertEquals(116.40, app.getLon(), 1e-9);
    }

    @Test
    public void noPositionIsReportedAsAFailure() {
        locate();
        assertEquals("failed", said.toString());
    }
}
