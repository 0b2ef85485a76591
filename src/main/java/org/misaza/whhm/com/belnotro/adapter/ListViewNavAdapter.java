/*
 * Adapts a list of route steps, each a map holding "nodeTitle" and "nodeExitrace" strings, into
 * list rows. getView reuses recycled rows through a ViewHolder kept in the view tag. It shades the
 * row at the selected index and picks each icon from the row's position and the keywords in its
 * title. setSelectIndex only stores the index, so the list must be redrawn before the new shading
 * shows.
 */
package org.misaza.whhm.com.belnotro.adapter;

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
	Context mContext;
	ArrayList<HashMap<String, Object>> listData; // 返回的数组
	Bitmap iconBitmap;
	SparseBooleanArray selected;
	private LayoutInflater mInflater;
	/**
	 * -1 matches no position, so no row is shaded until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public ListViewNavAdapter(Context con,
			ArrayList<HashMap<String, Object>> listData) {
		this.mContext = con;
		this.listData = listData;
		this.mInflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and has its child views looked up; a recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.nav_result_adapter,
					null);
			holder.tv_entrance = (TextView) convertView
					.findViewById(R.id.tv_entrance);
			holder.tv_exit = (TextView) convertView.findViewById(R.id.tv_exit);
			holder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			holder.head = (LinearLayout) convertView.findViewById(R.id.head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches are needed because a recycled row may still carry the shading of the row
		// it showed before.
		if (position == selectIndex) {
			holder.head.setBackgroundColor(0xfff2f2f2);
		} else {
			holder.head.setBackgroundColor(0xffffffff);
		}
		String road_content = listData.get(position).get("nodeTitle")
				.toString();
		// Position wins over keywords. In a 5-step list, row 0 gets the start icon and row 4 the
		// end icon whatever their titles say, and in a 1-step list the only row gets the start
		// icon. Other rows use the first keyword found in the order tested, and a title with none
		// of them gets the default icon.
		if (position == 0) {
			holder.img_icon.setImageResource(R.mipmap.navi_start);
		} else if (position == listData.size() - 1) {
			holder.img_icon.setImageResource(R.mipmap.navi_end);
		} else if (road_content.contains("左转")) {
			holder.img_icon.setImageResource(R.mipmap.navi_zuozhuan);
		} else if (road_content.contains("右转")) {
			holder.img_icon.setImageResource(R.mipmap.navi_youzhuan);
		} else if (road_content.contains("直行") || road_content.contains("直走")) {
			holder.img_icon.setImageResource(R.mipmap.navi_zhixing);
		} else if (road_content.contains("靠右")) {
			holder.img_icon.setImageResource(R.mipmap.navi_pianyou);
		} else if (road_content.contains("靠左")) {
			holder.img_icon.setImageResource(R.mipmap.navi_pianzuo);
		} else if (road_content.contains("乘坐")) {
			holder.img_icon.setImageResource(R.mipmap.navi_bus);
		} else {
			holder.img_icon.setImageResource(R.mipmap.navi_buxingdian);
		}
		// Both keys must be present, because a missing key makes get return null and toString then
		// throws.
		holder.tv_entrance.setText(listData.get(position).get("nodeExitrace")
				.toString());
		holder.tv_exit.setText(listData.get(position).get("nodeTitle")
				.toString());
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_entrance;
		private TextView tv_exit;
		private ImageView img_icon;
		private LinearLayout head;
	}

	// 设置选中项
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
}
