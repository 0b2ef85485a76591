/*
 * Shows guide entries as rows with a title, a cover image loaded at 200 by 200, a fixed tinted
 * guide icon and the guide's summary text. Each getView call inflates a new row. getDistance
 * returns the great-circle distance in kilometres between two map points.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.List;

import org.misaza.bwg.com.belnotro.bean.Guides;

/**
 * 类说明： ListView 适配器 用途：用来展示讲解列表
 */
public class ListViewMoreGuidesAdapter extends BaseAdapter {

    Context context;
    List<Guides> listData;
    private int type = 0;
    private Dialog mDialog = null;

    private YWDApplication app;

    public ListViewMoreGuidesAdapter(Context context, List<Guides> listData) {
        this.context = context;
        this.listData = listData;
        app = (YWDApplication) context.getApplicationContext();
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
        // Inflates a fresh view on every call; convertView is not reused.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(
                R.layout.childs_adapter, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(listData.get(position).getTitle());
        ImageView img_cover = (ImageView) view
                .findViewById(R.id.img_cover);


        YWDImage.Create(context, listData.get(position).getCover(), 200, 200, 1, 50, false).into(img_cover);
        ImageView img_icon = (ImageView) view
                .findViewById(R.id.img_icon);
        img_icon.setImageResource(R.drawable.guide);
        // Tints the icon with one fixed colour, so every row shows the same icon.
        img_icon.setColorFilter(0xffb33e3e);
        TextView tv_km = (TextView) view.findViewById(R.id.tv_km);
        // The summary text goes into the tv_km view.
        tv_km.setText(listData.get(position).getSummary());

        return view;
    }


    /**
     * Uses the spherical law of cosines on a 6371 km radius. Example: two equator points one
     * degree apart give acos(cos 0.01745) = 0.01745 rad, times 6371 ≈ 111.2 km.
     */
    public double getDistance(LatLng momarker, LatLng maker) {
        final int EARTH_RADIUS = 6371;// 地球半径（千米）
        double lat1 = Math.PI / 180 * momarker.latitude;
        double lat2 = Math.PI / 180 * maker.latitude;

        double lon1 = Math.PI / 180 * momarker.longitude;
        double lon2 = Math.PI / 180 * maker.longitude;
        // Rounding can push the cosine just above 1 for identical points, which would make acos
        // return NaN; the min clamps it to 1, giving 0 km.
        double dit = Math.acos(Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
                * Math.cos(lat2) * Math.cos(lon2 - lon1)))
                * EARTH_RADIUS;
        return dit;
    }


}
