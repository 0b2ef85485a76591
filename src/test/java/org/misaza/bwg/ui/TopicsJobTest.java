/*
 * Drives a destination guide under Robolectric through two flows, starting from the screen
 * Guide.guide returns. The first opens the topic list from the all-topics control, filters it by
 * type, opens a topic's detail, follows a goods row to its buy link and opens the topic's photos.
 * The second opens the photo viewer from the banner's first page. At each step the test reads the
 * intent the current screen started through Guide.next, builds the next screen from it and checks
 * what that screen shows.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gov.misaza.zhwh.ImagePagerActivity;
import cn.gov.misaza.zhwh.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A destination's topics by type, a topic's detail with its goods and buy link; photo groups of a topic and of a destination. */
@RunWith(RobolectricTestRunner.class)
public class TopicsJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    @Test
    public void topicsByTypeOpenTheirDetailWithGoodsBuyLinkAndPhotos() throws Exception {
        // Both tests start from the guide built with the same id, name and type, so the counts and
        // titles asserted below belong to that one destination.
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        Guide.scrollAndTap(guide.findViewById(R.id.img_all));
        TopicMoreListActivity list = Robolectric.buildActivity(TopicMoreListActivity.class, Guide.next(guide)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_more);
        // Before filtering, the list holds four topics. The gou button narrows it to one row, and
        // for this destination the wan button is hidden.
        assertEquals(4, rows.getAdapter().getCount());
        list.findViewById(R.id.rbtn_list_bottom_gou).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.rbtn_list_bottom_wan).getVisibility());

        // A null view is passed because the click goes straight to the list's item listener. Row 0
        // of the filtered list is the topic whose detail opens.
        rows.performItemClick(null, 0, 0);
        Intent detail = Guide.next(list);
        assertEquals(TeSeDetailActivity.class.getName(), detail.getComponent().getClassName());
        TeSeDetailActivity topic = Robolectric.buildActivity(TeSeDetailActivity.class, detail).setup().get();
        assertEquals("博物馆文创", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        ListView goods = (ListView) topic.findViewById(R.id.lv_goods);
        assertEquals(2, goods.getAdapter().getCount());
        goods.performItemClick(null, 0, 0);
        Intent buy = Guide.next(topic);
        assertEquals(BuyLinkActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://shop.example/goods/1", buy.getStringExtra("buy_link"));
        // Goods row 1 starts no screen, so Guide.next yields null. Row 0, by contrast, opened
        // BuyLinkActivity with its buy_link extra.
        goods.performItemClick(null, 1, 1);
        assertEquals(null, Guide.next(topic));

        // Tapping the title opens the topic's photos. An indicator of "1/2" means the first of two
        // photos is shown, and tv_name carries the group's name.
        topic.findViewById(R.id.tv_title).performClick();
        Intent photos = Guide.next(topic);
        assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, photos).setup().get();
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        assertEquals("文创商店", ((TextView) pager.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(pager.findViewById(R.id.pager));
    }

    @Test
    public void destinationPhotoGroupsOpenInTheViewer() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager);
        banner.setCurrentItem(0);
        // The page view comes from the adapter's instantiateItem for the current item, 0. The
        // click therefore reaches the view the adapter built, whether or not the pager has laid it
        // out.
        View first = (View) banner.getAdapter().instantiateItem(banner, banner.getCurrentItem());
        first.performClick();
        Intent photos = Guide.next(guide);
        assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, photos).setup().get();
        // A viewer opened from the banner shows the first of two photos. The group's name is in
        // tv_name and that photo's own title is in tv_title.
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        assertEquals("馆貌", ((TextView) pager.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("正门", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
    }
}
