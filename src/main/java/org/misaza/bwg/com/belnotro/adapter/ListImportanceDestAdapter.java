/*
 * Shows a numbered list of destinations built from string-keyed maps, with a free-entry tag, the
 * distance from the application's stored location, a comma-joined level list and a button that
 * opens TestMainActivity for that destination. Rows are recycled through a ViewHolder kept in the
 * view's tag. setSelected stores a position that getView draws with a grey background and a
 * different line drawable; the caller must redraw the list for the change to show.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.ui.TestMainActivity;

public class ListImportanceDestAdapter extends BaseAdapter implements YWDAPI.RequestCallback {
    Context mContext;
    /**
     * Rows are read by the keys "ticket", "myLon", "myLat", "name", "levels" and, on click,
     * "destid"; each value is turned into text with toString(), so these keys must be present and
     * non-null.
     */
    private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    private LayoutInflater mInflater;
    /**
     * Position to highlight; the start value -1 matches no row.
     */
    private int selected = -1;
    private YWDApplication app;

    public ListImportanceDestAdapter(Context context,
                                     ArrayList<HashMap<String, Object>> listData) {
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
            convertView = mInflater.inflate(R.layout.importance_dest_adapter_bwg,
                    null);
            holder.tv_number = (TextView) convertView
                    .findViewById(R.id.tv_number);
            holder.tv_dest_name = (TextView) convertView
                    .findViewById(R.id.tv_dest_name);
            holder.tv_is_free = (TextView) convertView
                    .findViewById(R.id.tv_is_free);
            holder.tv_dis = (TextView) convertView
                    .findViewById(R.id.tv_dis);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.rel_main = (RelativeLayout) convertView.findViewById(R.id.rel_main);
            holder.lin_level = (LinearLayout) convertView.findViewById(R.id.lin_level);
            holder.btn_scenic= (ImageButton) convertView.findViewById(R.id.btn_scenic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The free-entry tag shows only when the "ticket" value reads exactly "true".
        if (listData.get(position).get("ticket").toString().equals("true")) {
            holder.tv_is_free.setVisibility(View.VISIBLE);
        } else {
            holder.tv_is_free.setVisibility(View.GONE);
        }

        app.getLon();
        // An empty "myLon" means the row has no coordinates and a fixed unknown-distance text is
        // shown; otherwise both values are parsed as doubles, with the row as start and the
        // application's stored latitude and longitude as end.
        if (!listData.get(position).get("myLon").toString().equals("")) {
            double lon1 = Double.valueOf(listData.get(position).get("myLon").toString());
            double lat = Double.valueOf(listData.get(position).get("myLat").toString());
            LatLng start = new LatLng(lat, lon1);
            LatLng end = new LatLng(app.getLat(), app.getLon());
            double metres = DensityUtils.getDistanceM(start, end);

            // Over 1000 m the distance is shown in kilometres with two decimals, e.g. 2345.6 m
            // becomes "2.35 km"; 1000 m and below print the raw double, e.g. "523.4 m".
            if (metres > 1000) {
                double km1 = metres / 1000;
                DecimalFormat df = new DecimalFormat("#.00");
                System.out.println(df.format(km1));
                holder.tv_dis.setText(df.format(km1) + " km");
            } else {
                holder.tv_dis.setText(metres + " m");
            }
        } else {
            holder.tv_dis.setText("未知");
        }
        if (selected == position) {
            holder.rel_main.setBackgroundColor(0xfff1f1f1);
            holder.img_cover.setImageResource(R.drawable.img_line_dest1);
        } else {
            holder.rel_main.setBackgroundColor(Color.WHITE);
            holder.img_cover.setImageResource(R.drawable.img_line_dest4);
        }
        // Row numbers start at 1 for position 0.
        holder.tv_number.setText((position + 1) + "");
        holder.tv_dest_name.setText(listData.get(position).get("name").toString());
        // The "levels" value is parsed as a JSON array and its elements joined with commas and no
        // trailing comma, e.g. ["A","B"] becomes "A,B"; if parsing fails the text stays empty and
        // the level row is hidden below.
        String json_levels = listData.get(position).get("levels").toString();
        String str_levels = "";
        if (json_levels != null) {
            try {
                JSONArray levels = new JSONArray(json_levels);
                for (int i = 0; i < levels.length(); i++) {
                    if (i == levels.length() - 1) {
                        str_levels = str_levels + levels.get(i).toString();
                    } else {
                        str_levels = str_levels + levels.get(i).toString() + ",";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (str_levels.equals("")) {
            holder.lin_level.setVisibility(View.GONE);
        } else {
            holder.lin_level.setVisibility(View.VISIBLE);
            holder.tv_level.setText(str_levels);
        }
        // The listener is set again on every bind, so a recycled row's button always uses the
        // current position; it passes the name, the "destid" value as dest_id and the type
        // "scenic".
        holder.btn_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", listData.get(position).get("name").toString());
                setBundle.putString("dest_id", listData.get(position).get("destid").toString());
                setBundle.putString("type", "scenic");
                Intent it = new Intent(mContext, TestMainActivity.class);
                it.putExtras(setBundle);
                mContext.startActivity(it);
            }
        });
        return convertView;
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    }

    /**
     * Views of one row, found once at inflation and reused while the row is recycled.
     */
    private static class ViewHolder {
        private ImageButton btn_scenic;
        private TextView tv_number;
        private TextView tv_dest_name;
        private TextView tv_is_free;
        private TextView tv_dis;
        private TextView tv_level;
        private LinearLayout lin_level;
        private ImageView img_cover;
        private RelativeLayout rel_main;
    }

    /**
     * Only records the position and does not redraw, so the highlight appears after the list's
     * next refresh, e.g. notifyDataSetChanged.
     */
    public void setSelected(int position) {
        selected = position;
    }
}
