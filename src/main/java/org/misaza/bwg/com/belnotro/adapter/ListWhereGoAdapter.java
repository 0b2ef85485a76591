/*
 * Shows a topic's destinations as numbered rows with the name, the memo and the distance from the
 * user's location held in YWDApplication, and opens RoutePlanDemo when a row's map label is
 * tapped. Coordinates come from each item's baidu_lnglat string, a JSON array in
 * longitude-then-latitude order. It is parsed once for the distance and again in the click
 * handler. Missing or unparsable coordinates show an unknown-distance text instead of a number.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.YWDApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.misaza.bwg.com.belnotro.bean.TopicDests;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.ui.RoutePlanDemo;

public class ListWhereGoAdapter extends BaseAdapter {
	private int type = 0;
	private Dialog mDialog = null;
	private String types = "";
	private String destid = "";
	Context context;
	List<TopicDests> listData;
	private YWDScenic contents;
	private YWDApplication app;
	public ListWhereGoAdapter(Context context,List<TopicDests> listData,String types) {
		this.context = context;
		this.listData=listData;
		this.types=types;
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
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Each call inflates a new row, so the click listener below is tied to this row's final
		// position and is never carried over to another item.
		final View view = mInflater.inflate(R.layout.where_go_adapter_bwg, null);
		TextView tv_name = (TextView)  view.findViewById(R.id.tv_name);
		tv_name.setText(listData.get(position).getName());

		 TextView tv_number = (TextView)  view.findViewById(R.id.tv_number);
		// Rows are numbered from 1, so position 0 shows "1".
		tv_number.setText(""+(position+1));

		ImageView img_goods =  (ImageView) view.findViewById(R.id.img_goods);
		img_goods.setColorFilter(0xffb33e3e);

		ImageView img_navi =  (ImageView) view.findViewById(R.id.img_navi);
		img_navi.setColorFilter(0xffb33e3e);

		TextView  tv_memo= (TextView)  view.findViewById(R.id.tv_memo);
		tv_memo.setText(listData.get(position).getMemo());

		TextView tv_map = (TextView)  view.findViewById(R.id.tv_map);
		TextView tv_km = (TextView)  view.findViewById(R.id.tv_km);
		String baidu = listData.get(position).getBaidu_lnglat();
		// Missing coordinates arrive as the literal text null and are compared as a string. The
		// value itself must not be a Java null, since equals is called on it.
		if(baidu.equals("null")){
			tv_km.setText("距离未知");
		}else{
			try {
				JSONArray lnglat = new JSONArray(baidu);
				// An empty array means there are no coordinates. A non-empty one is read with
				// index 0 as longitude and index 1 as latitude, and LatLng takes latitude first. A
				// one-element array throws JSONException at get(1), which is caught below.
				if(lnglat.length()>0){//计算距离
					double lon = Double.valueOf(lnglat.get(0).toString());
					double lat = Double.valueOf(lnglat.get(1).toString());
					LatLng start = new LatLng(lat, lon);
					LatLng end = new LatLng(app.getLat(), app.getLon());
					double km = DensityUtils.getDistanceKm(start,end);
					// Distances of 1 km or more are rounded to the nearest whole number, so 2.6
					// shows 3 and 1.4 shows 1. Anything below 1 shows the less-than-1km text.
					if(km>=1){
						tv_km.setText("距离"+ Math.round(km)+"km");
					}else{
						tv_km.setText("距离小于1km");
					}
				}else{
					tv_km.setText("距离未知");
				}
			} catch (JSONException e) {
				tv_km.setText("距离未知");
				e.printStackTrace();
			}
		}
		tv_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,RoutePlanDemo.class);
				Bundle setBundle = new Bundle();
				try {
					// Coordinates are parsed again from the item at tap time. The text null fails
					// JSON parsing, and the exception is only logged, so the tap does nothing.
					JSONArray baidu_lnglat = new JSONArray(listData.get(position).getBaidu_lnglat());
					if(baidu_lnglat.length()>0){
						// lat and lon are passed to the bundle as strings, swapped back from the
						// array's longitude-first order. The item name is sent as both name and
						// address.
						setBundle.putString("lat", baidu_lnglat.get(1).toString());
						setBundle.putString("lon", baidu_lnglat.get(0).toString());
						setBundle.putString("name", listData.get(position).getName());
						setBundle.putString("address", listData.get(position).getName());
						intent.putExtras(setBundle);
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "坐标错误！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		return view;
	}
}
