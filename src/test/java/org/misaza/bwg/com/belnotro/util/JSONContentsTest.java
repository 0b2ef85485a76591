/*
 * Feeds JSONContents' parsers with answers fetched over HTTP from the stub server and checks the
 * beans and lists they produce. A missing required field makes the parsers return null, and
 * get_around fills the shared static list SetContent.list_around, so the order of steps in that
 * test matters.
 */
package org.misaza.bwg.com.belnotro.util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The guide's parsers on answers as the stub server gives them. */
@RunWith(RobolectricTestRunner.class)
public class JSONContentsTest {

    /**
     * Starts the stub server, then reads the whole body as UTF-8: the \A delimiter makes the
     * entire stream a single token, and an empty body would make next() throw.
     */
    private static String get(String pathAndQuery) throws Exception {
        Jobs.server();
        try (InputStream in = new URL("http://portal.example/api/bwg/" + pathAndQuery).openStream()) {
            java.util.Scanner all = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return all.next();
        }
    }

    @Test
    public void destinationAndItsScenicPartLandInTheBeans() throws Exception {
        String answer = get("v2/dest?destid=101&deviceid=d1&lang=ch");
        // The map comes back as a JSON string, and the scenic part as a string that the second
        // parser reads.
        YWDDest dest = JSONContents.DestMainContents(answer);
        assertEquals("江城博物馆", dest.getName());
        assertEquals("3", dest.getChild_count());
        assertEquals("1", dest.getGuide_count());
        assertEquals(640, new JSONObject(dest.getMap()).getJSONArray("size").getInt(0));
        YWDScenic scenic = JSONContents.ScenicMainContents(dest.getScenic());
        assertEquals("09:00-17:00（周一闭馆）", scenic.getTimes());
        assertEquals("[\"国家一级博物馆\"]", scenic.getLevels());

        // A destination without a map gives the text "null", not a Java null.
        assertEquals("null", JSONContents.DestMainContents(get("v2/dest?destid=102")).getMap());

        // Removing "notice" from the dest, or "web" from the scenic part, makes the parser return
        // null instead of throwing.
        JSONObject missing = new JSONObject(answer);
        missing.getJSONObject("dest").remove("notice");
        assertNull(JSONContents.DestMainContents(missing.toString()));
        JSONObject noWeb = new JSONObject(dest.getScenic());
        noWeb.remove("web");
        assertNull(JSONContents.ScenicMainContents(noWeb.toString()));
    }

    @Test
    public void childsListNamesAndIdsOrNullWithoutChilds() throws Exception {
        ArrayList<HashMap<String, Object>> childs = JSONContents.List_childs(get("v2/dest/childs?destid=102"));
        assertEquals(2, childs.size());
        assertEquals("运河码头旧址", childs.get(0).get("dest_name"));
        assertEquals("1021", childs.get(0).get("dest_id"));
        // An answer with no childs gives null, not an empty list.
        assertNull(JSONContents.List_childs(get("v2/dest/around?destid=102")));
    }

    @Test
    public void aroundReadsDestsElseChildsElseKeepsTheOldList() throws Exception {
        // A successful parse replaces the shared list and returns true; coordinates are stored as
        // numbers.
        assertTrue(JSONContents.get_around(get("v2/dest/around?destid=101&distance=5000")));
        assertEquals(3, SetContent.list_around.size());
        HashMap<String, Object> museum = SetContent.list_around.get(0);
        assertEquals("102", museum.get("destid"));
        assertEquals(119.4502, ((Number) museum.get("myLon1")).doubleValue(), 1e-9);
        assertTrue(museum.containsKey("videos"));

        // A childs answer is also accepted, and fields it lacks are filled with empty strings.
        assertTrue(JSONContents.get_around(get("dest/childs?destid=101")));
        assertEquals(3, SetContent.list_around.size());
        assertEquals("", SetContent.list_around.get(0).get("scenicarea"));
        assertEquals("", SetContent.list_around.get(0).get("audio_count"));

        // This answer yields false, and the list keeps the three entries from the previous step.
        assertFalse(JSONContents.get_around(get("v2/dest/around?destid=101&distance=100")));
        assertEquals(3, SetContent.list_around.size());
    }
}
