/*
 * Lists the steps of a navigation route, each step a map holding nodeTitle and nodeExitrace
 * strings, and marks one step as selected. The owner calls setSelectIndex and then refreshes the
 * list. getView compares each position with that index to shade the selected row's head, and
 * chooses the step icon from the row's position and the words in nodeTitle.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewNavAdapter extends BaseAdapter {
	/**
	 * -1 matches no position, so no row is shaded until setSelectIndex is called.
	 */
	private int selectIndex = -1;
	Context mContext;
	Bitmap iconBitmap;
	SparseBooleanArray selected;
	ArrayList<HashMap<String, Object>> listData;
	private LayoutInflater mInflater;

	public ListViewNavAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		mContext = context;
		this.listData = listData;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	private static class ViewHolder {

		private TextView tv_entrance;
		private TextView tv_exit;
		private ImageView img_icon;

		private LinearLayout head;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.nav_result_adapter, null);

			holder.tv_entrance = (TextView) convertView
					.findViewById(R.id.tv_entrance);
			holder.tv_exit = (TextView) convertView.findViewById(R.id.tv_exit);

			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.head = (LinearLayout) convertView.findViewById(R.id.head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the background, so a recycled row never keeps the selected shade from
		// its previous position.
		if (position == selectIndex) {
			holder.head.setBackgroundColor(0xfff2f2f2);

		} else {
			holder.head.setBackgroundColor(0xffffffff);
		}

		// Every map needs a nodeTitle entry, because toString on the null value of a missing key
		// throws NullPointerException.
		String road_content = listData.get(position).get("nodeTitle")
				.toString();
        // The first and last rows get the start and end icons whatever their text says; in a
        // one-step route, position 0 wins. Other rows test the substrings in this order and the
        // first match wins, so a title containing both 左转 and 右转 gets navi_zuozhuan. A title
        // matching nothing falls back to navi_buxingdian.
        if(position==0){
			holder.img_icon.setImageResource(R.mipmap.navi_start);
		}else if(position==listData.size()-1){
			holder.img_icon.setImageResource(R.mipmap.navi_end);
		}else if (road_content.contains("左转")) {
			holder.img_icon.setImageResource(R.mipmap.navi_zuozhuan);
		} else if (road_content.contains("右转")) {
			holder.img_icon.setImageResource(R.mipmap.navi_youzhuan);
		} else if (road_content.contains("直行") || road_content.contains("直走")) {
			holder.img_icon.setImageResource(R.mipmap.navi_zhixing);
		}else if (road_content.contains("靠右")) {
            holder.img_icon.setImageResource(R.mipmap.navi_pianyou);
        }else if (road_content.contains("靠左")) {
            holder.img_icon.setImageResource(R.mipmap.navi_pianzuo);
        }else if (road_content.contains("乘坐")) {
            holder.img_icon.setImageResource(R.mipmap.navi_bus);
        }else{
            holder.img_icon.setImageResource(R.mipmap.navi_buxingdian);
        }
		// tv_entrance shows nodeExitrace, and tv_exit shows nodeTitle, the same text that chose
		// the icon.
		holder.tv_entrance.setText(listData.get(position).get("nodeExitrace")
				.toString());
		holder.tv_exit.setText(listData.get(position).get("nodeTitle")
				.toString());
		return convertView;
	}

	/**
	 * Only the index is stored here. Rows reflect it after the caller calls notifyDataSetChanged
	 * or the list redraws.
	 */
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
}
