/*
 * Shows destination maps as rows with a name, a distance from the application's current
 * coordinates, and a highlighted background and cover for the row given to setSelected. Each row's
 * button either requests guide details, for items whose "type" is "guide", or starts
 * TestMainActivity with the row's name, id and a "scenic" type. Guide requests come back through
 * OnSuccess, which parses them with guidedetail into the detail field, or through onFailure; a
 * failure or a rejected response posts message 1 to handler for a toast, and each callback hides
 * the request dialog.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.GuideDetail;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.ui.TestMainActivity;

public class ListCommonDestAdapter extends BaseAdapter implements YWDAPI.RequestCallback{
	Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
	 * list by reference.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String,Object>>(); 
	private YWDApplication app; 
	private GuideDetail detail;
	/**
	 * -1 matches no row, since positions start at 0.
	 */
	private int selected = -1;//标记选中
	public ListCommonDestAdapter(Context context, ArrayList<HashMap<String,Object>> listData) {
		this.mContext = context;
		this.listData = listData;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.common_dest_adapter, null);
			holder.tv_dest_name = (TextView) convertView.findViewById(R.id.tv_dest_name);
			holder.tv_dis = (TextView)convertView.findViewById(R.id.tv_dis);
			holder.img_cover = (ImageView)convertView.findViewById(R.id.img_cover);
			holder.rel_main = (RelativeLayout) convertView.findViewById(R.id.rel_main);
			holder.btn_scenic = (ImageButton)convertView.findViewById(R.id.btn_scenic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		app.getLon();
		// Guide rows, and rows whose "myLon" is empty, show the fixed unknown-distance text; other
		// rows need "myLon" and "myLat" that parse as doubles, or Double.valueOf throws
		// NumberFormatException.
		if(!listData.get(position).get("type").toString().equals("guide")){
			if(!listData.get(position).get("myLon").toString().equals("")){
				double lon1 = Double.valueOf(listData.get(position).get("myLon").toString());
				double lat1 = Double.valueOf(listData.get(position).get("myLat").toString());
				// LatLng takes latitude first, so the pair is built as (myLat, myLon) and compared
				// with the app's (getLat, getLon).
				LatLng start = new LatLng(lat1,lon1);
				LatLng end = new LatLng(app.getLat(),app.getLon());
				double metres = DensityUtils.getDistanceM(start, end);
				// Example: 2345.678 m gives 2.345678, formatted "2.35 km"; 850 gives "850.00 m";
				// exactly 1000 stays in metres as "1000.00 m". The "#.00" pattern drops a zero
				// integer part, so 0.5 m shows as ".50 m".
				if(metres>1000){
					double km1 = metres/1000;
					DecimalFormat df = new DecimalFormat("#.00");
					System.out.println(df.format(km1));
					holder.tv_dis.setText(df.format(km1)+" km");
				}else{
					DecimalFormat df = new DecimalFormat("#.00");
					holder.tv_dis.setText(df.format(metres)+" m");
				}
			}
			else{
				holder.tv_dis.setText("未知");
			}
			
		}else{
			holder.tv_dis.setText("未知");
		}
		
		// Background and cover visibility are set in both branches so recycled rows lose a
		// previous highlight.
		if(selected == position){
			holder.rel_main.setBackgroundColor(0xfff1f1f1);
			holder.img_cover.setVisibility(View.VISIBLE);
		}else{
			holder.rel_main.setBackgroundColor(0xffffffff);
			holder.img_cover.setVisibility(View.GONE);
		}
		holder.tv_dest_name.setText(listData.get(position).get("name").toString());
		holder.btn_scenic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listData.get(position).get("type").toString().equals("guide")){//巡游：按destid请求巡游详情；否则进入景点页面
					String guideid = listData.get(position).get("destid").toString();
					DialogFactory.showRequestDialog(mContext);
					YWDAPI.Get("/guide/get")
							.setTag("get_guide")
							.setBelong("bwg")
							.addParam("guideid", guideid).setCallback(ListCommonDestAdapter.this)
							.execute();
				}else{
					// Rows that are not guides pass "dest_name", "dest_id" and a fixed "type" of
					// "scenic" to the started activity.
					Bundle setBundle = new Bundle();
					setBundle.putString("dest_name", listData.get(position).get("name").toString());
					setBundle.putString("dest_id", listData.get(position).get("destid").toString());
					setBundle.putString("type", "scenic");
					Intent intent = new Intent(mContext,TestMainActivity.class);
					intent.putExtras(setBundle);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;

	}
	private static class ViewHolder {
		private TextView tv_dest_name;
		private TextView tv_dis;
		private RelativeLayout rel_main;
		private ImageView img_cover;
		private ImageButton btn_scenic;
	}
	/**
	 * Only stores the position; the highlight changes when rows are next bound.
	 */
	public void setSelected(int position){
		selected = position;		
	}
	/**
	 * Uses the Looper of the thread that constructs the adapter; only message 1 shows a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext, "网络不给力!",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only get_guide responses are parsed; the dialog is hidden after every success, whatever
		// the tag.
		if (request.getTag() == "get_guide") {
			boolean isguide = guidedetail(json.toString());
			if(!isguide){
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
		DialogFactory.hideRequestDialog();
	}
	/**
	 * 获取巡游详情的信息
	 */
	private boolean guidedetail(String results) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(results);
			// getBoolean accepts a JSON boolean or the strings "true" and "false"; other values
			// throw JSONException and the method returns false.
			boolean error = jsonObject.getBoolean("error");
			if (!error) {
				// The "guide" value is read as text and parsed again; all ten fields must be
				// present, and detail is replaced only when every read succeeds.
				JSONObject result = new JSONObject(
						jsonObject.getString("guide"));
				detail = new GuideDetail(result.getString("guideid"),
						result.getString("title"),
						result.getString("summary"),
						result.getString("cover"),
						result.getString("content"),
						result.getString("dests"),
						result.getString("photogroups"), result
								.getString("photo_count"), result
								.getString("videos"), result
								.getString("audios"));
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			return false;
		}
	}
}
