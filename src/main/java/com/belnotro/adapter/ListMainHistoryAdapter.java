/*
 * Shows history entries from HistroyBean records in rows built from popview_history_item. The row
 * whose article id equals the id given to the constructor gets a blue circle and a grey
 * background, and all other rows get a plain circle on white. The first row hides its img_2_1
 * connector. A middle bar is shown only when the entry has both earlier and later years. The two
 * dynasty labels take their background colours from hex strings stored in each bean.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.HistroyBean;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史列表
 */

public class ListMainHistoryAdapter extends BaseAdapter {
    Context mContext;
    private TextView tv_min = null;
    private String time = "";
    /**
     * Compared against each bean's article id to choose the highlighted row. It is fixed for the
     * adapter's lifetime.
     */
    private String selectedId = "";
    private List<HistroyBean> listData = new ArrayList<HistroyBean>();

    private YWDApplication app;

    /**
     * The id must not be null, because getView calls equals on it for every row.
     */
    public ListMainHistoryAdapter(Context context,
                                  List<HistroyBean> listData, String id) {
        mContext = context;
        this.listData = listData;
        this.selectedId = id;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = (YWDApplication) mContext.getApplicationContext();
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
        // New rows look up their views once and store the holder in the tag, and recycled rows
        // read it back. Each style below is set in both branches so recycled rows don't keep
        // another item's look.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.popview_history_item, null);
            holder.tv_mid_content = (TextView) convertView.findViewById(R.id.tv_mid_content);
           holder.lin_mid_bar = (LinearLayout) convertView.findViewById(R.id.lin_mid_bar);
            holder.lin_main = (LinearLayout) convertView.findViewById(R.id.lin_main);
            holder.tv_mid_time1 = (TextView) convertView.findViewById(R.id.tv_mid_time1);
            holder.tv_mid_time2 = (TextView) convertView.findViewById(R.id.tv_mid_time2);
            holder.tv_mid_time3 = (TextView) convertView.findViewById(R.id.tv_mid_time3);
            holder.tv_mid_time4 = (TextView) convertView.findViewById(R.id.tv_mid_time4);
            holder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
            holder.img_2_1 = (ImageView) convertView.findViewById(R.id.img_2_1);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // An exact string match selects the highlighted style. Any other id, including an empty
        // one, gets the plain style.
        if (selectedId.equals(listData.get(position).getArticleid())) {

            holder.img_2.setImageResource(R.mipmap.history_img_circle_blue);
            holder.lin_main.setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            holder.img_2.setImageResource(R.mipmap.history_img_circle);
            holder.lin_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // INVISIBLE keeps the image's layout space, so the first row stays aligned with the others
        // while its connector is not drawn.
        if(position==0) {
            holder.img_2_1.setVisibility(View.INVISIBLE);
        }
        else{
            holder.img_2_1.setVisibility(View.VISIBLE);
        }

        // The non-short-circuit & evaluates both lengths, and either one being empty hides the
        // bar. For example, preYears "100" with afterYears "" gives GONE.
        if((listData.get(position).getPreYears().length()>0) & (listData.get(position).getAfterYears().length()>0)){

            holder.lin_mid_bar.setVisibility(View.VISIBLE);
        }else{

            holder.lin_mid_bar.setVisibility(View.GONE);
        }
        // The year and dynasty texts are set even when the bar is hidden, so the views always hold
        // this item's values.
        holder.tv_mid_time1.setText(listData.get(position).getPreYears());
        holder.tv_mid_time2.setText(listData.get(position).getPreDynasty());
        // The colour string gets a "#" prefix, so the bean must hold bare hex such as "ff0000".
        // Color.parseColor throws IllegalArgumentException on anything it cannot parse, and that
        // would escape getView.
        holder.tv_mid_time2.setBackgroundColor(Color.parseColor("#" + listData.get(position).getPreDynastyColor()));
        holder.tv_mid_content.setText(listData.get(position).getTitle());
        holder.tv_mid_time3.setText(listData.get(position).getAfterYears());
        holder.tv_mid_time4.setText(listData.get(position).getAfterDynasty());
        holder.tv_mid_time4.setBackgroundColor(Color.parseColor("#" + listData.get(position).getAfterDynastyColor()));

        return convertView;
    }

    /**
     * Holds one history row's child views between bindings.
     */
    private static class ViewHolder {
        private TextView tv_mid_time1;
        private TextView tv_mid_time2;
        private TextView tv_mid_content;
        private TextView tv_mid_time3;
        private TextView tv_mid_time4;
        private LinearLayout lin_mid_bar;
        private ImageView img_2;
        private ImageView img_2_1;
        private LinearLayout lin_main;


    }

    private LayoutInflater mInflater;

}
