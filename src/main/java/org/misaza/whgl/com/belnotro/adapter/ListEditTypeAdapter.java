/*
 * Shows each TagBean as a row with its name and count, reusing row views through a ViewHolder
 * stored in the view tag.
 */
package org.misaza.whgl.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.List;

import org.misaza.whgl.com.belnotro.bean.TagBean;

/**
 * Tag rows for the tag manager: name and number of photos.
 */
public class ListEditTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<TagBean> listData;
	private LayoutInflater mInflater;

	/**
	 * The list is held, not copied, so changes the caller makes appear after
	 * notifyDataSetChanged().
	 */
	public ListEditTypeAdapter(Context context, List<TagBean> listData) {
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
		ViewHolder mHolder;
		// New rows are inflated with no parent. Recycled rows already carry their two TextViews in
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_edit_type_adapter_whgl, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_name.setText(listData.get(position).getName());
		// count is a String, so this calls the CharSequence overload of setText. An int here would
		// be read as a resource id.
		mHolder.tv_count.setText(listData.get(position).getCount());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_count;
	}
}
