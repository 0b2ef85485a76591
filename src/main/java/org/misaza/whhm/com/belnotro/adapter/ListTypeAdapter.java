/*
 * Keeps the current selection in categoryid and compares each row's categoryid text to it in
 * getView. Matching rows get the highlight text color and white background; the rest get the
 * default colors. setSelect replaces the selection and redraws the list.
 */
package org.misaza.whhm.com.belnotro.adapter;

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
 * Event category rows (maps with categoryid and name); the row whose categoryid equals the
 * selected one is shown highlighted.
 */
public class ListTypeAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> listData;
	Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Compared with equals, so null selects no row.
	 */
	private String categoryid;

	public ListTypeAdapter(Context context, ArrayList<HashMap<String, Object>> listData, String categoryid) {
		mContext = context;
		this.listData = listData;
		this.categoryid = categoryid;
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
			convertView = mInflater.inflate(R.layout.lv_type_adapter_whhm, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(listData.get(position).get("name").toString());
		// The row's value is compared by its toString text, e.g. a stored value whose text is "3"
		// matches a selection of "3".
		if (listData.get(position).get("categoryid").toString().equals(categoryid)) {
			// Both branches set colors because rows are recycled; a reused row that was
			// highlighted must be reset.
			holder.tv_name.setTextColor(0xFF2BBCEB);
			convertView.setBackgroundColor(0xFFFFFFFF);
		} else {
			holder.tv_name.setTextColor(0xFF333333);
			convertView.setBackgroundColor(0xFFF2F2F2);
		}
		return convertView;
	}

	public void setSelect(String categoryid) {
		this.categoryid = categoryid;
		// Redraws every visible row so the old highlight moves to the new row.
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		private TextView tv_name;
	}
}
