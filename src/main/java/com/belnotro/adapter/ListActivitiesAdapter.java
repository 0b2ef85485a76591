/*
 * List adapter that shows each Activities item as a row with a cover image, a title and an
 * optional time line. Rows reuse recycled views through a ViewHolder, and every bind resets the
 * time line's text and visibility from the current item.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.Activities;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

public class ListActivitiesAdapter extends BaseAdapter {
	Context mContext;
	private YWDApplication app;
	private AnimationDrawable animationDrawable;
	private List<Activities> listData = new ArrayList<Activities>();
	SparseBooleanArray selected;
	private LayoutInflater mInflater;

	public ListActivitiesAdapter(Context context, List<Activities> listDatas) {
		mContext = context;
		listData = listDatas;
		app = (YWDApplication) mContext.getApplicationContext();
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
		// Returns the boxed position rather than the Activities object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_activity_adapter,
					null);
			holder.img_cover = (ImageView) convertView
					.findViewById(R.id.img_cover);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The cover is requested at 500 × 250 from the item's cover value.
		YWDImage.Create(mContext, listData.get(position).getCover(), 500, 250, 1, 80, false).into(holder.img_cover);
		holder.tv_title.setText(listData.get(position).getTitle());
		// An empty time hides the line with GONE, which also frees its space in the row. The
		// VISIBLE call in the other branch is needed because a recycled row may have been hidden.
		if (listData.get(position).getTime().length()>0) {
			// Only the exact string "true" adds the lunar-calendar prefix. Any other value, such
			// as "True", shows the plain time.
			if (listData.get(position).getLunar().equals("true")) {
				holder.tv_time.setText("[农历]" + listData.get(position).getTime());
			} else {
				holder.tv_time.setText(listData.get(position).getTime());
			}
			holder.tv_time.setVisibility(View.VISIBLE);
		} else {
			holder.tv_time.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private static class ViewHolder {

		private TextView tv_time, tv_title;

		private ImageView img_cover;

	}
	

}
