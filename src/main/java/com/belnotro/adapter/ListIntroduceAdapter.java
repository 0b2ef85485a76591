/*
 * Lists introduction entries held as maps, each row showing a 1-based number followed by a period
 * and one text line built by setSpanString from the entry's title and source. Entries whose type
 * is "video" show the video icon and get a longer run of leading spaces than other entries. Of the
 * YWDAPI.RequestCallback methods, OnSuccess only hides the request dialog and onFailure does
 * nothing; the Handler shows a toast when it receives message 1.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 景点介绍
 */
public class ListIntroduceAdapter extends BaseAdapter implements YWDAPI.RequestCallback {
    private ArrayList<HashMap<String,Object>> listData = new ArrayList<HashMap<String,Object>>();// 数据集合
    Context mContext;
    private LayoutInflater mInflater;

    public ListIntroduceAdapter(Context context, ArrayList<HashMap<String,Object>> data) {
        this.mContext = context;
        this.listData = data;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.introduce_adapter, null);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.img_video = (ImageView) convertView.findViewById(R.id.img_video);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // type, title and source must be non-null in each map since toString is called on them;
        // any type other than "video" takes the else branch.
        if(listData.get(position).get("type").toString().equals("video")){
            // Visibility is set in both branches so a recycled row never keeps another item's
            // video icon.
            holder.img_video.setVisibility(View.VISIBLE);
            holder.tv_title.setText(setSpanString(listData.get(position).get("title").toString(),listData.get(position).get("source").toString(),true));
        }else{
            holder.img_video.setVisibility(View.GONE);
            holder.tv_title.setText(setSpanString(listData.get(position).get("title").toString(),listData.get(position).get("source").toString(),false));
        }


        // Position 0 shows '1.'.
        holder.tv_number.setText((position + 1) +"." );


        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_number;
        private TextView tv_title;
        private ImageView img_video;
    }



    @Override
    public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {

    }
    /**
     * new Handler() binds to the Looper of the thread that runs this initialiser, so the adapter
     * must be built on a thread that has one, such as the main thread; otherwise construction
     * throws.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    Toast.makeText(mContext, "加载失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if(request.getTag() == "get_guide"){

        }


        // Runs for every successful response, whatever its tag, so the request dialog is hidden
        // after each success.
        DialogFactory.hideRequestDialog();
    }
    /**
     * Example: a non-video title 'Hall' with source 'News' gives '     Hall  News'; the title span
     * covers 0–11 and the source span 11–15. A video entry adds five more leading spaces, moving
     * both boundaries by five.
     */
    private SpannableStringBuilder setSpanString(String title,String source,boolean isVideo) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        if(isVideo){
            style.append("          "+title+"  ");
        }else{
            style.append("     "+title+"  ");
        }

        int one_end = style.length();
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.rgb(0x33,0x77,0xaa));
        style.setSpan(span1, 0, one_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int two_start = style.length();
        // two_end is taken from the source length before the append, which equals the builder's
        // length after it.
        int two_end = two_start+source.length();
        style.append(source);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.rgb(0x99,0x99,0x99));
        style.setSpan(span2, one_end, two_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }
}
