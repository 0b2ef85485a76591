package org.misaza.whhm.ui;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.belnotro.util.YWDApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45: the event home, its web home's links and the nearby events. */
@RunWith(RobolectricTestRunner.class)
public class EventHomeJobTest {

    @After
    public void idle() {
        System.clearProperty("stub.location");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the page's hashchanged as the home template's links do. */
    static void tapLink(WebView web, String hash) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("android_js_interface");
        java.lang.reflect.Method m = js.getClass().getDeclaredMethod("hashchanged", String.class);
        m.setAccessible(true);
        m.invoke(js, hash);
    }

    @Test
    public void webHomeLinksAndNearbyEventsNearestFirst() throws Exception {
        Jobs.server();
        System.setProperty("stub.location", "29.8201,121.5501");
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        app.setWhhm_home_tpl(stubserver.StubServer.text("whhm_home_tpl.txt"));
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.settle();
        WebView web = (WebView) home.findViewById(R.id.wv_desc);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("鼓楼社区合唱音乐会"));
        tapLink(web, "event=301");
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("301", event.getStringExtra("eventid"));
        tapLink(web, "category=2");
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(EventSearchActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("categoryid"));

        home.findViewById(R.id.lin_nearby).performClick();
        Jobs.settle();
        ListView list = (ListView) home.findViewById(R.id.lv_around_event);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("鼓楼社区合唱音乐会", ((ListEventBean) list.getAdapter().getItem(0)).getTitle());
        assertEquals("非遗刺绣体验课", ((ListEventBean) list.getAdapter().getItem(1)).getTitle());
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("302", opened.getStringExtra("eventid"));
    }
}
