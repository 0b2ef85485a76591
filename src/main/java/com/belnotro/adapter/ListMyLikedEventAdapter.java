/*
 * Binds a list of MySignupsBean records to rows of one layout, and caches each row's views in a
 * ViewHolder kept as the row's tag. For each row, getView fills in the time range, address, cover,
 * unread marker, status banner and a title prefixed with the category, then wires up the delete
 * button. Delete mode is shared state: delete() shows or hides every row's delete area and
 * replaces checkDelete with a fresh all-false array sized to listData. Each click on a row's
 * button flips one entry, and callers read the marks back through getCheckDelete. getView indexes
 * checkDelete by position, so the array must be rebuilt through delete() or setCheckDelete
 * whenever listData changes length.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whhm.com.belnotro.bean.MySignupsBean;
import com.belnotro.util.DataUtil;

public class ListMyLikedEventAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, so changes made outside appear on the next
     * bind, as long as checkDelete still covers every position.
     */
    public List<MySignupsBean> listData = new ArrayList<MySignupsBean>();
    private int selected = -1;
    private int screenWidth = 0;
    Context mContext;
    private YWDApplication app;
    private boolean isDelete=false;
    /**
     * One mark per position, true when that row is picked for deletion; its length is
     * listData.size() at the moment the array is made.
     */
    private boolean[] checkDelete;
    private LayoutInflater mInflater;

    public ListMyLikedEventAdapter(Context context,
                                   List<MySignupsBean> listData) {
        this.mContext = context;
        this.listData = listData;
        app = (YWDApplication) context.getApplicationContext();
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Marks start all false and exactly as long as the list handed in.
        checkDelete =new boolean[listData.size()];
        mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this.listData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Per-row cache of child views, stored as the row's tag and filled only when a row is first
     * inflated.
     */
    private static class ViewHolder {

        private TextView tv_title,tv_time,tv_place,tv_wechat,tv_signup_type,tv_event_type;
        private ImageView img_cover;
        private LinearLayout lin_main,lin_delete;
        private ImageButton btn_delete;
        private ImageView img_notice;
        private RelativeLayout rel_weixin,rel_event_type;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

                final ViewHolder holder;

                // A null convertView means there is no recycled row, so one is inflated and its
                // views are looked up once. Otherwise the cached holder is reused, and every view
                // set below must be reset, because it still shows an earlier item.
                if (convertView == null) {

                    convertView = mInflater.inflate(R.layout.lv_no_out_data_event_adapter, null);
                    holder = new ViewHolder();
                    holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.tv_wechat = (TextView) convertView.findViewById(R.id.tv_wechat);
                    holder.tv_signup_type = (TextView) convertView.findViewById(R.id.tv_signup_type);
                    holder.tv_place = (TextView) convertView.findViewById(R.id.tv_place);
                    holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
                    holder.btn_delete = (ImageButton) convertView.findViewById(R.id.btn_delete);
                    holder.img_notice = (ImageView) convertView.findViewById(R.id.img_notice);
                    holder.lin_main=(LinearLayout)convertView.findViewById(R.id.lin_main);
                    holder.lin_delete=(LinearLayout)convertView.findViewById(R.id.lin_delete);
                    holder.rel_weixin=(RelativeLayout) convertView.findViewById(R.id.rel_weixin);
                    holder.rel_event_type=(RelativeLayout)convertView.findViewById(R.id.rel_event_type);
                    holder.tv_event_type=(TextView)convertView.findViewById(R.id.tv_event_type);


                    convertView.setTag(holder);

                } else {

                    holder = (ViewHolder) convertView.getTag();

                }
        // This list never shows the wechat block, so it is hidden on every bind, whether the row
        // is new or recycled.
        holder.rel_weixin.setVisibility(View.GONE);
        String starttime= DataUtil.getStrTime(listData.get(position).getStarttime());
        String endtime=DataUtil.getStrTime(listData.get(position).getEndtime());
        // On the same date, only the end's text from its first space onward is appended, so the
        // date is not repeated: for an end string "D T" the line reads start + " 至 T". The end
        // string must contain a space here.
        if(DataUtil.isSameDate(starttime,endtime)){
            holder.tv_time.setText(starttime + " 至" + endtime.substring(endtime.indexOf(" "), endtime.length()));
        }
        else {
            holder.tv_time.setText(starttime+ " 至" + endtime);
        }
        holder.tv_place.setText(listData.get(position).getAddress());
        // Pins the main block to the full screen width measured once in the constructor, whatever
        // width the list gives the row.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lin_main
                .getLayoutParams();
        params.width = screenWidth;
        holder.lin_main.setLayoutParams(params);
        // Delete mode belongs to the whole adapter, so each bind must apply it, including on
        // recycled rows.
        if(isDelete){
            holder.lin_delete.setVisibility(View.VISIBLE);
        }
        else {
            holder.lin_delete.setVisibility(View.GONE);
        }
        // The icon is taken from this position's mark rather than left over from the row's earlier
        // item, so marks survive scrolling.
        if(checkDelete[position]){
            checkDelete[position]=true;
            holder.btn_delete.setImageResource(R.mipmap.event_delete_select);
        }
        else {
            checkDelete[position]=false;
            holder.btn_delete.setImageResource(R.mipmap.event_delete);
        }
        // A new listener is attached on each bind and captures this position and holder, so a
        // recycled button always toggles the mark of the item it now shows. The icon is changed
        // directly, without notifyDataSetChanged.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkDelete[position]){
                    checkDelete[position]=false;
                    holder.btn_delete.setImageResource(R.mipmap.event_delete);
                }
                else {
                    checkDelete[position]=true;
                    holder.btn_delete.setImageResource(R.mipmap.event_delete_select);
                }

            }
        });
        YWDImage.Create(this.mContext, listData.get(position).getCover(), 220, 300, 1, 50, false)
                .into(holder.img_cover);

        // Any readed value other than "true" shows the unread marker; the value must not be null.
        if(listData.get(position).getReaded().equals("true")){
            holder.img_notice.setVisibility(View.GONE);
        }
        else {
            holder.img_notice.setVisibility(View.VISIBLE);
        }
        // Statuses "1" and "2" show the banner in the same color with different text, and "3"
        // hides it. Any other value changes nothing, so the banner keeps whatever the recycled row
        // last had.
        if (listData.get(position).getStatus().equals("1")) {
            holder.tv_event_type.setText("活动未开始");
            holder.rel_event_type.setBackgroundColor(-13910805);
            holder.rel_event_type.setVisibility(View.VISIBLE);
        } else if(listData.get(position).getStatus().equals("2")){
            holder.tv_event_type.setText("活动进行中");
            holder.rel_event_type.setBackgroundColor(-13910805);
            holder.rel_event_type.setVisibility(View.VISIBLE);
        }
        else if(listData.get(position).getStatus().equals("3")){
            holder.rel_event_type.setVisibility(View.GONE);
        }

        // Runs after the status check, so a deleted event always shows the grey deleted banner,
        // whatever its status. Its title is plain text with no spans, so the grey text color set
        // here applies to all of it.
        if(listData.get(position).getDeleted().equals("true")){
            holder.rel_event_type.setVisibility(View.VISIBLE);
            holder.rel_event_type.setBackgroundColor(-6710887);
            holder.tv_event_type.setText("该活动已被管理员删除");
            holder.tv_title.setTextColor(-6710887);
            holder.tv_wechat.setTextColor(-6710887);
            holder.tv_signup_type.setTextColor(-6710887);
            holder.tv_title.setText("["+listData.get(position).getCategory()+"]"
                    +listData.get(position).getTitle());
        }
        else {
            // Otherwise the title gets its two color spans from setSpanString.
            holder.tv_title.setText(setSpanString(listData.get(position).getCategory(), listData.get(position).getTitle()));
        }
        return convertView;

    }
    /**
     * Starts a fresh selection with all marks cleared and sized to the current list. Rows only
     * show or hide their delete area when next bound, so callers need notifyDataSetChanged
     * afterwards.
     */
    public void delete(boolean showDelete){
        checkDelete=new boolean[listData.size()];
        isDelete=showDelete;
    }
    /**
     * Returns the live array, so writes by the caller change what rows show on their next bind.
     */
    public boolean[] getCheckDelete(){
        return checkDelete;
    }
    /**
     * The given array replaces the marks as it is; it must have at least one entry per position.
     */
    public void setCheckDelete(boolean[] arrays){
        checkDelete=arrays;
    }
    /**
     * Builds "[head]content", coloring the bracketed head rgb(43, 188, 235) and the content
     * rgb(51, 51, 51). For head "Art" and content "Show", "[Art]" has length 5, so one_end is 5
     * and two_end is 5 + 4 = 9, and the spans cover 0 to 5 and 5 to 9.
     */
    private SpannableStringBuilder setSpanString(String head, String content){
        SpannableStringBuilder style=new SpannableStringBuilder();
        style.append("["+head+"]");
        int one_end=style.length();

        style.setSpan(new ForegroundColorSpan(Color.rgb(43, 188, 235)), 0, one_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // two_end is computed before the append, so it is the current end plus content's length.
        int two_end=style.length()+content.length();
        style.append(content);
        style.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), one_end, two_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
