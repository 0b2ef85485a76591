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

/** J35: the route screens of the museum guide (bwg) and of the events (whhm). */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanJobTest {

    @After
    public void tearDown() {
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

    /** Chooses driving, then walking: the step list shows the route from the user's position. */
    private static void drivesThenWalks(Activity screen) {
        screen.findViewById(R.id.drive).performClick();
        Jobs.settle();
        ListView steps = (ListView) screen.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_result).getVisibility());
        assertEquals(1, steps.getAdapter().getCount());
        String drive = ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_exit)).getText().toString();
        assertTrue(drive, drive.startsWith("行驶"));

        screen.findViewById(R.id.walk).performClick();
        Jobs.settle();
        String walk = ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_exit)).getText().toString();
        assertTrue(walk, walk.startsWith("步行"));
        // about 3.8 km from the user's position to the place
        String length = ((TextView) screen.findViewById(R.id.tv_longs)).getText().toString();
        assertTrue(length, length.startsWith("3.8") && length.endsWith("公里"));
    }

    @Test
    public void museumRouteListsTheStepsToThePlace() {
        com.belnotro.util.YWDApplication app = (com.belnotro.util.YWDApplication) org.robolectric.RuntimeEnvironment.getApplication();
        app.setLat(29.9000);
        app.setLon(121.5600);
        Activity screen = Robolectric.buildActivity(RoutePlanDemo.class, place(RoutePlanDemo.class)).setup().get();
        assertEquals("起点(我的位置)-天一阁", ((TextView) screen.findViewById(R.id.tv_lines)).getText().toString());
        drivesThenWalks(screen);
    }

    @Test
    public void eventRouteLocatesTheUserThenListsTheSteps() {
        System.setProperty("stub.location", "29.9000,121.5600");
        Activity screen = Robolectric.buildActivity(org.misaza.whhm.ui.RoutePlanDemo.class,
                place(org.misaza.whhm.ui.RoutePlanDemo.class)).setup().get();
        Jobs.settle();
        drivesThenWalks(screen);
    }

    @Test
    public void withoutALocationTheScreenSaysSoInsteadOfPlanning() {
        Activity screen = Robolectric.buildActivity(org.misaza.whhm.ui.RoutePlanDemo.class,
                place(org.misaza.whhm.ui.RoutePlanDemo.class)).setup().get();
        Jobs.settle();
        screen.findViewById(R.id.drive).performClick();
        Jobs.settle();
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_result).getVisibility());
        assertNull(((ListView) screen.findViewById(R.id.listview)).getAdapter());
    }
}
