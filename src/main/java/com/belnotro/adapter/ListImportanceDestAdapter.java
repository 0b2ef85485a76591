/*
 * Lists scenic spots held as maps, each row showing its 1-based number, name, distance from the
 * latitude and longitude held by YWDApplication, an address joined from a JSON array, and a button
 * that opens the spot's url in WebViewActivity. getView reads the keys lng, name and address on
 * every row, lat when lng is non-empty and url only on click, calling toString on each, so these
 * values must be non-null. setSelected marks one row whose background and cover image switch on
 * the next redraw. The YWDAPI.RequestCallback methods have empty bodies.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import cn.gov.misaza.zhwh.WebViewActivity;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 景点导览
 */
public class ListImportanceDestAdapter extends BaseAdapter implements YWDAPI.RequestCallback {
    /**
     * The constructor replaces this with the caller's list, so later changes to that list are what
     * getCount and getView see.
     */
    private ArrayList<HashMap<String,Object>> listData = new ArrayList<HashMap<String,Object>>();// 数据集合
    Context mContext;
    private YWDApplication app;

    private LayoutInflater mInflater;

    public ListImportanceDestAdapter(Context context, ArrayList<HashMap<String,Object>> data) {
        this.mContext = context;
        this.listData = data;
        app = (YWDApplication) context.getApplicationContext();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /**
     * Selected row; -1 matches no position, so every row starts with the plain background and
     * cover.
     */
    private int selected = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.importance_dest_adapter, null);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_dest_name = (TextView) convertView.findViewById(R.id.tv_dest_name);
            holder.tv_dis = (TextView) convertView.findViewById(R.id.tv_dis);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.rel_main = (RelativeLayout) convertView.findViewById(R.id.rel_main);
            holder.lin_address = (LinearLayout) convertView.findViewById(R.id.lin_address);
            holder.btn_scenic = (LinearLayout) convertView.findViewById(R.id.btn_scenic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty lng is taken to mean no coordinates, and the distance falls back to the fixed
        // text in the else branch.
        if(!listData.get(position).get("lng").toString().equals("")){
            // Coordinates are kept as strings; Double.valueOf throws NumberFormatException on text
            // that is not a number.
            double xlon = Double.valueOf(listData.get(position).get("lng").toString());
            double xlat = Double.valueOf(listData.get(position).get("lat").toString());
            // LatLng takes latitude first, so lat and lng are passed in that order.
            LatLng pt1 = new LatLng(xlat,xlon);
            LatLng pt2 = new LatLng(app.getLat(),app.getLon());


            double distance = DensityUtils.getDistanceM(pt1,pt2);
            // Example: 2345.678 becomes 2.345678 and '#.00' formats it as '2.35 km'; 850.5 is
            // concatenated unformatted as '850.5 m', and exactly 1000 stays in metres as '1000.0
            // m'.
            if(distance > 1000){
                distance = distance/1000;

                DecimalFormat fnum = new DecimalFormat("#.00");
                System.out.println(fnum.format(distance));
                holder.tv_dis.setText(fnum.format(distance)+" km");
            }else{
                holder.tv_dis.setText(distance+" m");
            }
        }else{
            holder.tv_dis.setText("\u03b4\u05aa");
        }
        // Both branches set background and cover, so a recycled row loses any earlier selection
        // look.
        if(selected == position){
            holder.rel_main.setBackgroundColor(0xfff1f1f1);
            holder.img_cover.setImageResource(R.mipmap.img_line_dest1);
        }else{
            holder.rel_main.setBackgroundColor(Color.WHITE);
            holder.img_cover.setImageResource(R.mipmap.img_line_dest4);
        }


        // Numbering is 1-based: position 0 shows '1'.
        holder.tv_number.setText((position + 1) + "");
        holder.tv_dest_name.setText(listData.get(position).get("name").toString());
        // The value is JSON array text: ["A","B"] is joined to 'A,B' with no space and no trailing
        // comma.
        String json_address = listData.get(position).get("address").toString();
        String str_address = "";
        if(json_address!=null){

            JSONArray arrays;
            try {
                arrays = new JSONArray(json_address);
                for(int i=0;i<arrays.length();i++){
                    if(i==arrays.length()-1){
                        str_address += arrays.get(i).toString();
                    }else{
                        str_address += arrays.get(i).toString()+",";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty array, or text that fails to parse, leaves str_address empty, and the address
        // line is hidden.
        if(str_address.equals("")){
            holder.lin_address.setVisibility(View.GONE);
        }else {
            holder.lin_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText(str_address);
        }

        // A new listener is set on each bind and reads url at click time for the position captured
        // here, so a recycled button opens the item it now shows.
        holder.btn_scenic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle setBundle = new Bundle();
                setBundle.putString("url", listData.get(position).get("url").toString());
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtras(setBundle);
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_number;
        private TextView tv_dest_name;
        private TextView tv_address;
        private TextView tv_dis;
        private ImageView img_cover;
        private RelativeLayout rel_main;
        private LinearLayout lin_address;
        private LinearLayout btn_scenic;
    }

    /**
     * Stores the position only; the change shows once the list redraws its rows.
     */
    public void setSelected(int position){
        selected = position;
    }
    @Override
    public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {

    }
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    }

}
