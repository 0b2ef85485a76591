/*
 * Lists nearby points of interest, each a map with poitype and name strings. Each row shows a
 * category icon chosen by the ending of poitype, and the selected row also shows a marker on the
 * right. setSelectIndex stores the selection, and rows read it on their next getView. getItem
 * returns the Integer position rather than the map.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewNearbyAdapter extends BaseAdapter {
	/**
	 * -1 matches no position, so no row shows the right-hand marker at first.
	 */
	private int selectIndex = -1;
	private int vadio_position = -1;
	Context mContext;
	Bitmap iconBitmap;
	SparseBooleanArray selected;
	ArrayList<HashMap<String, Object>> listData;
	private LayoutInflater mInflater;

	public ListViewNearbyAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		mContext = context;
		this.listData = listData;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		private ImageView imageview;
		private ImageView img_right;
		private TextView itemtitle;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.nearby_adapter, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			holder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
			holder.itemtitle = (TextView) convertView.findViewById(R.id.itemtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// img_right is set in both branches, so recycled rows drop a stale marker.
		if (position == selectIndex) {
			holder.img_right.setVisibility(View.VISIBLE);
		} else {
			holder.img_right.setVisibility(View.GONE);

		}
		String poitype = listData.get(position).get("poitype").toString();
		// poitype is matched by suffix, so any value ending in one of these strings, even one with
		// a prefix before gonglukou, picks that icon. The checks run in this order and stop at the
		// first match.
		if (poitype.endsWith("gonglukou")) {
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_road);
		} else if (poitype.endsWith("canyindian")) {
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_canyindian);
		} else if (poitype.endsWith("cesuo")) {
		    holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_cesuo);
		} else if (poitype.endsWith("lubiao")) {
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_lubiao);
		} else if (poitype.endsWith("dest")) {
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_dest);
		} else if (poitype.endsWith("tingchechang")) {
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_tingchechang);
		} else if (poitype.endsWith("zhusu")) {
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setImageResource(R.drawable.nearby_zhusu);
		}else{
			// INVISIBLE keeps the icon's space, so titles stay aligned with rows that do have an
			// icon.
			holder.imageview.setVisibility(View.INVISIBLE);
		}
		// Every map needs a name entry; its toString value becomes the row title.
		holder.itemtitle.setText(listData.get(position).get("name")
				.toString());
		return convertView;
	}

	/**
	 * Only the index is stored here; rows change after the list is redrawn.
	 */
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
}
