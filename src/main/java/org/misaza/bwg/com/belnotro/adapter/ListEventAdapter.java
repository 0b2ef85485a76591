/*
 * Binds a list of ListEventBean to event rows: each row shows the title, time, organizer and
 * address as text and loads the cover image into an ImageView. Rows are inflated once and reused
 * through a tagged ViewHolder.
 */
package org.misaza.bwg.com.belnotro.adapter;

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
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.ListEventBean;

/**
 * Museum event rows: title, time, organizer, cover and address. Uses the whhm event row layout.
 */
public class ListEventAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list directly.
	 * Changes to that list appear after notifyDataSetChanged.
	 */
	private List<ListEventBean> listData = new ArrayList<ListEventBean>();
	Context mContext;
	private LayoutInflater mInflater;

	public ListEventAdapter(Context context, List<ListEventBean> listData) {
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
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in its tag, so findViewById runs only once
		// per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the row root's layout parameters from XML are dropped.
			convertView = mInflater.inflate(R.layout.lv_event_adapter_whhm, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListEventBean bean = listData.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_time.setText(bean.getTime());
		holder.tv_owner.setText(bean.getOrganizer());
		holder.tv_address.setText(bean.getAddress());
		// The cover request runs on every bind, including recycled rows, so a reused row is given
		// this position's image.
		YWDImage.Create(mContext, bean.getCover(), 300, 300, 1, 50, false).into(holder.img_cover);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_address;
		private TextView tv_owner;
		private TextView tv_time;
		private ImageView img_cover;
	}
}
