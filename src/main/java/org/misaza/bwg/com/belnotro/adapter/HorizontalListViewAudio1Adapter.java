/*
 * Turns a list of item maps into rows of a horizontal list, reading each item's "type" and "title"
 * keys and, for non-audio items, its "cover" key. Audio rows get a fixed background and a visible
 * state icon; other rows hide that icon, show a video marker and load their cover image.
 * setSelectIndex updates the selected and playing positions, and getView only reads them, so a
 * row's icon reflects that state as it was when the row was last bound.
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

import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalListViewAudio1Adapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater mInflater;
	ArrayList<HashMap<String, Object>> listData;
	Bitmap iconBitmap;
	SparseBooleanArray selected;
	private int selectIndex = -1;// 目前选择的哪个view
	/**
	 * Position whose audio icon shows as playing, or -1 when none. Only setSelectIndex changes it.
	 */
	private int vadio_position = -1;

	public HorizontalListViewAudio1Adapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		this.mContext = context;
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
		// Returns the position boxed as an Integer rather than the item map; callers read item
		// data from listData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so child views are looked up
		// only once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_index_gallery_item_audio1, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_image);
			holder.id_index_video = (ImageView) convertView
					.findViewById(R.id.id_index_video);
			holder.id_index_gallery_item_cb = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_cb);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.id_index_gallery_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every map needs a non-null "type" value; a missing key makes toString throw a
		// NullPointerException.
		String type = listData.get(position).get("type").toString();
		if (position == selectIndex) {
			if (type.equals("audio")) {
				// The selected audio row shows icon_audio1 while it is the playing position,
				// and icon_audio otherwise. Binding it again does not change the state.
				if (vadio_position == selectIndex) {
					holder.id_index_gallery_item_cb
							.setImageResource(R.drawable.icon_audio1);
				} else {
					holder.id_index_gallery_item_cb
							.setImageResource(R.drawable.icon_audio);
				}
			}
		} else {
			// Audio rows that are not selected are reset to icon_audio, so a recycled view that
			// showed the playing icon does not keep it.
			if (type.equals("audio")) {
				holder.id_index_gallery_item_cb
						.setImageResource(R.drawable.icon_audio);
			}
		}
		// Both branches set the visibility of both views, so a view recycled from the other item
		// type is reset.
		if (type.equals("audio")) {
			holder.id_index_gallery_item_cb.setVisibility(View.VISIBLE);
			holder.id_index_video.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.bg_audio);
		} else {
			holder.id_index_gallery_item_cb.setVisibility(View.GONE);
			holder.id_index_video.setVisibility(View.VISIBLE);
			YWDImage.Create(mContext, listData.get(position).get("cover").toString(), 100, 0, 1, 50, false).into(holder.img);
		}
		holder.mTitle.setText(listData.get(position).get("title").toString());
		return convertView;
	}

	/**
	 * Stores the value and toggles the playing position: selecting the playing
	 * position again clears it. Rows pick it up when they are next bound.
	 */
	public void setSelectIndex(int i) {
		selectIndex = i;
		// Example: from -1, setSelectIndex(3) sets it to 3; setSelectIndex(3) again sets it to -1
		// while selectIndex stays 3, so row 3 shows icon_audio; setSelectIndex(5) then sets it to
		// 5.
		vadio_position = (vadio_position == i) ? -1 : i;
	}

	/**
	 * Caches one inflated row's child views; each instance is stored as that row's tag.
	 */
	private static class ViewHolder {
		private ImageView img;
		private ImageView id_index_video;
		private ImageView id_index_gallery_item_cb;
		private TextView mTitle;
	}
}
