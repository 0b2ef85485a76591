/*
 * Robolectric job tests of Baidu map screens that mark a museum's places. One covers the Baidu map
 * tab of museum 102's guide, and one covers the area map opened from a scenic spot's around
 * button. `markers` collects every marker overlay keyed by its title, which holds the place id;
 * `AroundJobTest` also uses it. Each test checks the set of marked ids, clicks one marker, and
 * reads the place name shown in the detail box.
 */
package org.misaza.bwg.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;

/** The Baidu map tab and the area map of a museum without a hand-drawn map mark its places. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    /** The markers on the map, by title (the place's id). */
    static TreeMap<String, Marker> markers(BaiduMap map) {
        // Because the map is a sorted map, the keys print in string order; if two markers shared a
        // title, the later one would replace the earlier.
        TreeMap<String, Marker> byTitle = new TreeMap<>();
        for (Overlay o : map.getOverlays()) {
            // Overlays other than markers, such as polylines, are skipped.
            if (o instanceof Marker) {
                byTitle.put(((Marker) o).getTitle(), (Marker) o);
            }
        }
        return byTitle;
    }

    @Test
    public void baiduMapTabMarksThePlacesAndATappedOnesName() {
        TestMainActivity guide = Guide.guide("102", "运河民俗博物馆", "dest");
        // For museum 102, this button brings up the Baidu map fragment, which is read next.
        guide.findViewById(R.id.btn_dest).performClick();
        Guide.next(guide);
        View tab = Jobs.fragment(guide, YWDFragmentBaiduMap.class).getView();
        BaiduMap map = ((MapView) tab.findViewById(R.id.bmapView)).getMap();
        // The tab marks museum 102's two places.
        assertEquals("[1021, 1022]", markers(map).keySet().toString());
        // With this data the scenic kind button shows and the hotel button is hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_scenic).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.btn_hotel).getVisibility());

        tab.findViewById(R.id.lin_hide).performClick();
        Guide.next(guide);
        // Clicking marker 1021 fills in the detail box and makes it visible.
        map.performMarkerClick(markers(map).get("1021"));
        assertEquals("运河码头旧址", ((TextView) tab.findViewById(R.id.tv_check_name)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_dest_detail).getVisibility());
    }

    @Test
    public void areaMapWithoutAHandDrawnMapMarksTheParentsPlaces() {
        TestMainActivity guide = Guide.guide("1021", "运河码头旧址", "scenic");
        // For this spot, the around button starts the Baidu area map, as the next assertion
        // checks.
        guide.findViewById(R.id.btn_around).performClick();
        android.content.Intent open = Guide.next(guide);
        assertEquals(YWDAddressBaiDuMapActivity.class.getName(), open.getComponent().getClassName());
        YWDAddressBaiDuMapActivity area = org.robolectric.Robolectric.buildActivity(YWDAddressBaiDuMapActivity.class, open).setup().get();
        Guide.next(area);
        BaiduMap map = ((MapView) area.findViewById(R.id.bmapView)).getMap();
        // The area map marks the parent museum's places, including spot 1021 itself.
        assertEquals("[1021, 1022]", markers(map).keySet().toString());
        map.performMarkerClick(markers(map).get("1022"));
        assertEquals("民俗工坊", ((TextView) area.findViewById(R.id.tv_check_name)).getText().toString());
    }
}
