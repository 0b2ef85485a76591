/*
 * Binds maps with "cover" and "title" entries to rows of lv_feiyi_adapter. The cover is loaded
 * through YWDImage, or the no_pic placeholder is shown when it is empty. Row views are reused
 * through a ViewHolder stored in their tag.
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

import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Heritage items of one level: cover and title, from maps with "cover" and "title".
 */
public class ListFeiyiAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater mInflater;

	public ListFeiyiAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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
		// The position stands in as the id, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_feiyi_adapter, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both keys must hold non-null values because toString is called on them; an empty cover
		// string picks the placeholder.
		String cover = listData.get(position).get("cover").toString();
		if (cover.length() > 0) {
			YWDImage.Create(mContext, cover, 300, 200, 1, 50, false).into(holder.img_cover);
		} else {
			// Setting the placeholder explicitly replaces any picture a recycled row still holds
			// from its previous item.
			holder.img_cover.setImageResource(R.mipmap.no_pic);
		}
		holder.tv_title.setText(listData.get(position).get("title").toString());
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_title;
		private ImageView img_cover;
	}
}
