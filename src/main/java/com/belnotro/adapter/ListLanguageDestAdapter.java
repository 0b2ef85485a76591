/*
 * Binds a list of maps, each holding a dialect word and its standard form, to recycled rows of
 * lv_language_adapter. The caller marks the playing row with setSelection and then redraws the
 * list. getView compares each position with that stored row to pick the pause or play icon. The
 * list is kept by reference, so changes the caller makes to it show after the next redraw.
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialect rows of an article: the dialect word, its standard form and a play mark. The row set
 * with setSelection shows the pause mark while its recording plays; -1 marks no row.
 */
public class ListLanguageDestAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater mInflater;
	/**
	 * Starts at -1, which matches no position, so every row shows the play icon until a row is
	 * selected.
	 */
	private int selection = -1;

	public ListLanguageDestAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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
			convertView = mInflater.inflate(R.layout.lv_language_adapter, null);
			holder.tv_dialect = (TextView) convertView.findViewById(R.id.tv_dialect);
			holder.tv_standard = (TextView) convertView.findViewById(R.id.tv_standard);
			holder.img_play = (ImageView) convertView.findViewById(R.id.img_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both keys must be present in every map, because a missing value makes toString throw
		// here.
		holder.tv_dialect.setText(listData.get(position).get("dialect").toString());
		holder.tv_standard.setText(listData.get(position).get("standard").toString());
		if (position == selection) {
			holder.img_play.setImageResource(R.mipmap.ic_puase_audio);
		} else {
			holder.img_play.setImageResource(R.mipmap.ic_start_audio);
		}
		return convertView;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	private static class ViewHolder {
		private TextView tv_dialect;
		private TextView tv_standard;
		private ImageView img_play;
	}
}
