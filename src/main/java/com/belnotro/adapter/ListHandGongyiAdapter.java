/*
 * Binds CommonBean items to rows that show a cover image and a title, sizing every image from the
 * screen width read once in the constructor. getView reuses a recycled row through its ViewHolder
 * tag, rewrites the image's layout params, loads the cover with YWDImage and sets the title.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.CommonBean;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

public class ListHandGongyiAdapter extends BaseAdapter {
    private TextView tv_min = null;
    private List<CommonBean> listData = new ArrayList<>();// 数据集合
    Context mContext;
    private String time = "";
    private LayoutInflater mInflater;
    private YWDApplication app;
    private int width;
    private int height;

    public ListHandGongyiAdapter(Context context, List<CommonBean> listData) {
        this.mContext = context;
        this.listData = listData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = (YWDApplication) mContext.getApplicationContext();
        // Screen size is captured once, so getView sizes images from these stored values rather
        // than from the current window.
        this.height = ScreenUtils.getScreenHeight(this.mContext);
        this.width = ScreenUtils.getScreenWidth(this.mContext);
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
            convertView = mInflater.inflate(R.layout.lv_handgongyi_adapter, null);
            holder.itemtext = (TextView) convertView.findViewById(R.id.itemtext);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires img_cover's parent in lv_handgongyi_adapter to be a LinearLayout;
        // another parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img_cover.getLayoutParams();
        params.width = width/2;
        // Integer arithmetic: on a 1080-pixel-wide screen the image becomes 540 wide and 340 high,
        // and a 1081-pixel screen gives the same 540 after halving.
        params.height = (width/2)-200;
        holder.img_cover.setLayoutParams(params);
        // The load is bound to the row's ImageView on every call, so a recycled row is pointed at
        // the cover of its new position.
        YWDImage.Create(mContext,listData.get(position).getCover(),400,300,1,50,false).into(holder.img_cover);
        holder.itemtext.setText(listData.get(position).getTitle());

        return convertView;
    }

    private static class ViewHolder {
        private TextView itemtext;
        private ImageView img_cover;
    }
}
