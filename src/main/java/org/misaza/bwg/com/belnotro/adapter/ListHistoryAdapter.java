/*
 * Feeds the stored search history strings into single-text rows. getItem and getView read the same
 * reversed index, so an item fetched on a click matches the text shown.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

/**
 * Search history rows, newest first: row i shows hisArrays[length - 1 - i], the order the
 * search screens read back on a click. An empty store (one empty string) gives no rows.
 */
public class ListHistoryAdapter extends BaseAdapter {
	/**
	 * The array must not be null: getCount reads its length without a check.
	 */
	private String[] hisArrays;
	Context mContext;
	private LayoutInflater mInflater;

	public ListHistoryAdapter(Context context, String[] hisArrays) {
		mContext = context;
		this.hisArrays = hisArrays;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Only a single empty entry counts as empty; an array such as {"", "a"} still gives two
		// rows.
		if (hisArrays.length == 1 && hisArrays[0].equals("")) {
			return 0;
		}
		return hisArrays.length;
	}

	@Override
	public Object getItem(int position) {
		// For example, with {"a", "b", "c"}, position 0 reads index 2 ("c") and position 2 reads
		// index 0 ("a").
		return hisArrays[hisArrays.length - 1 - position];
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
			convertView = mInflater.inflate(R.layout.lv_search_history_adapter, null);
			holder.tv_history = (TextView) convertView.findViewById(R.id.tv_history);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_history.setText(hisArrays[hisArrays.length - 1 - position]);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_history;
	}
}
