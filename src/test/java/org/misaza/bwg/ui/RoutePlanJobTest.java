/*
 * Robolectric tests for two route planning screens, one in each package, both started with the
 * same destination extras. Each test picks every travel mode in turn through choose() and checks
 * the first step's text, and for walking also the distance. The museum screen takes the user's
 * position from the application's lat and lon. The events screen takes it from the stub.location
 * system property. The last test sets no position and expects a toast, a hidden result area and no
 * adapter.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route screens of the museum guide (bwg) and of the events (whhm). */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanJobTest {

    @After
    public void tearDown() {
        // Clearing the property keeps one test's position from reaching the next, such as the test
        // that expects none.
        System.clearProperty("stub.location");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent place(Class<? extends Activity> screen) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("lat", "29.8683");
        intent.putExtra("lon", "121.5440");
        intent.putExtra("name", "天一阁");
        intent.putExtra("address", "天一街10号");
        return intent;
    }

    /**
     * Chooses a way to travel; the first row of the step list. The list is laid out anew before the
     * answer comes, as on a phone when the plan label above it shows or hides.
     */
    private static String choose(Activity screen, int way) {
        screen.findViewById(way).performClick();
        ListView steps = (ListView) screen.findViewById(R.id.listview);
        // Moving the bounds by one pixel makes the list lay out again while the request is
        // pending; afterwards the adapter must still report exactly one row.
        steps.layout(steps.getLeft(), steps.getTop() + 1, steps.getRight(), steps.getBottom() + 1);
        Jobs.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_result).getVisibility());
        assertEquals(1, steps.getAdapter().getCount());
        // Row 0 is built from the adapter directly rather than read from a child, so its text does
        // not depend on the list having laid out rows.
        return ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_exit)).getText().toString();
    }

    /** Chooses driving, walking, transit, walking, driving: each lists the route from the user's position. */
    private static void travelsEveryWay(Activity screen) {
        String drive = choose(screen, R.id.drive);
        assertTrue(drive, drive.startsWith("行驶"));
        String walk = choose(screen, R.id.walk);
        assertTrue(walk, walk.startsWith("步行"));
        // about 3.8 km from the user's position to the place
        String length = ((TextView) screen.findViewById(R.id.tv_longs)).getText().toString();
        // The label holds the kilometre figure followed by the unit, so about 3.8 km reads as 3.8
        // then 公里.
        assertTrue(length, length.startsWith("3.8") && length.endsWith("公里"));
        // Transit is checked only by choose()'s own one-row assertion; walk and drive are chosen
        // again to check switching back after it.
        choose(screen, R.id.transit);
        assertTrue(choose(screen, R.id.walk).startsWith("步行"));
        assertTrue(choose(screen, R.id.drive).startsWith("行驶"));
    }

    @Test
    public void museumRouteListsTheStepsToThePlace() {
        com.belnotro.util.YWDApplication app = (com.belnotro.util.YWDApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // The position is set on the application before the screen is built and is the route's
        // start, shown as my position in the route title.
        app.setLat(29.9000);
        app.setLon(121.5600);
        Activity screen = Robolectric.buildActivity(RoutePlanDemo.class, place(RoutePlanDemo.class)).setup().get();
        assertEquals("起点(我的位置)-天一阁", ((TextView) screen.findViewById(R.id.tv_lines)).getText().toString());
        travelsEveryWay(screen);
    }

    @Test
    public void eventRouteLocatesTheUserThenListsTheSteps() {
        // The position is given as "lat,lon"; tearDown clears it again.
        System.setProperty("stub.location", "29.9000,121.5600");
        Activity screen = Robolectric.buildActivity(org.misaza.whhm.ui.RoutePlanDemo.class,
                place(org.misaza.whhm.ui.RoutePlanDemo.class)).setup().get();
        // Lets the location request settle before any travel mode is chosen.
        Jobs.settle();
        travelsEveryWay(screen);
    }

    @Test
    public void withoutALocationTheScreenSaysSoInsteadOfPlanning() {
        Activity screen = Robolectric.buildActivity(org.misaza.whhm.ui.RoutePlanDemo.class,
                place(org.misaza.whhm.ui.RoutePlanDemo.class)).setup().get();
        Jobs.settle();
        // With no position set, choosing driving ends with the not-found toast, no result area and
        // no adapter on the step list.
        screen.findViewById(R.id.drive).performClick();
        Jobs.settle();
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_result).getVisibility());
        assertNull(((ListView) screen.findViewById(R.id.listview)).getAdapter());
    }
}
