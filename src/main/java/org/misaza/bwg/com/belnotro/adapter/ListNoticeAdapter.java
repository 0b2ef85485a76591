/*
 * Shows notices as rows with publish date, organization, title, optional cover image, optional end
 * date and an unread marker, recycling rows through a ViewHolder kept in the view tag. Each bind
 * reads every field from the Notices item at that position; an end_on of 0 means no end date and a
 * read_on of 0 marks the notice unread.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.Notices;
import com.belnotro.util.DensityUtils;

public class ListNoticeAdapter extends BaseAdapter implements YWDAPI.RequestCallback {

    Context mContext;
 private YWDApplication app;
    private List<Notices> listData = new ArrayList<>();
    private LayoutInflater mInflater;
    private int selected = -1;

    public ListNoticeAdapter(Context context,
                             List<Notices> listData) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.notice_content,
                    null);
            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.tv_date);
            holder.tv_available = (TextView) convertView
                    .findViewById(R.id.tv_available);
            holder.tv_organization = (TextView) convertView
                    .findViewById(R.id.tv_organization);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_end_on = (TextView) convertView
                    .findViewById(R.id.tv_end_on);
            holder.img_cover = (ImageView) convertView
                    .findViewById(R.id.img_cover);
            holder.img_un_read = (ImageView) convertView
                    .findViewById(R.id.img_un_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // created_on holds seconds, so it is multiplied by 1000 into the milliseconds Date expects
        // (1000 s becomes 1,000,000 ms) and shown as month and day in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        long lcc_time = Long.valueOf(listData.get(position).getCreated_on());
        String strTime = sdf.format(new Date(lcc_time * 1000));
        holder.tv_date.setText(strTime);

        // Hidden here first, then set again from end_on further down, so that later check decides
        // what shows.
        holder.tv_available.setVisibility(View.GONE);
        holder.tv_organization.setText(listData.get(position).getOrganization());
        holder.tv_title.setText(listData.get(position).getTitle());
        // An end_on of 0 hides the deadline line; any other value is passed as text to
        // DensityUtils.getStrTime and shown after a fixed label.
        if(listData.get(position).getEnd_on()==0){
            holder.tv_end_on.setVisibility(View.GONE);
        }else{
            holder.tv_end_on.setVisibility(View.VISIBLE);
            holder.tv_end_on.setText("公告截至："+ DensityUtils.getStrTime(listData.get(position).getEnd_on() + ""));
        }

        // An empty image address hides the cover, otherwise it loads at 800×500; getImage() must
        // not return null, since equals is called on it.
        if(listData.get(position).getImage().equals("")){
            holder.img_cover.setVisibility(View.GONE);
        }else{
            holder.img_cover.setVisibility(View.VISIBLE);
            YWDImage.Create(mContext, listData.get(position).getImage(), 800, 500, 1, 50, false).into(holder.img_cover);
        }
        // A read_on of 0 shows the unread marker; any other value hides it.
        if(listData.get(position).getRead_on()==0){
            holder.img_un_read.setVisibility(View.VISIBLE);
        }else{
            holder.img_un_read.setVisibility(View.GONE);
        }

        // The availability tag follows the same rule as the deadline line: shown only when end_on
        // is not 0.
        if(listData.get(position).getEnd_on()==0){
            holder.tv_available.setVisibility(View.GONE);
        }else{
            holder.tv_available.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    }

    /**
     * Row views found once at inflation and reused on recycling.
     */
    private static class ViewHolder {
        private TextView tv_date;
        private TextView tv_available;
        private TextView tv_organization;
        private TextView tv_title;
        private TextView tv_end_on;
        private ImageView img_cover;
        private ImageView img_un_read;
    }

    public void setSelected(int position) {
        selected = position;
    }
}
