/*
 * Renders NoticeBean rows for a list: title, department, creation time, description, and an unread
 * dot. Rows are recycled through a static ViewHolder in the view tag, so each bind resets every
 * field, including the dot's visibility. The list is public and shared with the caller by
 * reference.
 */
package org.misaza.whgl.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.belnotro.bean.NoticeBean;

/**
 * Staff notice rows: title, department, date and summary; the dot shows while is_read is not
 * "true".
 */
public class ListNoticeAdapter extends BaseAdapter {
	/**
	 * The empty list made here is replaced in the constructor by the caller's list. Edits to that
	 * list appear after notifyDataSetChanged().
	 */
	public List<NoticeBean> listData = new ArrayList<NoticeBean>();
	Context mContext;
	private LayoutInflater mInflater;

	public ListNoticeAdapter(Context context, List<NoticeBean> listData) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_notice_adapter_whgl, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.img_read = (ImageView) convertView.findViewById(R.id.img_read);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NoticeBean bean = listData.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_department.setText(bean.getDepartment());
		holder.tv_time.setText(bean.getCreated_on());
		holder.tv_desc.setText(bean.getDesc());
		// Only the exact text "true" hides the dot. null, "false" or "1" all leave it shown, since
		// calling equals on the literal tolerates null.
		if ("true".equals(bean.getIs_read())) {
			// INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
			holder.img_read.setVisibility(View.INVISIBLE);
		} else {
			// Both branches are needed because a recycled row may carry the previous notice's dot
			// state.
			holder.img_read.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_department;
		private TextView tv_time;
		private TextView tv_desc;
		private ImageView img_read;
	}
}
