/*
 * Renders HistroyBean entries as rows showing the preceding dynasty with its years and colour, an
 * optional second period with its own dynasty and colour, and a title. getView chooses a
 * two-period or single-period layout from whether both year strings are non-empty, then shows or
 * hides connector images according to whether the row is first, last or in between. setSelect
 * stores one position that later getView calls style with the selected images and colours, so the
 * caller has to refresh the list for a new selection to appear. Dynasty colours are stored as hex
 * digits without the leading '#'.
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

public class ListHistoryAdapter extends BaseAdapter {
    private TextView tv_min = null;
    private List<HistroyBean> listData = new ArrayList<>();// 数据集合
    Context mContext;
    private String time = "";
    /**
     * Selected row; the initial -1 matches no position, so no row gets the selected look until
     * setSelect is called.
     */
    private int posit = -1;
    private LayoutInflater mInflater;
    private YWDApplication app;

    public ListHistoryAdapter(Context context, List<HistroyBean> listData) {
        this.mContext = context;
        this.listData = listData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        final ViewHolder holder;
        // Each of the many child views is looked up once per inflated row and cached, since
        // getView sets most of them on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_history_adapter, null);
            holder.tv_mid_content = (TextView) convertView.findViewById(R.id.tv_mid_content);
            holder.tv_mid_time1 = (TextView) convertView.findViewById(R.id.tv_mid_time1);
            holder.tv_mid_time2 = (TextView) convertView.findViewById(R.id.tv_mid_time2);
            holder.tv_mid_time3 = (TextView) convertView.findViewById(R.id.tv_mid_time3);
            holder.tv_mid_time4 = (TextView) convertView.findViewById(R.id.tv_mid_time4);
            holder.img_arrows_2 = (ImageView) convertView.findViewById(R.id.img_arrows_2);
            holder.img_arrows_1 = (ImageView) convertView.findViewById(R.id.img_arrows_1);
            holder.img_2_1 = (ImageView) convertView.findViewById(R.id.img_2_1);
            holder.img_2_2 = (ImageView) convertView.findViewById(R.id.img_2_2);
            holder.img_2_3 = (ImageView) convertView.findViewById(R.id.img_2_3);
            holder.img_1_1 = (ImageView) convertView.findViewById(R.id.img_1_1);
            holder.img_1_2 = (ImageView) convertView.findViewById(R.id.img_1_2);
            holder.img_1_3 = (ImageView) convertView.findViewById(R.id.img_1_3);
            holder.img_0_1 = (ImageView) convertView.findViewById(R.id.img_0_1);
            holder.img_3_1 = (ImageView) convertView.findViewById(R.id.img_3_1);
            holder.lin_mid_bar = (LinearLayout) convertView.findViewById(R.id.lin_mid_bar);
            holder.lin_1 = (LinearLayout) convertView.findViewById(R.id.lin_1);
            holder.lin_2 = (LinearLayout) convertView.findViewById(R.id.lin_2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Boolean singlePeriod = false;
        // Both year strings must be non-empty for the two-period layout. The & operator evaluates
        // both sides. singlePeriod records the single-period case for the selection styling below.
        if(listData.get(position).getPreYears().length()>0 & listData.get(position).getAfterYears().length()>0){
            holder.tv_mid_time1.setText(listData.get(position).getPreYears());
            holder.tv_mid_time3.setText(listData.get(position).getAfterYears());
            holder.tv_mid_time4.setText(listData.get(position).getAfterDynasty());
            // Color.parseColor accepts only '#RRGGBB' or '#AARRGGBB', so this value must be six or
            // eight hex digits; an empty or other value throws IllegalArgumentException from
            // getView.
            holder.tv_mid_time4.setBackgroundColor(Color.parseColor("#" + listData.get(position).getAfterDynastyColor()));
            // In the two-period layout lin_1 is shown and img_2_2 and img_arrows_2 are taken out
            // of view; the single-period branch below reverses all three.
            holder.img_2_2.setVisibility(View.GONE);
            holder.lin_1.setVisibility(View.VISIBLE);
            holder.img_arrows_2.setVisibility(View.INVISIBLE);

            // First, last and middle rows each set their own subset of connector images; a view
            // not set in a branch keeps the visibility a recycled row last gave it.
            if(position==0){
                holder.img_0_1.setVisibility(View.GONE);
                holder.img_1_1.setVisibility(View.GONE);
                holder.img_3_1.setVisibility(View.VISIBLE);
                holder.img_2_1.setVisibility(View.VISIBLE);
                holder.img_2_3.setVisibility(View.VISIBLE);
            }else if(position==listData.size()-1){
                holder.img_0_1.setVisibility(View.VISIBLE);
                holder.img_3_1.setVisibility(View.GONE);
                holder.img_2_3.setVisibility(View.GONE);
                holder.img_1_3.setVisibility(View.GONE);
                holder.img_2_1.setVisibility(View.GONE);
            }else{
                holder.img_0_1.setVisibility(View.VISIBLE);
                holder.img_3_1.setVisibility(View.VISIBLE);
                holder.img_2_3.setVisibility(View.VISIBLE);
                holder.img_1_3.setVisibility(View.VISIBLE);
                holder.img_2_1.setVisibility(View.VISIBLE);
            }
        }else {
            // Single-period rows hide lin_1 and show the img_2_2 marker with its arrow; position
            // then chooses the connectors as in the two-period case.
            singlePeriod = true;
            holder.lin_1.setVisibility(View.GONE);
            holder.img_2_2.setVisibility(View.VISIBLE);
            holder.img_arrows_2.setVisibility(View.VISIBLE);
            if(position==0){
                holder.img_3_1.setVisibility(View.VISIBLE);
                holder.img_0_1.setVisibility(View.GONE);
                holder.img_2_1.setVisibility(View.GONE);
                holder.img_2_3.setVisibility(View.VISIBLE);
            }else if(position==listData.size()-1){
                holder.img_2_3.setVisibility(View.GONE);
                holder.img_0_1.setVisibility(View.VISIBLE);
                holder.img_3_1.setVisibility(View.GONE);
            }else{
                holder.img_0_1.setVisibility(View.VISIBLE);
                holder.img_3_1.setVisibility(View.VISIBLE);
                holder.img_2_3.setVisibility(View.VISIBLE);
                holder.img_1_3.setVisibility(View.VISIBLE);
                holder.img_2_1.setVisibility(View.VISIBLE);
            }
        }
        // Both branches set the same five views, covering image resources, colour filter and
        // colours, so a recycled row never carries another row's selection styling.
        if(posit==position){
            holder.img_1_2.setImageResource(R.mipmap.img_history_select);
            holder.img_2_2.setImageResource(R.mipmap.history_img_circle_blue);
            holder.img_arrows_1.setImageResource(R.mipmap.history_img_blue_arrows);
            holder.img_arrows_1.setColorFilter(0xFFB33E3E);
            holder.lin_mid_bar.setBackgroundColor(0xFFB33E3E);
            // The selected title colour is used only for single-period rows; a selected two-period
            // row keeps the plain title colour.
            if(singlePeriod)
                holder.tv_mid_content.setTextColor(0xFFB33E3E);
            else
                holder.tv_mid_content.setTextColor(0xFF787878);
        }
        else{
            holder.lin_mid_bar.setBackgroundColor(0xFF2E3238);
            holder.tv_mid_content.setTextColor(0xFF787878);
            holder.img_1_2.setImageResource(R.mipmap.img_history_gray);
            holder.img_2_2.setImageResource(R.mipmap.history_img_circle);
            holder.img_arrows_1.setImageResource(R.mipmap.history_img_black_arrows);
            holder.img_arrows_1.setColorFilter(0xFF23252B);

        }
        // getPreDynastyColor must not return null, because both equals calls in the test below run
        // on it and & does not stop after the first check.
        holder.tv_mid_time2.setText(listData.get(position).getPreDynasty());
        // The background is cleared when the colour is empty or the literal string "null", since
        // Color.parseColor would reject both.
        if(!listData.get(position).getPreDynastyColor().equals("")&listData.get(position).getPreDynastyColor().equals("null")==false)
        {
            // A six-digit value such as B33E3E becomes '#B33E3E'; any other non-empty text still
            // reaches parseColor and throws.
            holder.tv_mid_time2.setBackgroundColor(Color.parseColor("#" + listData.get(position).getPreDynastyColor()));
        }
        else
        {
            holder.tv_mid_time2.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.tv_mid_content.setText(listData.get(position).getTitle());

        return convertView;
    }
    /**
     * Only records the position; nothing is redrawn until the list calls getView again, and any
     * value that no row has, such as -1, clears the selected look.
     */
    public void setSelect(int position){
        this.posit = position;
    }

    /**
     * Holds every view getView touches, stored as the row's tag.
     */
    private static class ViewHolder {
        private LinearLayout lin_mid_bar;
        private LinearLayout lin_1;
        private LinearLayout lin_2;
        private TextView tv_mid_time1;
        private TextView tv_mid_time2;
        private TextView tv_mid_time3;
        private TextView tv_mid_time4;
        private TextView tv_mid_content;
        private ImageView img_1_2;
        private ImageView img_1_1;
        private ImageView img_1_3;
        private ImageView img_2_3;
        private ImageView img_2_1;
        private ImageView img_2_2;
        private ImageView img_0_1;
        private ImageView img_3_1;
        private ImageView img_arrows_2;
        private ImageView img_arrows_1;
    }
}
