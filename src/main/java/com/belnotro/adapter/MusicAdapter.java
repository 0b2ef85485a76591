/*
 * Fills gallery rows from a list of MusicInfo items, choosing the icon and background by the
 * item's type. Audio items show a frame animation when their title matches the track name stored
 * on the application object and that object reports playback; otherwise they show a static audio
 * icon over a fixed background. Video items show a video icon and load their cover when it is long
 * enough, and any other type shows a map icon with its cover. Rows are recycled through a
 * ViewHolder tag, and the caller's list is read by reference on every call.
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

import com.belnotro.media.MusicInfo;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseAdapter {

	/** 上下文对象 */
	Context mContext;
	/** 填充器 */
	private LayoutInflater mInflater;
	private List<MusicInfo> listData = new ArrayList<MusicInfo>();
	private YWDApplication app;
	public MusicAdapter(Context context,List<MusicInfo> listData){
		 mContext=context;
		 this.listData = listData;
		 app=(YWDApplication)mContext.getApplicationContext();
		 mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 selected=new SparseBooleanArray();
	}
	@Override
	public int getCount() {
		return listData.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the MusicInfo at that position.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	SparseBooleanArray selected;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
			R.layout.activity_index_gallery_item_audio, null);
			holder.img_background=(ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
			holder.id_index_gallery_item_cb=(ImageView) convertView.findViewById(R.id.id_index_gallery_item_cb);
			holder.mTitle=(TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
			convertView.setTag(holder); //绑定ViewHolder对象
		}
		else{
		holder = (ViewHolder)convertView.getTag(); //取出ViewHolder对象
		}
		// getType must not return null, because equals is called on it.
		String type=listData.get(position).getType();
		if(type.equals("audio")){
			// The non-short-circuit & evaluates both sides, and getMusic_name must not return
			// null; every row whose title equals the playing name animates, so two items with the
			// same title both do.
			if(app.getMusic_name().equals(listData.get(position).getTitle())&app.isPlayMusic())
			{
				holder.id_index_gallery_item_cb.setImageResource(R.drawable.music_playing1);
				// The music_playing1 drawable must be an AnimationDrawable for this cast, and
				// start runs its frames.
				animationDrawable = (AnimationDrawable)holder.id_index_gallery_item_cb.getDrawable();
				animationDrawable.start(); 
			}
			else
				holder.id_index_gallery_item_cb.setImageResource(R.mipmap.icon_audio);
			holder.img_background.setImageResource(R.mipmap.bg_audio);
			}else if(type.equals("videos")){
			holder.id_index_gallery_item_cb.setImageResource(R.mipmap.icon_video);
			// Covers of four characters or fewer are cleared instead of loaded, so a recycled row
			// does not keep an old image.
			if(listData.get(position).getCover().length()>4){
			YWDImage.Create(mContext,listData.get(position).getCover(),200,0, 1,50,false).into(holder.img_background);
			}else{
			holder.img_background.setImageDrawable(null);
			}
			}else{
			holder.id_index_gallery_item_cb.setImageResource(R.mipmap.icon_all_map);
				// Unlike videos, other types load the cover with no length check.
				YWDImage.Create(mContext,listData.get(position).getCover(),200,0, 1,50,false).into(holder.img_background);
    		}
			holder.mTitle.setText(listData.get(position).getTitle());

			return convertView;
	}
	 private static class ViewHolder
		         {

		             private ImageView img_background;
		             private ImageView id_index_gallery_item_cb;
		             private TextView mTitle;
		         }
	/**
	 * Holds the most recently started animation; each playing row overwrites it.
	 */
	private AnimationDrawable animationDrawable;
}
