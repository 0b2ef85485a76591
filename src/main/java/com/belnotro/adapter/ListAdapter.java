/*
 * Binds a list of string-keyed maps to rows of lv_list_adapter, showing each map's "name" value as
 * the row's text. Recycled rows reuse a cached TextView kept in the view's tag.
 */
package com.belnotro.adapter;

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
 * Culture category rows: shows each category's "name" as JSONContents.get_list_content reads it.
 */
public class ListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater mInflater;

	public ListAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
		this.mContext = context;
		// Held by reference, so changes to the caller's list show after notifyDataSetChanged.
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_list_adapter, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every map needs a non-null "name" because toString is called on the value directly; a
		// value of any type is shown through its toString.
		holder.tv_name.setText(listData.get(position).get("name").toString());
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_name;
	}
}
