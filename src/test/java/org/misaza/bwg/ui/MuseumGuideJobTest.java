package org.misaza.bwg.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import briviza.fragment.MuseumFragment;
import briviza.utils.SharePreferenceUtil;
import com.belnotro.util.Configs;
import com.belnotro.util.Utils;
import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31/J32: the museum tab lists the museums and opens a museum's guide. */
@RunWith(RobolectricTestRunner.class)
public class MuseumGuideJobTest {

    @Before
    public void startedOnAChineseDevice() {
        // What the start screen leaves behind on a device set to Chinese.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "saveUser").setFirstLanguage("ch");
        Utils.CopyAssetsDir(RuntimeEnvironment.getApplication(), "icons", Configs.getFiles());
        Utils.CopyAssetsDir(RuntimeEnvironment.getApplication(), "config", Configs.getFiles());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity museumTab() {
        Jobs.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MuseumFragment()).commitNow();
        Jobs.settle();
        return host;
    }

    private static TestMainActivity guide(Intent intent) {
        TestMainActivity guide = Robolectric.buildActivity(TestMainActivity.class, intent).setup().get();
        Jobs.settle();
        return guide;
    }

    /** The classes of the guide's tabs, in page order. */
    private static List<Class<?>> tabs(TestMainActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager1);
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            classes.add(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return classes;
    }

    @Test
    public void museumTabShowsTheMuseumsAndOpensTheTappedOnesGuide() {
        FragmentActivity host = museumTab();
        RecyclerView cards = (RecyclerView) host.findViewById(R.id.id_museum_rv_card);
        assertEquals(2, cards.getAdapter().getItemCount());
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("dest_id"));

        TestMainActivity guide = guide(opened);
        assertEquals("江城博物馆", ((TextView) guide.findViewById(R.id.tv_dest_bar_title)).getText().toString());
        assertTrue(tabs(guide).contains(YWDFragmentHandMap.class));
        assertEquals("江城博物馆收藏青铜器、书画与城市史料，是了解江城历史的窗口。",
                ((TextView) guide.findViewById(R.id.tv_summary)).getText().toString());

        Intent other = new Intent().putExtra("dest_id", "102").putExtra("dest_name", "运河民俗博物馆").putExtra("type", "dest");
        TestMainActivity second = guide(other.setClass(host, TestMainActivity.class));
        assertTrue(tabs(second).contains(YWDFragmentBaiduMap.class));
        assertFalse(tabs(second).contains(YWDFragmentHandMap.class));
    }
}
