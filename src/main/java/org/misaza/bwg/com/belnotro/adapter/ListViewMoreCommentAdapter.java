/*
 * Renders comment rows from maps of string-valued fields and sends like or unlike requests when a
 * row's heart checkbox toggles. Each toggle updates the row's map and count text before the server
 * answers. The adapter is its own request callback: success does nothing, failure posts the
 * request's tag to the handler, which reverses the matching map entry and redraws. Each row reads
 * username, audit_status, like_count, liked, commentid, content, created_on and avatar through
 * toString, so every key must be present and non-null.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.CircularImage;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import com.belnotro.util.DensityUtils;

public class ListViewMoreCommentAdapter extends BaseAdapter implements YWDAPI.RequestCallback {

    Context context;
    /**
     * Replaced by the caller's list in the constructor; like toggles write into those maps.
     */
    private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    private int type = 0;
    private Dialog mDialog = null;
    /**
     * Comment id of the most recent request; the rollback reads the id from the request tag
     * instead.
     */
    private String commentid;
    /**
     * 0 after a like request, 1 after an unlike.
     */
    private int event_type = 0;
    /**
     * Shared across rows and recomputed on each toggle from the bind-time count.
     */
    private int like_count_i;

    private YWDApplication app;

    public ListViewMoreCommentAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
        this.context = context;
        this.listData = listData;
        app = (YWDApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflates a fresh view on every call; convertView is not reused.
        View view = mInflater.inflate(R.layout.comment_adapter_bwg, null);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_name.setText(listData.get(position).get("username").toString());
        TextView tv_audit_status = (TextView) view.findViewById(R.id.tv_audit_status);
        // The pending label is made visible only for "pending"; other statuses keep the layout's
        // default.
        if (listData.get(position).get("audit_status").toString().equals("pending")) {
            tv_audit_status.setVisibility(View.VISIBLE);
        }
        final TextView tv_like_count = (TextView) view.findViewById(R.id.tv_like_count);
        // Integer.valueOf throws on a count that is not numeric.
        int like_count = Integer.valueOf(listData.get(position).get("like_count").toString());
        if (like_count > 0) {
            tv_like_count.setText(listData.get(position).get("like_count").toString());
        } else {
            // INVISIBLE hides a zero or negative count but keeps its space.
            tv_like_count.setVisibility(View.INVISIBLE);
        }
        final CheckBox im_like = (CheckBox) view.findViewById(R.id.img_like);
        // isliked and final_like_count hold the bind-time state, so repeated toggles move the
        // count at most one step away from it.
        final String isliked = listData.get(position).get("liked").toString();
        final int final_like_count = like_count;
        like_count_i = like_count;
        if (isliked.equals("true")) {
            im_like.setChecked(true);
        } else {
            im_like.setChecked(false);
        }
        // Set after setChecked, so restoring the checked state does not send a request.
        im_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (im_like.isChecked()) {
                    event_type = 0;
                    commentid = listData.get(position).get("commentid").toString();
                    PhoneInfo siminfo = new PhoneInfo(context);
                    // The count is updated locally right away; a failed request is undone in the handler.
                    YWDAPI.Post("/comments/like").setBelong("user")
                            .setTag("comment_like:" + commentid)
                            .addParam("commentid", commentid)
                            .addParam("deviceid", "" + siminfo.getPhoneInfoDeviceId())
                            .setCallback(ListViewMoreCommentAdapter.this)
                            .execute();

                    // Example: bound with liked false and count 4, checking gives 5. Bound with
                    // liked true and count 5, checking again after an uncheck gives 5.
                    if (isliked.equals("true")) {
                        like_count_i = final_like_count;
                    } else {
                        like_count_i = final_like_count + 1;
                    }
                    // Writing the new state back keeps the row correct when it is rebuilt.
                    listData.get(position).put("liked", "true");
                    listData.get(position).put("like_count", "" + like_count_i);

                    tv_like_count.setText("" + like_count_i);
                    // A count that comes to 0 is hidden, as at bind time.
                    if (like_count_i == 0) {
                        tv_like_count.setVisibility(View.INVISIBLE);
                    } else {
                        tv_like_count.setVisibility(View.VISIBLE);
                    }

                } else {

                    // The device id goes with each request, as in the like branch.
                    PhoneInfo siminfo = new PhoneInfo(context);
                    event_type = 1;
                    commentid = listData.get(position).get("commentid").toString();
                    YWDAPI.Post("/comments/unlike").setBelong("user")
                            .setTag("comment_unlike:" + commentid)
                            .addParam("commentid", commentid)
                            .addParam("deviceid", "" + siminfo.getPhoneInfoDeviceId())
                            .setCallback(ListViewMoreCommentAdapter.this)
                            .execute();
                    // Example: bound with liked true and count 5, unchecking gives 4; bound with
                    // liked false and count 4, unchecking after a check gives 4.
                    if (isliked.equals("false")) {
                        like_count_i = final_like_count;
                    } else {
                        like_count_i = final_like_count - 1;
                    }
                    listData.get(position).put("liked", "false");
                    listData.get(position).put("like_count", "" + like_count_i);
                    tv_like_count.setText("" + like_count_i);
                    if (like_count_i == 0) {
                        tv_like_count.setVisibility(View.INVISIBLE);
                    } else {
                        tv_like_count.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        RelativeLayout rel_end = (RelativeLayout) view.findViewById(R.id.rel_end);
        tv_content.setText(listData.get(position).get("content").toString());
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setText(DensityUtils.getStrTime(listData.get(position).get("created_on").toString()));
        final CircularImage im_avatar = (CircularImage) view.findViewById(R.id.im_avatar);
        // Loads the avatar at 100 by 100 into the circular image.
        YWDImage.Create(context, listData.get(position).get("avatar").toString(), 100, 100, 1, 50, false).into(im_avatar);

        // The end-of-list footer shows only under the last row.
        if (listData.size() == position + 1) {
            rel_end.setVisibility(View.VISIBLE);
        } else {
            rel_end.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // The tag, such as "comment_like:42", identifies which comment's change to reverse.
        handler.obtainMessage(1, request.getTag()).sendToTarget();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    }

    /**
     * what 1 shows a network toast and undoes the failed like or unlike, what 2 a data-error toast;
     * other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, "网络不给力!", Toast.LENGTH_SHORT).show();
                    // A failed like or unlike is undone on the comment it was sent for, so the row
                    // shows what the server kept. obj is the request's tag, which names
                    // the comment after a colon.
                    String[] tag = ((String) msg.obj).split(":", 2);
                    // Example: tag "comment_like:42" gives liked "true"; comment 42, still liked
                    // with count 5, becomes not liked with count 4. Requiring the map to still
                    // show the failed state skips rows the user has toggled back since.
                    String liked = tag[0].equals("comment_like") ? "true" : "false";
                    for (HashMap<String, Object> item : listData) {
                        if (item.get("commentid").toString().equals(tag[1])
                                && item.get("liked").toString().equals(liked)) {
                            int count = Integer.valueOf(item.get("like_count").toString());
                            item.put("liked", liked.equals("true") ? "false" : "true");
                            item.put("like_count", "" + (liked.equals("true") ? count - 1 : count + 1));
                        }
                    }
                    notifyDataSetChanged();
                    break;

                case 2:
                    Toast.makeText(context, "数据错误!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
