/*
 * Shows a grid of square image cells where the user marks pictures, keeping each mark in a boolean
 * array that the caller passes in and reads back. getView sizes each cell to a quarter of the
 * screen width and shows either a placeholder or the image named by the "path" entry. It also sets
 * the select overlay from checkDelete. Tapping the image or the overlay flips that flag and the
 * overlay together. The caller reads the marks back through getCheckDelete or the public field.
 */
package org.misaza.whgl.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoosePicGridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	public ArrayList<HashMap<String, Object>> listData;
	private LayoutInflater mInflater;
	private int screenWidth = 0;
	/**
	 * Indexed by grid position, so it must hold at least listData.size() entries, because getView
	 * and the click handlers index it directly. The array is stored as given, so the caller's
	 * reference sees every toggle.
	 */
	public boolean[] checkDelete;
	public ChoosePicGridViewAdapter(Context context,ArrayList<HashMap<String, Object>> listData,boolean[] checkdel){
		mContext = context;
		this.listData = listData;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		this.checkDelete = checkdel;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gradview_item, null);
			mHolder = new ViewHolder();
			mHolder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			mHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
			mHolder.rel_cover = (RelativeLayout) convertView.findViewById(R.id.rel_cover);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.rel_cover.getLayoutParams();
		// Each cell is a square a quarter of the screen width wide, using integer division: a
		// width of 1080 px gives 270 by 270. screenWidth is read once, in the constructor.
		params.width = screenWidth / 4;
		params.height = screenWidth / 4;
		mHolder.rel_cover.setLayoutParams(params);
		// The overlay visibility is set on every bind because a recycled view may still show the
		// state of the position it showed before.
		if(checkDelete[position]){
			checkDelete[position] = true;
			mHolder.img_select.setVisibility(View.VISIBLE);
		}else{
			checkDelete[position] = false;
			mHolder.img_select.setVisibility(View.INVISIBLE);
		}
		
		// An empty path marks the add-picture cell, which shows the placeholder instead of loading
		// an image.
		if (listData.get(position).get("path").toString().equals("")){
			mHolder.img_cover.setImageResource(R.mipmap.add_pic);
			} else {
				YWDImage.Create(mContext, listData.get(position).get("path").toString(), 350, 350, 50).into(mHolder.img_cover);
		}
		// New listeners are attached on each bind, so a recycled view toggles the flag of the
		// position it now shows, not the one it was created for.
		mHolder.img_cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkDelete[position]){
					checkDelete[position] = false;
					mHolder.img_select.setVisibility(View.INVISIBLE);
					}else{
					checkDelete[position] = true;
					mHolder.img_select.setVisibility(View.VISIBLE);
					}
				
			}
		});
		// Does the same toggle as the cover image, so tapping either view flips the same mark.
		mHolder.img_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkDelete[position]){
					checkDelete[position] = false;
					mHolder.img_select.setVisibility(View.INVISIBLE);
					}else{
					checkDelete[position] = true;
					mHolder.img_select.setVisibility(View.VISIBLE);
					}
				
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView img_cover;
		private ImageView img_select;
		private RelativeLayout rel_cover;
	}
	public boolean[] getCheckDelete(){
		return checkDelete;
	} 

}
