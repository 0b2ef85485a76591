/*
 * Robolectric job test of the guide's find tab. The test opens the tab for museum 101, clicks its
 * only guide, and checks the detail that the started intent carries before building the detail
 * screen from it.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.belnotro.bean.GuideDetail;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gov.misaza.zhwh.R;

import static org.junit.Assert.assertEquals;

/** The guides in the guide's find tab open their detail. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    @Test
    public void guidesInTheFindTabOpenTheirDetail() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        // `Guide.tab` draws frames until the tab's page has slid in.
        Guide.tab(guide, R.id.btn_find);
        // The find tab is page 2 of the pager.
        assertEquals(2, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager1)).getCurrentItem());
        ListView guides = (ListView) guide.findViewById(R.id.lv_guides);
        assertEquals(1, guides.getAdapter().getCount());
        guides.performItemClick(null, 0, 0);
        Intent open = Guide.next(guide);
        assertEquals(YWDExplainActivity.class.getName(), open.getComponent().getClassName());
        // The guide detail travels as a serializable extra.
        GuideDetail detail = (GuideDetail) open.getSerializableExtra("detail");
        assertEquals("青铜器展厅讲解", detail.getTitle());
        assertEquals("<p>青铜器展厅按年代陈列，先看西周青铜鼎，再看汉代铜镜。</p>", detail.getContent());
        // Building the detail screen from this intent must not throw; nothing else is checked.
        Robolectric.buildActivity(YWDExplainActivity.class, open).setup();
    }
}
