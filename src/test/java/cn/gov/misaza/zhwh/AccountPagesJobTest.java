/*
 * Tests account pages opened from the me tab, each a WebView activity started with a url extra
 * built from the application's configured addresses and the access token. The tests call the web
 * view client's onPageFinished with a hash added to the URL, which is how these screens pick the
 * tapped item. They then check the started activity and fetch its page from the stub server.
 * MeJobs logs in and configures the application before any URL is built.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.belnotro.util.YWDApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account pages the "me" tab opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesJobTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreadNewsListsAnItemUntilItIsOpened() {
        MeJobs.logIn();
        YWDApplication app = MeJobs.configured();
        // The list URL carries the token, so it is built only after logIn has set it.
        Intent open = new Intent().putExtra("url", app.getNews() + "?access_token=" + YWDApplication.getAccess_token())
                .putExtra("title", "新闻报道");
        CenterNewsWebViewActivity news = Robolectric.buildActivity(CenterNewsWebViewActivity.class, open).setup().get();
        // The check button opens a popup found through the application shadow; its unread button
        // reloads the list with filter_read=2.
        news.findViewById(R.id.btn_news_check).performClick();
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filters.getContentView().findViewById(R.id.btn_notice_unread).performClick();
        WebView web = (WebView) news.findViewById(R.id.webview);
        String unread = shadowOf(web).getLastLoadedUrl();
        assertTrue(unread.endsWith("&filter_read=2"));
        assertTrue(Jobs.fetch(unread).contains("图书馆延长周末开放时间"));

        // A finished load whose URL ends in #newsid=502 stands for a tap on that item.
        shadowOf(web).getWebViewClient().onPageFinished(web, unread + "#newsid=502");
        Intent item = shadowOf(news).getNextStartedActivity();
        assertEquals(CenterNewsDetailWebViewActivity.class.getName(), item.getComponent().getClassName());
        CenterNewsDetailWebViewActivity detail = Robolectric.buildActivity(CenterNewsDetailWebViewActivity.class, item).setup().get();
        String shown = Jobs.fetch(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(shown.contains("自下月起周末开放至晚上九点"));

        // Opening the detail marks the item read on the server. It leaves the unread list while
        // another unread item stays, and it shows up under filter_read=1.
        assertFalse(Jobs.fetch(unread).contains("图书馆延长周末开放时间"));
        assertTrue(Jobs.fetch(unread).contains("区文化馆春季公益课开始报名"));
        assertTrue(Jobs.fetch(unread.replace("filter_read=2", "filter_read=1")).contains("图书馆延长周末开放时间"));
    }

    @Test
    public void aFollowedMemberOpensTheirComments() {
        com.google.gson.JsonObject user = MeJobs.logIn();
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        // The follow reuses the user's userid element, tying it to the signed-in user.
        follow.add("userid", user.get("userid"));
        // Member 77 is followed, and a comment stored under userid 77 is what the member's page
        // must show.
        follow.addProperty("memberid", "77");
        follow.addProperty("name", "王芳");
        Jobs.server().store.add("portal_follows", follow);
        com.google.gson.JsonObject comment = new com.google.gson.JsonObject();
        comment.addProperty("userid", "77");
        comment.addProperty("content", "灯会真好看");
        Jobs.server().store.add("comments", comment);
        YWDApplication app = MeJobs.configured();
        Intent open = new Intent().putExtra("url", app.getFollows() + "unionid=" + YWDApplication.getUnionid()
                + "&access_token=" + YWDApplication.getAccess_token()).putExtra("title", "我的关注");
        // The follows address is followed directly by the unionid and access_token parameters.
        CenterWebViewActivity follows = Robolectric.buildActivity(CenterWebViewActivity.class, open).setup().get();
        WebView web = (WebView) follows.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(Jobs.fetch(url).contains("#memberid=77"));
        // A finished load with #memberid=77 starts the member's comments screen, whose url extra
        // is fetched.
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "#memberid=77");
        Intent member = shadowOf(follows).getNextStartedActivity();
        assertEquals(CenterGZWebViewActivity.class.getName(), member.getComponent().getClassName());
        assertTrue(Jobs.fetch(member.getStringExtra("url")).contains("灯会真好看"));
    }
}
