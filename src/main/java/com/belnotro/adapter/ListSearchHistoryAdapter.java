/*
 * Shows an array of search words, in reverse order, as one-line rows of lv_search_history_adapter.
 * The array is set only in the constructor, so a new history needs a new adapter or the same array
 * changed in place.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

/**
 * Search history rows, newest first: the words are stored oldest first, so row position shows
 * word length-1-position, the same index the callers read on a click.
 */
public class ListSearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private String[] hisArrays;
	private LayoutInflater mInflater;

	public ListSearchHistoryAdapter(Context context, String[] hisArrays) {
		this.mContext = context;
		this.hisArrays = hisArrays;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return hisArrays.length;
	}

	@Override
	public Object getItem(int position) {
		// With the three words a, b and c, position 0 returns c and position 2 returns a, the same
		// entries getView shows.
		return hisArrays[hisArrays.length - 1 - position];
	}

	@Override
	public long getItemId(int position) {
		// The id stays the row position, not the reversed array index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_search_history_adapter, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(hisArrays[hisArrays.length - 1 - position]);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_name;
	}
}
