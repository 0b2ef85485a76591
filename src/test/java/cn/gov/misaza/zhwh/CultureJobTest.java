/*
 * Tests the culture tab and the screens it leads to: category lists, the article screen with likes
 * and comments, the famous-people list, the places map and search. Helpers set up what the start
 * screen leaves (stub server, templates read from its text files) and host BelnotroCultureFragment
 * in a bare FragmentActivity. They also simulate a home-page link tap through the page's
 * hashchange bridge. Tests call started() first and call Jobs.settle after actions that make
 * requests before asserting on views or on the server's store. signIn sets user 1's token in the
 * preferences, the application and YWDAPI.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import briviza.fragment.BelnotroCultureFragment;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The culture tab's category lists, reading an article, liking and commenting, searching. */
@RunWith(RobolectricTestRunner.class)
public class CultureJobTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The culture home's page hands a link's hash to the fragment, as the page's hashchange handler does. */
    static void tapHomeLink(BelnotroCultureFragment home, String hash) throws Exception {
        WebView page = (WebView) home.getView().findViewById(R.id.wv_desc);
        // Checks first that the loaded page calls android_js_interface.hashchanged, so handing the
        // hash over through Jobs.tapLink matches what the page's script sends.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("android_js_interface.hashchanged(location.hash"));
        Jobs.tapLink(page, hash);
    }

    /** What the start screen leaves behind: the stub server reachable and the templates from /config. */
    static void started() {
        Jobs.server();
        YWDApplication app = (YWDApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // Both templates come from the stub server's text files; the tab's page, loaded with
        // loadDataWithBaseURL, is built from them.
        app.setHtml_tpl(stubserver.StubServer.text("html_tpl.txt"));
        app.setZhwh_home_tpl(stubserver.StubServer.text("zhwh_home_tpl.txt"));
    }

    /** The culture tab in a screen of its own, its page in. */
    static BelnotroCultureFragment cultureTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BelnotroCultureFragment home = new BelnotroCultureFragment();
        // commitNow attaches the fragment and creates its view before returning, so callers can
        // read home.getView() at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** Taps the culture tab's link to the category; answers the screen it starts, which must be of the type given. */
    static Intent openCategory(String categoryid, Class<?> type) throws Exception {
        BelnotroCultureFragment home = cultureTab();
        tapHomeLink(home, "category=" + categoryid);
        Intent open = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        return open;
    }

    static void signIn() {
        // User 1 must already be in the store. Its token goes to the saveUser preferences, the
        // application's static field and YWDAPI, so screens and requests both see the user as
        // signed in.
        JsonObject user = Jobs.server().store.find("users", "userid", "1");
        String token = Jobs.server().store.signIn(user);
        SharePreferenceUtil util = new SharePreferenceUtil(org.robolectric.RuntimeEnvironment.getApplication(), "saveUser");
        util.setAccess_token(token);
        YWDApplication.setAccess_token(token);
        YWDAPI.SetAccessToken(token);
    }

    /** The tab's page gets the home data when it has loaded; it lists the culture categories, and each opens. */
    @Test
    public void theTabOffersTheCultureCategoriesAndEachOpens() throws Exception {
        started();
        BelnotroCultureFragment home = cultureTab();
        WebView page = (WebView) home.getView().findViewById(R.id.wv_desc);
        // Reporting the blank page finished makes the fragment push the home data as a
        // javascript:setData(...) URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        Jobs.settle();
        String setData = shadowOf(page).getLastLoadedUrl();
        assertTrue(setData.startsWith("javascript:setData("));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("data.culture_categorys"));
        com.google.gson.JsonArray offered = com.google.gson.JsonParser.parseString(
                setData.substring(19, setData.length() - 1)).getAsJsonObject().getAsJsonArray("culture_categorys");
        assertTrue(offered.toString().contains("{\"categoryid\":\"5\",\"name\":\"老字号\"}"));
        assertTrue(offered.toString().contains("{\"categoryid\":\"8\",\"name\":\"名人\"}"));
        for (com.google.gson.JsonElement e : offered) {
            String id = e.getAsJsonObject().get("categoryid").getAsString();
            tapHomeLink(home, "category=" + id);
            Jobs.settle();
            Intent open = shadowOf(home.getActivity()).getNextStartedActivity();
            // Category 8 goes to MinRenActivity and 10 to ArticleActivity. Every other id opens
            // ListActivity, whose title must equal the category name and whose failure layout
            // stays gone.
            if (id.equals("8")) {
                assertEquals(MinRenActivity.class.getName(), open.getComponent().getClassName());
            } else if (id.equals("10")) {
                assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
            } else {
                ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
                Jobs.settle();
                assertEquals(e.getAsJsonObject().get("name").getAsString(), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
                assertEquals(View.GONE, list.findViewById(R.id.rel_faile).getVisibility());
            }
        }
    }

    /** The link to category 10 opens its first article; while the server is down, the loading dialog goes and the user is told. */
    @Test
    public void aCategoryArticleThatFailsToLoadLeavesNoLoadingDialog() throws Exception {
        started();
        String route = "GET /api/zhwh/articles";
        BelnotroCultureFragment home = cultureTab();
        // The articles route answers 503 while category 10 is tapped; the saved handler is put
        // back in finally.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            tapHomeLink(home, "category=10");
            // The loading dialog is up as soon as the tap happens, before the failing answer is
            // settled.
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        // After the failure the dialog is gone, a toast says the request failed, and no article
        // screen starts.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
    }

    @Test
    public void homeCategoryListsItsArticlesFiltersByTagAndOpensTheArticle() throws Exception {
        started();
        Intent open = openCategory("5", ListActivity.class);

        ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
        Jobs.settle();
        assertEquals("老字号", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.lv_list_other);
        // Category 5 lists four articles; tag 2 in the popup narrows them to one.
        assertEquals(4, rows.getAdapter().getCount());

        list.findViewById(R.id.rll_filter_categrary).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView tags = (ListView) popup.getContentView().findViewById(R.id.lv_categrary);
        assertEquals("药铺", tags.getAdapter().getItem(2));
        tags.performItemClick(null, 2, 2);
        Jobs.settle();
        assertEquals(1, rows.getAdapter().getCount());

        // The remaining row opens article 502, whose screen shows the shop layout and the body in
        // its web view.
        rows.performItemClick(null, 0, 0);
        Intent read = shadowOf(list).getNextStartedActivity();
        assertEquals("502", read.getStringExtra("articleid"));
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, read).setup().get();
        Jobs.settle();
        assertEquals("同春堂药铺", ((TextView) article.findViewById(R.id.tv_laozihao_title)).getText().toString());
        assertEquals(View.VISIBLE, article.findViewById(R.id.lin_laozihao).getVisibility());
        WebView content = (WebView) article.findViewById(R.id.wv_desc);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("同春堂药铺至今仍按古方配药"));

        ((EditText) list.findViewById(R.id.et_search)).setText("无此店");
        // A word with no match shows the failure layout over the list; tapping where the first row
        // was must then start nothing.
        Jobs.tap(list.findViewById(R.id.tv_search));
        Jobs.settle();
        assertTrue(list.findViewById(R.id.rel_faile).isOpaque());
        Jobs.tap(rows.getChildAt(0));
        Jobs.settle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void famousPeopleShowAndOpenTheirArticle() throws Exception {
        started();
        Intent open = openCategory("8", MinRenActivity.class);
        MinRenActivity people = Robolectric.buildActivity(MinRenActivity.class, open).setup().get();
        Jobs.settle();
        // The total appears after a slash: two people in category 8.
        assertEquals("/2", ((TextView) people.findViewById(R.id.tv_all_count)).getText().toString());
        ListView rows = (ListView) people.findViewById(R.id.mylistview);
        // Row 1 is the second person; their article must show the name and the birth and death
        // years.
        rows.performItemClick(null, 1, 1);
        Intent read = shadowOf(people).getNextStartedActivity();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, read).setup().get();
        Jobs.settle();
        assertEquals("顾知远", ((TextView) article.findViewById(R.id.tv_people_name)).getText().toString());
        assertEquals("1921-1998", ((TextView) article.findViewById(R.id.tv_people_birth)).getText().toString());
    }

    @Test
    public void aNameNobodyHasLeavesThePeopleShownAndTheyStillOpen() {
        started();
        // Started directly with categoryid 8 instead of through the tab.
        MinRenActivity people = Robolectric.buildActivity(MinRenActivity.class, new Intent().putExtra("categoryid", "8")).setup().get();
        Jobs.settle();
        ((EditText) people.findViewById(R.id.et_search)).setText("没有这个人");
        people.findViewById(R.id.tv_search).performClick();
        Jobs.settle();
        android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) people.findViewById(R.id.mygallery);
        // After a search with no match, tapping the gallery still starts an article (802), so the
        // people shown are kept.
        gallery.performItemClick(null, 21, 21);
        assertEquals("802", shadowOf(people).getNextStartedActivity().getStringExtra("articleid"));
    }

    @Test
    public void likeCountsUpAndASignedInUsersCommentShowsInTheArticle() {
        started();
        Intent open = new Intent().putExtra("articleid", "501");
        // The controller is kept so the activity can be paused and resumed after the comment is
        // added.
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, open).setup();
        ArticleActivity article = controller.get();
        Jobs.settle();
        TextView likes = (TextView) article.findViewById(R.id.read_like_count);
        // The like count must go up by one both on screen and in the store's culture_articles
        // record.
        int before = Integer.parseInt(likes.getText().toString());
        article.findViewById(R.id.btn_liked).performClick();
        Jobs.settle();
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertEquals(before + 1, Jobs.server().store.find("culture_articles", "articleid", "501").get("like_count").getAsInt());

        // Signed in, add_comment goes straight to AddCommentActivity instead of the login prompt
        // the logged-out test meets.
        signIn();
        article.findViewById(R.id.add_comment).performClick();
        Intent write = shadowOf(article).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), write.getComponent().getClassName());
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, write).setup().get();
        ((EditText) add.findViewById(R.id.ed_content)).setText("桂花糕很好吃");
        add.findViewById(R.id.btn_submit).performClick();
        Jobs.settle();
        // A successful submit finishes the add screen.
        assertTrue(add.isFinishing());

        // Pausing and resuming the article, then settling, must bring the new comment into its
        // list.
        controller.pause().resume();
        Jobs.settle();
        ListView comments = (ListView) article.findViewById(R.id.lv_comment);
        assertEquals(1, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("桂花糕很好吃", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().contains("年"));

        // The like checkbox toggles. The first click stores like_count 1, a row rebuilt from the
        // adapter stays checked with count 1, and a second click on the same box brings the stored
        // count back to 0.
        android.widget.CheckBox like = (android.widget.CheckBox) row.findViewById(R.id.img_like);
        like.performClick();
        Jobs.settle();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
        JsonObject stored = Jobs.server().store.find("comments", "content", "桂花糕很好吃");
        assertEquals(1, stored.get("like_count").getAsInt());
        // scrolled away and back: the row is drawn again from the list's data
        View again = comments.getAdapter().getView(0, null, comments);
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.img_like)).isChecked());
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_like_count)).getText().toString());
        like.performClick();
        Jobs.settle();
        assertEquals(0, stored.get("like_count").getAsInt());
    }

    @Test
    public void commentingLoggedOutAsksToLogInAndTheServerRefusesIt() {
        started();
        // Both token holders are emptied, so the article screen and the request client see no
        // user.
        YWDApplication.setAccess_token("");
        YWDAPI.SetAccessToken("");
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("articleid", "502")).setup().get();
        Jobs.settle();
        // add_comment shows an alert instead; its positive button starts the login screen once the
        // looper is idled.
        article.findViewById(R.id.add_comment).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(briviza.activity.NewLoginActivity.class.getName(),
                shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // Submitting from AddCommentActivity without a token must keep the screen open and add no
        // comment on article 502.
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class,
                new Intent().putExtra("articleid", "502").putExtra("type", "article")).setup().get();
        ((EditText) add.findViewById(R.id.ed_content)).setText("未登录的评论");
        add.findViewById(R.id.btn_submit).performClick();
        Jobs.settle();
        assertTrue(!add.isFinishing());
        assertEquals(0, Jobs.server().store.list("comments").size() - commentsNotOn("502"));
    }

    private static int commentsNotOn(String articleid) {
        // Counts stored comments whose articleid differs from the given one; a comment without
        // articleid is compared as the empty string and counted.
        int n = 0;
        for (com.google.gson.JsonElement e : Jobs.server().store.list("comments")) {
            if (!articleid.equals(e.getAsJsonObject().has("articleid") ? e.getAsJsonObject().get("articleid").getAsString() : "")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void relatedLinksAndPlacesOpenTheirPages() {
        started();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("articleid", "501")).setup().get();
        Jobs.settle();
        ListView links = (ListView) article.findViewById(R.id.lv_introduce);
        // The first related link opens WebViewActivity with that link's URL.
        links.performItemClick(null, 0, 0);
        Intent link = shadowOf(article).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://portal.example/mobile/links/1", link.getStringExtra("url"));

        // The map button passes the article's places to YWDFragmentBaiduMap, which lists two of
        // them, each with name and address and the address line shown.
        article.findViewById(R.id.tv_map).performClick();
        Intent places = shadowOf(article).getNextStartedActivity();
        YWDFragmentBaiduMap map = Robolectric.buildActivity(YWDFragmentBaiduMap.class, places).setup().get();
        ListView rows = (ListView) map.findViewById(R.id.lv_importance_dest);
        assertEquals(2, rows.getAdapter().getCount());
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("福记糕点西店", ((TextView) second.findViewById(R.id.tv_dest_name)).getText().toString());
        assertEquals("古镇西街3号", ((TextView) second.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.lin_address).getVisibility());
    }

    @Test
    public void searchListsMatchingArticlesRemembersTheWordAndOpensOne() {
        started();
        EventSearchActivity search = Robolectric.buildActivity(EventSearchActivity.class).setup().get();
        EditText words = (EditText) search.findViewById(R.id.ed_search);
        // One article matches, and the word is saved in history_strs as "糕点," with a trailing
        // comma.
        Jobs.send(words, "糕点");
        ListView found = (ListView) search.findViewById(R.id.lv_event);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("501", shadowOf(search).getNextStartedActivity().getStringExtra("articleid"));
        assertEquals("糕点,", search.getSharedPreferences("history_strs", 0).getString("history", ""));

        // a search that finds nothing leaves no earlier row to tap
        Jobs.send(words, "糕点礼盒");
        // A longer word with no match shows the failure layout and empties the adapter, so no row
        // from the earlier search stays.
        assertEquals(View.VISIBLE, search.findViewById(R.id.lin_faile).getVisibility());
        assertTrue(search.findViewById(R.id.lin_faile).isOpaque());
        assertEquals(0, found.getAdapter().getCount());
    }

    @Test
    public void searchFindsTheWordInTitlesWhereTheListMarksIt() {
        started();
        EventSearchActivity search = Robolectric.buildActivity(EventSearchActivity.class).setup().get();
        EditText words = (EditText) search.findViewById(R.id.ed_search);
        Jobs.send(words, "古镇");
        ListView found = (ListView) search.findViewById(R.id.lv_event);
        // Four titles contain the word, each row's title is checked for it, and row 1 opens
        // article 1201.
        assertEquals(4, found.getAdapter().getCount());
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().contains("古镇"));
        }
        found.performItemClick(null, 1, 1);
        assertEquals("1201", shadowOf(search).getNextStartedActivity().getStringExtra("articleid"));
    }
}
