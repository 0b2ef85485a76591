/*
 * Robolectric test of the screen for choosing a memory's place. The device location is stubbed
 * through a system property, and the given place is passed in the intent. After the nearby request
 * settles, the test picks a row and checks that the choice is stored on the application.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a memory's place lists the given place first, then the places around the user. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMemoryDestJobTest {

    @After
    public void idle() {
        // Clearing the stubbed location keeps it from reaching later tests.
        System.clearProperty("stub.location");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsThePlacesAroundTheUser() {
        // The stub server is started before the screen sends its nearby request.
        Jobs.server();
        // The position is written as latitude,longitude, and it is the same point as the place's
        // [longitude, latitude] below.
        System.setProperty("stub.location", "32.3936,119.4215");
        YWDDest dest = new YWDDest();
        dest.setDestid("101");
        dest.setName("江城博物馆");
        dest.setBaidu_lnglat("[119.4215,32.3936]");
        ChooseMemoryDestActivity chooser = Robolectric.buildActivity(ChooseMemoryDestActivity.class,
                new Intent().putExtra("contents", dest)).setup().get();
        // Settling lets the nearby list arrive before the rows are counted.
        Jobs.settle();
        ListView rows = (ListView) chooser.findViewById(R.id.lv_nearby);
        assertTrue(rows.getAdapter().getCount() > 1);
        // Row 3 here is the bronze hall, place 1011.
        rows.performItemClick(null, 3, 3);
        // The choice is stored on the application object, not returned to a caller.
        com.belnotro.util.YWDApplication app = (com.belnotro.util.YWDApplication) chooser.getApplicationContext();
        assertEquals("青铜器展厅", app.getMemorydestName());
        assertEquals("1011", app.getMemorydestId());
    }
}
