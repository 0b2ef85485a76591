/*
 * Adapts a list of string-keyed maps to recycled rows; getView reads title, starttime, endtime,
 * name, address and cover from the map at each position. Times go through DensityUtils.getStrTime
 * and are joined with "至", meaning "to"; the cover loads through YWDImage. The constructor keeps
 * the caller's list reference, so changes to it show after notifyDataSetChanged.
 */
package org.misaza.whhm.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Related event rows on the event page, from JSONContents.get_list_content maps: cover, title,
 * time range and the place's name and address.
 */
public class ListInterestAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> listData;
	Context mContext;
	private LayoutInflater mInflater;

	public ListInterestAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
		mContext = context;
		this.listData = listData;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout's root layout_ attributes are not applied.
			convertView = mInflater.inflate(R.layout.lv_interest_adapter_whhm, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = listData.get(position);
		// Each map must hold all six keys; a missing key fails on toString.
		holder.tv_title.setText(map.get("title").toString());
		String starttime = DensityUtils.getStrTime(map.get("starttime").toString());
		String endtime = DensityUtils.getStrTime(map.get("endtime").toString());
		// Built as start, a space, "至", then end with no space before it.
		holder.tv_time.setText(starttime + " 至" + endtime);
		// Place name and address joined by one space.
		holder.tv_address.setText(map.get("name").toString() + " " + map.get("address").toString());
		// Cover requested at 300x300.
		YWDImage.Create(mContext, map.get("cover").toString(), 300, 300, 1, 50, false).into(holder.img_cover);
		return convertView;
	}

	/**
	 * Cached in the row's tag so lookups happen once per inflated row.
	 */
	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_address;
		private ImageView img_cover;
	}
}
