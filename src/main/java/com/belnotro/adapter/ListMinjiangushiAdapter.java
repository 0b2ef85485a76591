/*
 * Binds CommonBean records to rows built from lv_minjiangushi_adapter. Each row shows a cover
 * image, a like icon, a title, the first honor, a summary, read and like counts, and the first tag
 * on a coloured background. The id passed to the constructor changes layout for the whole list,
 * because rows under id "17" never show a cover. Row views are cached in a ViewHolder stored in
 * the tag, and every bind resets visibility, since recycled rows arrive showing another item.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.CommonBean;
import com.belnotro.util.StringUtil;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 民间故事
 */

public class ListMinjiangushiAdapter extends BaseAdapter {
    Context mContext;
    private String id;
    private TextView tv_min = null;
    private String time = "";
    private List<CommonBean> listData = new ArrayList<>();

    private String[] liked;

    private YWDApplication app;

    /**
     * The id is held for every later getView call, and it must not be null, because getView calls
     * equals on it.
     */
    public ListMinjiangushiAdapter(Context context, List<CommonBean> listData,String id) {
        mContext = context;
        this.listData = listData;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = (YWDApplication) mContext.getApplicationContext();
        liked = new String[listData.size()];
        this.id=id;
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
        // The holder is final so the anonymous click listener below can reach its img_liked.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_minjiangushi_adapter, null);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_summery = (TextView) convertView
                    .findViewById(R.id.tv_summery);

            holder.tv_read_count = (TextView) convertView
                    .findViewById(R.id.tv_read_count);
            holder.tv_like_count = (TextView) convertView
                    .findViewById(R.id.tv_like_count);
            holder.tv_tag = (TextView) convertView
                    .findViewById(R.id.tv_tag);

            holder.img_cover = (ImageView) convertView
                    .findViewById(R.id.img_cover);
            holder.img_liked=(ImageView)convertView.findViewById(R.id.img_liked);


            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // The cover shows only when it is non-empty per StringUtil.isEmptyandnull and the list id
        // is not "17". In every other case it is hidden, including a list with id "17" whose item
        // does have a cover.
        if(!StringUtil.isEmptyandnull(listData.get(position).getCover())){

            if(id.equals("17")){

                holder.img_cover.setVisibility(View.GONE);
            }else {

                holder.img_cover.setVisibility(View.VISIBLE);

                YWDImage.Create(mContext, listData.get(position).getCover(), 530, 290, 1, 50, false)
                        .into(holder.img_cover);
            }
        }else{

            holder.img_cover.setVisibility(View.GONE);
        }




        // The field of the same name is shadowed here, and the listener captures this local value.
        final String liked = listData.get(position).getLiked();
        // Only the exact string "true" shows the liked icon, and any other value shows the unliked
        // one. A null value would throw NullPointerException.
        if (liked.equals("true")) {

            holder.img_liked.setImageResource(R.mipmap.comment_liked);

        } else {

            holder.img_liked.setImageResource(R.mipmap.comment_like);

        }

        // Each bind sets a new listener, which replaces the one left on a recycled row. A tap sets
        // the icon that matches the captured value and does not change that value.
        holder.img_liked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liked.equals("true")) {
                    holder.img_liked.setImageResource(R.mipmap.comment_liked);
                } else {

                    holder.img_liked.setImageResource(R.mipmap.comment_like);

                }
            }
        });



        holder.tv_title.setText(listData.get(position).getTitle());

        // Only the first honor is shown. An empty array, an empty first entry or a parse error
        // hides tv_content.
        try {
            JSONArray data = new JSONArray(listData.get(position).getHonors());

            if (data.length() > 0) {

                if(!StringUtil.isEmptyandnull(data.get(0).toString())){
                    holder.tv_content.setVisibility(View.VISIBLE);
                    holder.tv_content.setText(data.get(0).toString());

                }else{

                    holder.tv_content.setVisibility(View.GONE);

                }

            } else {

                holder.tv_content.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            holder.tv_content.setVisibility(View.GONE);
            e.printStackTrace();
        }

        holder.tv_summery.setText(listData.get(position).getSummary());
        // The read count gets a fixed label prefix. The like count is shown as it comes from the
        // bean.
        holder.tv_read_count.setText("阅读 "+listData.get(position).getRead_count());
        holder.tv_like_count.setText(listData.get(position).getLike_count());


        // Only the first tag is shown, on the item's colour. If parsing throws, the tag's
        // visibility is left as the recycled row had it.
        try {
            JSONArray tags = new JSONArray(listData.get(position).getTags());

            if(tags.length()>0){

                holder.tv_tag.setText(tags.getString(0));
                // The bean colour needs bare hex digits, because "#" is prepended.
                // Color.parseColor throws IllegalArgumentException on an unparseable value.
                holder.tv_tag.setBackgroundColor(Color.parseColor("#"+listData.get(position).getColor()));
                holder.tv_tag.setVisibility(View.VISIBLE);
            }else{


                holder.tv_tag.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches one story row's views, including the tappable like icon.
     */
    private static class ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_summery;
        private TextView tv_read_count;
        private TextView tv_like_count;
        private TextView tv_tag;

        private ImageView img_cover;
        private ImageView img_liked;


    }

    private LayoutInflater mInflater;

}
