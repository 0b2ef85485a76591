/*
 * Binds maps with "pic", "name" and "count" entries to rows that show a cover loaded through
 * YWDImage, the name and the count. One selection index decides which row's name gets the
 * highlight colour; every other row is drawn in white. The index starts at -1, so no row is
 * highlighted until setSelectIndex is called.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Photo group rows of the image pager: each group's first picture, name and photo count. The
 * group at the index given to setSelectIndex (a "belong" value, which is the group's position)
 * is drawn highlighted.
 */
public class ListBannerGroupAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater mInflater;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectIndex = -1;

	public ListBannerGroupAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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
			convertView = mInflater.inflate(R.layout.lv_banner_group_adapter, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three keys need non-null values because each is converted with toString; the count
		// is shown exactly in its string form.
		YWDImage.Create(mContext, listData.get(position).get("pic").toString(), 200, 150, 1, 50, false).into(holder.img_cover);
		holder.tv_name.setText(listData.get(position).get("name").toString());
		holder.tv_count.setText(listData.get(position).get("count").toString());
		// The colour is set on both branches because rows are recycled, and a reused row that was
		// highlighted must be painted white again.
		if (position == selectIndex) {
			holder.tv_name.setTextColor(0xffe43d2a);
		} else {
			holder.tv_name.setTextColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Takes effect only when rows are bound again, for example after notifyDataSetChanged; a value
	 * outside 0..getCount()-1 highlights no row.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	private static class ViewHolder {
		private TextView tv_name;
		private TextView tv_count;
		private ImageView img_cover;
	}
}
