/*
 * Robolectric tests that open the guide's notice tab and switch its filter through a popup menu,
 * counting the rows each filter lists. The first test opens a notice from the unread filter and
 * builds the web page that opening starts. It then expects the unread list to shrink by one, and
 * under the all filter it expects the red mark only on the unopened row. The second test checks
 * the same tab with the language preference set to English. After each test the guide helper
 * idles.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gov.misaza.zhwh.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guide's notices by filter; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticesJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    /**
     * Taps the filter button, then taps the chosen entry inside the latest popup window
     * Robolectric recorded. The popup is looked up only after the click, so it is the one that
     * click showed. Guide.next lets the pending work run, and the refreshed notice list is
     * returned.
     */
    private static ListView filter(TestMainActivity guide, int entry) {
        guide.findViewById(R.id.btn_notice_check).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        Guide.next(guide);
        return (ListView) guide.findViewById(R.id.lv_notice);
    }

    @Test
    public void unreadNoticeListsUntilOpenedAndExpiredOnesLeaveTheAvailableFilter() throws Exception {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        Guide.tab(guide, R.id.btn_dring);
        assertEquals(4, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager1)).getCurrentItem());
        ListView notices = (ListView) guide.findViewById(R.id.lv_notice);
        // Three notices in all, of which the available filter keeps two.
        assertEquals(3, notices.getAdapter().getCount());
        assertEquals(2, filter(guide, R.id.btn_notice_available).getAdapter().getCount());

        notices = filter(guide, R.id.btn_notice_unread);
        assertEquals(3, notices.getAdapter().getCount());
        // Position 1 is the second unread row, whose intent carries id 602. Building
        // WebViewActivity from that intent comes before the unread filter is applied again, which
        // then lists one row fewer.
        notices.performItemClick(null, 1, 1);
        Intent read = Guide.next(guide);
        assertEquals(WebViewActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("602", read.getStringExtra("notic_id"));
        Robolectric.buildActivity(WebViewActivity.class, read).setup();
        Guide.next(guide);

        notices = filter(guide, R.id.btn_notice_unread);
        assertEquals(2, notices.getAdapter().getCount());
        assertEquals(View.VISIBLE, notices.getVisibility());

        // Under 全部 the unread 周一闭馆通知 shows its red dot beside its title; the read 青铜器特展延期 shows none.
        notices = filter(guide, R.id.btn_notice_all);
        // Rows 0 and 1 are the first two laid-out children of the list under the all filter.
        View unread = notices.getChildAt(0), opened = notices.getChildAt(1);
        assertEquals("周一闭馆通知", ((TextView) unread.findViewById(R.id.tv_title)).getText().toString());
        ImageView mark = (ImageView) unread.findViewById(R.id.img_un_read);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
        assertEquals("青铜器特展延期", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, opened.findViewById(R.id.img_un_read).getVisibility());
    }

    @Test
    public void theNoticeTabOfAGuideInEnglishShowsTheNotices() {
        Guide.started();
        // The language goes into the saveUser preferences before the guide is built.
        new briviza.utils.SharePreferenceUtil(RuntimeEnvironment.getApplication(), "saveUser").setLanguage("en");
        TestMainActivity guide = Guide.guide("101", "Jiangcheng Museum", "dest");
        Guide.tab(guide, R.id.btn_dring);
        ListView notices = (ListView) guide.findViewById(R.id.lv_notice);
        assertEquals(3, notices.getAdapter().getCount());
        // Tapping the tab that is already shown a second time is exercised with no assertion
        // beyond finishing without an exception.
        Guide.tab(guide, R.id.btn_dring);
    }
}
