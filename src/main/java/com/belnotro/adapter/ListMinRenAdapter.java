/*
 * Binds PeopleBean entries to recycled rows of lv_minren_adapter: the title as name, birth as life
 * span, the honors flattened to one line and the cover loaded through YWDImage into the portrait.
 * Rows reuse their cached child views through the ViewHolder tag.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.PeopleBean;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List view of the famous people: portrait, name, life span and honors, the same fields the
 * gallery view shows.
 */
public class ListMinRenAdapter extends BaseAdapter {
	private Context mContext;
	private List<PeopleBean> listData = new ArrayList<PeopleBean>();
	private LayoutInflater mInflater;

	public ListMinRenAdapter(Context context, List<PeopleBean> listData) {
		this.mContext = context;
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
			convertView = mInflater.inflate(R.layout.lv_minren_adapter, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img_people = (ImageView) convertView.findViewById(R.id.img_people);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(listData.get(position).getTitle());
		holder.tv_time.setText(listData.get(position).getBirth());
		// Honors arrive as JSON array text. The loop joins the entries with commas and no spaces,
		// so ["A","B"] shows as A,B and an empty array shows nothing.
		String honors_str = "";
		try {
			JSONArray honors = new JSONArray(listData.get(position).getHonors());
			for (int j = 0; j < honors.length(); j++) {
				if (j > 0) {
					honors_str = honors_str + ",";
				}
				honors_str = honors_str + honors.getString(j);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		holder.tv_title.setText(honors_str);
		// Unlike the medicine rows, the cover is loaded without checking for an empty string.
		YWDImage.Create(mContext, listData.get(position).getCover(), 200, 240, 1, 50, false).into(holder.img_people);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_title;
		private ImageView img_people;
	}
}
