/*
 * Lists the user's own comments, with MyCommentBean records bound to rows built from
 * lv_comment_adapter. A comment's status string sets the state label, the rejected image, whether
 * the like area shows, the text colours and the rejection reason. Status is checked twice: first
 * as accepted, rejected or other for the label and like area, then as rejected or not for the
 * colours and reason. The class also implements YWDAPI.RequestCallback, but both callback bodies
 * are empty. A Handler shows a toast for message codes 1 and 2.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.bean.MyCommentBean;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */

public class ListMyCommentAdapter extends BaseAdapter implements YWDAPI.RequestCallback {
    Context mContext;
    private TextView tv_min = null;
    private String time = "";
    private List<MyCommentBean> listData = new ArrayList<MyCommentBean>();

    private YWDApplication app;

    /**
     * The application context is cast to YWDApplication, and that cast throws ClassCastException
     * if it is any other class. The caller's list is kept by reference.
     */
    public ListMyCommentAdapter(Context context,
                                List<MyCommentBean> listData) {
        mContext = context;
        this.listData = listData;
        app = (YWDApplication) context.getApplicationContext();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder holder;
        // Child views are looked up only for newly inflated rows. Recycled rows reuse the holder
        // in their tag and must have every view reset below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_comment_adapter, null);

            holder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
            holder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.read_like_count = (TextView) convertView.findViewById(R.id.read_like_count);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);

            holder.img_liked = (ImageView) convertView.findViewById(R.id.img_liked);
            holder.img_unpass = (ImageView) convertView.findViewById(R.id.img_unpass);
            holder.img_1 = (ImageView) convertView.findViewById(R.id.img_1);

            holder.lin_like = (LinearLayout) convertView.findViewById(R.id.lin_like);
            holder.rel_reason = (RelativeLayout) convertView.findViewById(R.id.rel_reason);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Only the exact string "true" selects the liked icon, and a null value would throw
        // NullPointerException.
        if (listData.get(position).getLiked().equals("true")) {

            holder.img_liked.setImageResource(R.mipmap.comment_liked);

        } else {

            holder.img_liked.setImageResource(R.mipmap.comment_like);
        }


        holder.tv_type2.setText(listData.get(position).getCategory());
        holder.tv_title.setText(listData.get(position).getTitle());
        holder.tv_comment.setText(listData.get(position).getComment());
        holder.read_like_count.setText(listData.get(position).getLike_count());
        // The creation value is passed through DensityUtils.getStrTime for display, not shown raw.
        holder.tv_time.setText(DensityUtils.getStrTime(listData.get(position).getCreated_on()));

        // "accepted" shows the green passed label and the like area. "rejected" hides the label,
        // shows the unpass image and hides the like area. Any other status, whether empty or
        // unknown, shows the blue in-review label with the like area hidden.
        if (listData.get(position).getStatus().equals("accepted")) {

            holder.tv_state.setText("已通过");
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.img_unpass.setVisibility(View.GONE);
            holder.tv_state.setTextColor(Color.parseColor("#44b549"));

            holder.lin_like.setVisibility(View.VISIBLE);
        } else if (listData.get(position).getStatus().equals("rejected")) {

            holder.tv_state.setVisibility(View.GONE);
            holder.img_unpass.setVisibility(View.VISIBLE);

            holder.lin_like.setVisibility(View.GONE);
        } else {

            holder.tv_state.setVisibility(View.VISIBLE);
            holder.img_unpass.setVisibility(View.GONE);
            holder.tv_state.setText("审核中");
            holder.tv_state.setTextColor(Color.parseColor("#2cbceb"));

            holder.lin_like.setVisibility(View.GONE);
        }

        // This second split covers styling only. Rejected rows go grey and may show a reason, and
        // all other statuses share the blue and dark text colours.
        if (listData.get(position).getStatus().equals("rejected")) {

            holder.img_1.setImageResource(R.mipmap.img_comment);



            holder.tv_type1.setTextColor(Color.parseColor("#b1b1b1"));
            holder.tv_type2.setTextColor(Color.parseColor("#b1b1b1"));
            holder.tv_type3.setTextColor(Color.parseColor("#b1b1b1"));
            holder.tv_title.setTextColor(Color.parseColor("#b1b1b1"));

            holder.tv_comment.setTextColor(Color.parseColor("#b1b1b1"));
            holder.tv_time.setTextColor(Color.parseColor("#b1b1b1"));

            // The reason block shows only for a non-empty reason, prefixed with a fixed label.
            // Otherwise it is hidden, so a recycled row drops an old reason.
            if(listData.get(position).getReject_reason().length()>0){

                holder.tv_reason.setText("拒绝原因:"+listData.get(position).getReject_reason());
                holder.rel_reason.setVisibility(View.VISIBLE);
            }else{

                holder.rel_reason.setVisibility(View.GONE);
            }


        } else {
            holder.img_1.setImageResource(R.mipmap.img_comment_pass);
            holder.tv_type1.setTextColor(Color.parseColor("#4184d7"));
            holder.tv_type2.setTextColor(Color.parseColor("#4184d7"));
            holder.tv_type3.setTextColor(Color.parseColor("#4184d7"));
            holder.tv_title.setTextColor(Color.parseColor("#4184d7"));
            holder.tv_comment.setTextColor(Color.parseColor("#333333"));
            holder.tv_time.setTextColor(Color.parseColor("#6e6e6e"));

            // Non-rejected rows must hide the reason block, in case the recycled row last held a
            // rejected comment with a reason.
            holder.rel_reason.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Called with a successful response. The body is empty, so a response routed here changes
     * nothing in the list.
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    }

    /**
     * Called on a failed request. The body is empty, so the failure is not reported from here.
     */
    @Override
    public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {

    }

    /**
     * Holds one comment row's views, including the status, reason and like widgets that change
     * with each comment's status.
     */
    private static class ViewHolder {

        private TextView tv_type1;
        private TextView tv_comment;
        private TextView tv_type2;
        private TextView tv_type3;
        private TextView tv_title;
        private TextView tv_time;
        private TextView read_like_count;

        private TextView tv_state;
        private TextView tv_reason;

        private ImageView img_liked;
        private ImageView img_unpass;
        private ImageView img_1;

        private LinearLayout lin_like;

        private RelativeLayout rel_reason;

    }

    private LayoutInflater mInflater;

    private String[] liked;


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter. Toasts
     * therefore appear on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Code 1 shows the network toast and code 2 the data-error toast. Any other code
                // is ignored.
                case 1:

                    Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:

                    Toast.makeText(mContext, "数据错误!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


}
