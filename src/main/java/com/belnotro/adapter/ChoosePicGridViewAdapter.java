/*
 * Grid adapter that shows each picture in listData as a square cell a quarter of the screen wide,
 * loading the image from the entry's "pic" value. The shared delete flag decides what a tap does.
 * When it is off, a tap opens MemorysDetailActivity for that position. When it is on, a tap
 * toggles that position's flag in checkDelete and shows or hides the selection overlay. Callers
 * switch modes with setDelete and read the marks through getCheckDelete.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.gov.misaza.zhwh.MemorysDetailActivity;
import cn.gov.misaza.zhwh.R;

import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoosePicGridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater;
	private int screenWidth = 0;
	public ArrayList<HashMap<String, Object>> listData;
	/**
	 * Listeners read this when a tap happens, so switching modes changes the next tap's behaviour
	 * without rebuilding any cells.
	 */
	public boolean delete = false;
	/**
	 * One flag per position, where true means the picture is marked in delete mode.
	 */
	public boolean[] checkDelete;
	public ChoosePicGridViewAdapter(Context c,ArrayList<HashMap<String, Object>> list) {
		mContext = c;
		listData = list;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		
		// The array is sized once from the list's size here, so entries added to listData later
		// have no flag.
		checkDelete = new boolean[listData.size()];
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the map stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new view is inflated only when none is recycled, and its child views are cached in a
		// ViewHolder kept as the view's tag.
		if (convertView == null) {  
			convertView = mInflater.inflate(R.layout.gradview_item,null);
			mHolder = new ViewHolder();
			mHolder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			mHolder.img_select = (ImageView)convertView.findViewById(R.id.img_select);
			mHolder.rel_cover = (RelativeLayout)convertView.findViewById(R.id.rel_cover);
			convertView.setTag(mHolder); // 给View添加一个格外的数据
		} else {
			mHolder = (ViewHolder)convertView.getTag();// 把数据取出来
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.rel_cover.getLayoutParams();
		// On a 1080 px wide screen, 1080 / 4 gives a 270 × 270 px cell.
		params.width = screenWidth / 4;
		params.height = screenWidth / 4;
		mHolder.rel_cover.setLayoutParams(params);
		
		// If an entry has no "pic" key, get returns null and toString throws a
		// NullPointerException.
		YWDImage.Create(mContext, listData.get(position).get("pic").toString(), 350, 350, 80).into(mHolder.img_cover);
		
		// The holder is copied to a final local so the anonymous listeners can capture it along
		// with the final position.
		final ViewHolder holder = mHolder;
		mHolder.img_cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!delete) {
					Intent intent = new Intent(mContext, MemorysDetailActivity.class);
					intent.putExtra("image_index", position);
					intent.putExtra("type", 2);
					mContext.startActivity(intent);
				} else {
					if (checkDelete[position]) {
						checkDelete[position] = false;
						holder.img_select.setVisibility(View.INVISIBLE);
					} else {
						checkDelete[position] = true;
						holder.img_select.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		// The overlay is set from checkDelete on every bind, because a recycled view may still
		// show the state of the position it held before.
		if (checkDelete[position]) {
			checkDelete[position] = true;
			mHolder.img_select.setVisibility(View.VISIBLE);
		} else {
			checkDelete[position] = false;
			mHolder.img_select.setVisibility(View.INVISIBLE);
		}
		
		// The overlay gets the same click handling as the cover, so a tap on either part of the
		// cell has the same effect.
		mHolder.img_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!delete) {
					Intent intent = new Intent(mContext, MemorysDetailActivity.class);
					intent.putExtra("image_index", position);
					intent.putExtra("type", 2);
					mContext.startActivity(intent);
				} else {
					if (checkDelete[position]) {
						checkDelete[position] = false;
						holder.img_select.setVisibility(View.INVISIBLE);
					} else {
						checkDelete[position] = true;
						holder.img_select.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Returns the adapter's own array, so the caller sees the live marks and any change it makes
	 * affects the grid.
	 */
	public boolean[] getCheckDelete() {
		return checkDelete;
	}
	
	public void setDelete(boolean del) {
		delete = del;
	}
	
	private class ViewHolder {
		private ImageView img_cover,img_select;
		private RelativeLayout rel_cover;
	}
	
}
