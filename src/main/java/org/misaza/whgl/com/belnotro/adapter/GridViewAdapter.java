/*
 * Fills a grid of square picture cells from a list of maps, each carrying "path" and "neworold"
 * entries, such as the maps built by JSONContents.getPicByTags. The first cell always shows the
 * add-picture placeholder, and every other cell loads its image from "path". A "new" badge is
 * shown only when "neworold" equals "new".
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

public class GridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	ArrayList<HashMap<String, Object>> listData;
	private LayoutInflater mInflater;
	private int screenWidth = 0;
	
	public GridViewAdapter(Context context,ArrayList<HashMap<String, Object>> listData){
		mContext = context;
		this.listData = listData;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = ScreenUtils.getScreenWidth(mContext);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gradview_item, null);
			mHolder = new ViewHolder();
			mHolder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			mHolder.rel_cover = (RelativeLayout) convertView.findViewById(R.id.rel_cover);
			mHolder.rel_new = (RelativeLayout)convertView.findViewById(R.id.rel_new);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.rel_cover.getLayoutParams();
		// Each cell is a square a quarter of the screen width wide: a width of 720 px gives 180 by
		// 180.
		params.width = screenWidth / 4;
		params.height = screenWidth / 4;
		mHolder.rel_cover.setLayoutParams(params);
		// Position 0 is kept for the add button, so its "path" is never read. The map there still
		// needs a "neworold" entry for the check below.
		if(position == 0){
			mHolder.img_cover.setImageResource(R.mipmap.add_pic);
		}else{
		YWDImage.Create(mContext, listData.get(position).get("path").toString(), 350, 350, 50).into(mHolder.img_cover);
		}
		
		if(listData.get(position).get("neworold").toString().equals("new")){
			mHolder.rel_new.setVisibility(View.VISIBLE);
		}else{
			// Uses GONE rather than INVISIBLE, so the hidden badge takes no space.
			mHolder.rel_new.setVisibility(View.GONE);
		    }
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView img_cover;
		private RelativeLayout rel_cover;
		private RelativeLayout rel_new;
	}

}
