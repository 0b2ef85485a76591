/*
 * Gallery adapter for books, built from maps with "title" and "cover". Every cell gets the same
 * fixed size of 160 × 250 dp whatever the image size, and getScale shrinks children by half for
 * each step away from the centre.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.DensityUtils;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

public class ListBookAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * This empty list is replaced by the caller's list in the constructor.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private int width, height;

	// 结构函数
	public ListBookAdapter(Context c, ArrayList<HashMap<String, Object>> list) {
		mContext = c;
		// 得到一个LayoutInflater实例
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = list;
		width = ScreenUtils.getScreenWidth(c);
		height = ScreenUtils.getScreenHeight(c);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the map for the position, unlike getItemId, which returns the position itself.
		return listData.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_book_adapter, null);

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img_people = (ImageView) convertView.findViewById(R.id.img_people);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(listData.get(position).get("title").toString());
		// A missing "cover" or "title" key makes toString throw a NullPointerException.
		YWDImage.Create(mContext, listData.get(position).get("cover").toString(), 320, 400, 1, 80, false).into(holder.img_people);
		// The dp sizes are converted to pixels, so cells have the same physical size across screen
		// densities.
		convertView.setLayoutParams(new Gallery.LayoutParams(
				DensityUtils.dp2px(mContext, 160), DensityUtils.dp2px(mContext, 250)));
		return convertView;
	}

	/**
	 * 当滑动到中央时所使用的缩放
	 * 
	 * @param rootWasPressed
	 *            Whether or not the user chose the center item.
	 * @param offset
	 *            The difference of this child's position and the position of
	 *            the currently selected child.
	 */
	public float getScale(boolean rootWasPressed, int offset) {

		// Offset 0 gives 1.0, ±1 gives 0.5 and ±2 gives 0.25. Math.max keeps the result at 0 or
		// above, and rootWasPressed does not affect it.
		return Math.max(0f, 1f / (float) Math.pow(2, Math.abs(offset)));

	}

	// 静态类
	private static class ViewHolder {
		private TextView tv_title;
		private ImageView img_people;
	}

}
