/*
 * Binds a flat PhoneBean list for PinnedSectionListView. Each bean's getType picks one of two row
 * layouts, and isItemViewTypePinned tells the list which type to pin. Header rows show the bean's
 * head character; contact rows show name, position and avatar through a view holder. The list and
 * map_IsHead are public and supplied by the caller; the shown adapter code never reads map_IsHead.
 */
package org.misaza.whgl.com.quanotec.phone;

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
 * Address book rows for PinnedSectionListView: type 1 rows are letter headers (pinned), type 0
 * rows are contacts. map_IsHead maps a letter to its header's position.
 */
public class PhoneAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * These values must match the types stored in PhoneBean.
	 */
	private static final int ITEM = 0;
	private static final int TITLE = 1;

	private Context mContext;
	private LayoutInflater mInflater;
	public ArrayList<PhoneBean> list;
	public HashMap<String, Integer> map_IsHead;

	public PhoneAdapter(Context context, ArrayList<PhoneBean> list, HashMap<String, Integer> map_IsHead) {
		mContext = context;
		this.list = list;
		this.map_IsHead = map_IsHead;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, so every bean's getType must be 0 or 1 for ListView recycling to work.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getType();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TITLE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBean bean = list.get(position);
		// Header rows need no holder. ListView only hands back a recycled view of the same type,
		// so the reused view has tv_title.
		if (bean.getType() == TITLE) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.phone_title_whgl, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getHeadChar());
			return convertView;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.phone_item_whgl, parent, false);
			holder = new ViewHolder();
			holder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getName());
		// A null position is shown as empty text.
		holder.tv_position.setText(bean.getPosition() == null ? "" : bean.getPosition());
		// Avatar loaded at a requested 150x150.
		YWDImage.Create(mContext, bean.getAvatar(), 150, 150, 1, 80, false).into(holder.img_avatar);
		return convertView;
	}

	/**
	 * Cached in the row's tag so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {
		private ImageView img_avatar;
		private TextView tv_name;
		private TextView tv_position;
	}
}
