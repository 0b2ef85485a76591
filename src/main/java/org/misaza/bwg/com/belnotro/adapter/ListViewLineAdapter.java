/*
 * Shows tour lines from a list of string-keyed maps, one row each, with a reused ViewHolder. The
 * hour and place-count values get a Chinese unit suffix before display.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recommended tour lines of a destination: title, hours and number of places, from the maps
 * YWDFragmentDest fills (lineid, title, hour, dest_count).
 */
public class ListViewLineAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> listData;
	Context mContext;
	private LayoutInflater mInflater;

	public ListViewLineAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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
		// Returns the whole map, so a click handler can read keys that are not displayed, such as
		// lineid.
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
			convertView = mInflater.inflate(R.layout.lv_line_adapter, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_hour = (TextView) convertView.findViewById(R.id.tv_hour);
			holder.tv_dest_count = (TextView) convertView.findViewById(R.id.tv_dest_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = listData.get(position);
		// Every map needs non-null values for title, hour and dest_count; a missing key makes
		// toString throw a NullPointerException.
		holder.tv_title.setText(map.get("title").toString());
		// Appends "小时" (hours), so a value of 3 displays as "3小时".
		holder.tv_hour.setText(map.get("hour").toString() + "小时");
		// Appends "个景点" (places), so a value of 5 displays as "5个景点".
		holder.tv_dest_count.setText(map.get("dest_count").toString() + "个景点");
		return convertView;
	}

	/**
	 * Caches the row's three TextViews so a recycled row skips the lookups.
	 */
	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_hour;
		private TextView tv_dest_count;
	}
}
