/*
 * Robolectric job test of commenting on a destination's summary page. `summary` loads the
 * destination from the stub server into `SetContent`, builds the page's intent from that content,
 * binds the media service, and builds the page. The test logs in, writes and submits a comment in
 * the editor, and checks the server's comment list with and without the token. It then rebuilds
 * the page, likes the new comment from its row, and checks the like count both on screen and on
 * the server.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gov.misaza.zhwh.AddCommentActivity;
import cn.gov.misaza.zhwh.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Commenting on a destination: comment after login; it shows in its comments; like a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    /** The summary page as the destination guide opens it. */
    private static SummaryActivity summary(String destid) throws Exception {
        // The destination has to be in `SetContent` first, because the next lines read its summary
        // and name from there.
        SetContent.setDest_content(JSONContents.DestMainContents(Guide.get("v2/dest?destid=" + destid).toString()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class);
        open.putExtra("summary", SetContent.getDest_content().getSummary());
        open.putExtra("dest_id", destid);
        open.putExtra("dest_name", SetContent.getDest_content().getName());
        open.putExtra("desc", "<p></p>");
        open.putExtra("cover", "");
        // The media service is bound before the page is built, so the page's bind call gets the
        // service's own binder.
        Guide.bindMedia();
        return Robolectric.buildActivity(SummaryActivity.class, open).setup().get();
    }

    @Test
    public void commentOnADestinationShowsInItsCommentsAndCanBeLiked() throws Exception {
        SummaryActivity page = summary("1012");
        // The comment button is clicked only after login, with the token stored where the login
        // screen stores it.
        Guide.login(page);
        page.findViewById(R.id.add_comment).performClick();
        Intent write = Guide.next(page);
        assertEquals(AddCommentActivity.class.getName(), write.getComponent().getClassName());
        AddCommentActivity editor = Robolectric.buildActivity(AddCommentActivity.class, write).setup().get();
        ((EditText) editor.findViewById(R.id.ed_content)).setText("书画馆的扇面很精彩");
        // Submitting posts the comment; once the request settles, the editor finishes.
        editor.findViewById(R.id.btn_submit).performClick();
        Guide.next(editor);
        assertTrue(editor.isFinishing());

        JsonObject comments = Guide.get("comments?destid=1012");
        // Read without a token, the list for 1012 is still empty.
        assertEquals(0, comments.getAsJsonArray("comments").size());
        // With the author's token, the list holds the new comment.
        JsonObject mine = Guide.get("comments?destid=1012&access_token=" + com.belnotro.util.YWDApplication.getAccess_token());
        assertEquals("书画馆的扇面很精彩", mine.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("李文", mine.getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonObject("user").get("name").getAsString());

        // The page is rebuilt so it loads the comment list again.
        page = summary("1012");
        ListView rows = (ListView) page.findViewById(R.id.lv_comment);
        assertEquals(1, rows.getAdapter().getCount());
        // The row is built straight from the adapter, with no view to reuse.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("书画馆的扇面很精彩", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        ((CheckBox) row.findViewById(R.id.img_like)).setChecked(true);
        // Checking the like box sends the like, and settling lets the count update to 1.
        Guide.next(page);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
        // The server records one like, and with this token and device id it marks the comment as
        // liked.
        JsonObject liked = Guide.get("comments?destid=1012&deviceid=x&access_token=" + com.belnotro.util.YWDApplication.getAccess_token())
                .getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(1, liked.get("like_count").getAsInt());
        assertTrue(liked.get("liked").getAsBoolean());
    }
}
