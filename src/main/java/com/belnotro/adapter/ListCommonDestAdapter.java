/*
 * List adapter for destinations, built from maps with "type", "myLon", "myLat" and "name". For
 * entries that are not of type "guide" and have a longitude, it shows the distance from the
 * application's current location: in km with two decimals above 1000 m, otherwise in m. Guide
 * entries and entries without coordinates show a fixed placeholder text instead. The row whose
 * position equals selected gets a grey background and a visible cover. As a request callback,
 * OnSuccess hides the request dialog, and guidedetail turns a guide response string into a
 * GuideDetail.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.belnotro.bean.GuideDetail;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCommonDestAdapter extends BaseAdapter implements
		YWDAPI.RequestCallback {
	Context mContext;

	private YWDApplication app;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * -1 matches no position, so no row is highlighted until setSelected is called.
	 */
	private int selected = -1;
	private GuideDetail detail;
	/**
	 * Message 1 shows a toast on the looper of the thread that created the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext, "\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private LayoutInflater mInflater;

	public ListCommonDestAdapter(Context context,
			ArrayList<HashMap<String, Object>> list) {
		mContext = context;
		this.listData = list;
		app = (YWDApplication) context.getApplicationContext();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		return listData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	private static class ViewHolder {

		private TextView tv_dest_name;

		private ImageView img_cover;
		private RelativeLayout rel_main;
		private TextView tv_dis;
		private ImageButton btn_scenic;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.common_dest_adapter, null);

			holder.tv_dest_name = (TextView) convertView
					.findViewById(R.id.tv_dest_name);
			holder.tv_dis = (TextView) convertView.findViewById(R.id.tv_dis);
			holder.img_cover = (ImageView) convertView
					.findViewById(R.id.img_cover);
			holder.rel_main = (RelativeLayout) convertView
					.findViewById(R.id.rel_main);
			holder.btn_scenic = (ImageButton) convertView
					.findViewById(R.id.btn_scenic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String type = listData.get(position).get("type").toString();
		// Guide entries skip the distance calculation.
		if (!type.equals("guide")) {
			String lon = listData.get(position).get("myLon").toString();
			// An empty longitude means the entry has no coordinates. Latitude is parsed only when
			// a longitude exists, and a non-numeric value makes Double.valueOf throw
			// NumberFormatException.
			if (!lon.equals("")) {
				double lon1 = Double.valueOf(listData.get(position)
						.get("myLon").toString());
				double lat = Double.valueOf(listData.get(position).get("myLat")
						.toString());
				LatLng start = new LatLng(lat, lon1);
				// The other end point is the application's current latitude and longitude.
				LatLng end = new LatLng(app.getLat(), app.getLon());
				double distance = DensityUtils.getDistanceM(start, end);
				// For example, 2345.6 m becomes 2.3456 and is shown as "2.35 km", and 1500 m is
				// shown as "1.50 km".
				if (distance > 1000) {
					distance = distance / 1000;
					DecimalFormat df = new DecimalFormat("#.00");
					System.out.println(df.format(distance));
					holder.tv_dis.setText(df.format(distance) + " km");
				} else {
					// Distances of 1000 m or less use Java's default double text, for example
					// "850.0 m".
					holder.tv_dis.setText(distance + " m");
				}
			} else {
				holder.tv_dis.setText("\u03b4\u05aa");
			}
		} else {
			holder.tv_dis.setText("\u03b4\u05aa");
		}

		// Both the background and the cover visibility are set in each branch, so a recycled row
		// never keeps the previous row's highlight.
		if (selected == position) {
			holder.rel_main.setBackgroundColor(0xfff1f1f1);
			holder.img_cover.setVisibility(View.VISIBLE);
		} else {
			holder.rel_main.setBackgroundColor(Color.WHITE);
			holder.img_cover.setVisibility(View.GONE);
		}
		String name = listData.get(position).get("name").toString();
		holder.tv_dest_name.setText(name);

		holder.btn_scenic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		return convertView;
	}

	/**
	 * Only stores the position. Rows pick it up the next time getView runs for them.
	 */
	public void setSelected(int position) {
		selected = position;
	}

	@Override
	public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {

	}

	/**
	 * "error" must be a boolean or the strings "true"/"false". The "guide" value is a string
	 * parsed again as its own object. Any missing key is caught, leaves success false and keeps
	 * the earlier detail.
	 */
	private boolean guidedetail(String results) {
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(results);
			boolean error = jsonObject.getBoolean("error");
			if (!error) {
				JSONObject result = new JSONObject(
						jsonObject.getString("guide"));
				detail = new GuideDetail(result.getString("guideid"),
						result.getString("title"), result.getString("summary"),
						result.getString("cover"), result.getString("content"),
						result.getString("dests"),
						result.getString("photogroups"),
						result.getString("photo_count"),
						result.getString("videos"), result.getString("audios"));
				success = true;
			} else
				success = false;

		} catch (JSONException e) {
		}
		return success;
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "get_guide") {
		}
		// The dialog is hidden on every successful response, whatever its tag.
		DialogFactory.hideRequestDialog();
	}

}
