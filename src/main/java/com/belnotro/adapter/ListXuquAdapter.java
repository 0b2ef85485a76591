/*
 * Fills lv_xiqu_adapter rows from a list of Xiqu beans, each showing a cover image, the bean's
 * title and a decorative background. The caller's list is kept by reference and read on every
 * getCount and getView call. Rows are inflated only when no recycled view is supplied, with child
 * views cached in a ViewHolder tag. The background is picked from five images by row position, so
 * the colours repeat every five rows.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.Xiqu;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

public class ListXuquAdapter extends BaseAdapter {
	
	Context mContext;
	private TextView tv_min=null;
	private String time="";
	/**
	 * Always replaced by the caller's list in the constructor.
	 */
	private List<Xiqu> listData = new ArrayList<Xiqu>();
	private LayoutInflater mInflater;
	private YWDApplication app;
	public ListXuquAdapter(Context context,List<Xiqu> listData){
		 mContext=context;
	     this.listData = listData;
	     mInflater = ( LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // Throws ClassCastException if the application class is not YWDApplication.
	      app=(YWDApplication)mContext.getApplicationContext();
	}
	
	public int getCount() {
		return listData.size();
	}
	
	public Object getItem(int position) {
		return listData.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_xiqu_adapter,null);
			holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			holder.img_cover=(ImageView) convertView.findViewById(R.id.img_cover);
			holder.img_type_bg=(ImageView) convertView.findViewById(R.id.img_type_bg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// getCover must not return null; an empty cover shows the no_pic placeholder, which also
		// replaces any image left on a recycled row.
		if(listData.get(position).getCover().length()>0){
			// Covers are requested at 600 by 300.
			YWDImage.Create(mContext, listData.get(position).getCover(),600,300,1,80,false).into(holder.img_cover);
		}else{
		holder.img_cover.setImageResource(R.mipmap.no_pic);
		}
		// Position modulo 5 picks the background, so rows 0, 5 and 10 use the first image and row
		// 7 uses the third; positions are never negative, so one branch always matches.
		if(position%5==0){
			holder.img_type_bg.setImageResource(R.mipmap.img_xuqu_bg_1);
		}else if(position%5==1){
			holder.img_type_bg.setImageResource(R.mipmap.img_xuqu_bg_2);
		}else if(position%5==2){
			holder.img_type_bg.setImageResource(R.mipmap.img_xuqu_bg_3);
		}else if(position%5==3){
			holder.img_type_bg.setImageResource(R.mipmap.img_xuqu_bg_4);
		}else if(position%5==4){
			holder.img_type_bg.setImageResource(R.mipmap.img_xuqu_bg_5);
		}
		holder.tv_type.setText(listData.get(position).getTitle());
		return convertView;
	}
	
	 /**
	  * Child views cached per inflated row and kept in the view's tag.
	  */
	 private static class ViewHolder{
	 	private TextView tv_type;
	 	private ImageView img_cover;
	 	private ImageView img_type_bg;
	 }
}
