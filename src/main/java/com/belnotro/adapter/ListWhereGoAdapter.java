/*
 * Fills where_go_adapter rows from a list of string-keyed maps, one map per place, showing a cover
 * image, name, ticket price, address, summary, star rating and distance from the user. The
 * constructor keeps the caller's list by reference, so getCount and getView always read whatever
 * that list holds when the list view asks. getView inflates a row only when no recycled view is
 * given and caches its child views in a ViewHolder stored as the view's tag. Distance is computed
 * from the map's JSON coordinate text against the latitude and longitude held on the application
 * object.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ListWhereGoAdapter  extends BaseAdapter {
	
	Context mContext;
	 private LayoutInflater mInflater;
	 private TextView tv_min=null;
	 private String time="";
	 private int selection=-1;  
	 private int last_selection=-1;  
		/**
		 * Application object that getView reads the user's current latitude and longitude from.
		 */
		private YWDApplication app;
	/**
	 * The constructor always replaces this empty list with the caller's list.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>(); 
	
	 public ListWhereGoAdapter(Context context,ArrayList<HashMap<String, Object>> listData){
		  mContext=context;
		  this.listData = listData;
		  mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // The application class must be YWDApplication, or this cast throws ClassCastException.
		  app=(YWDApplication)mContext.getApplicationContext();
	}
	
	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so a given id refers to a different place once the list is reordered.
		return position;
	}

	/**
	 * Every map must hold non-null values for cover, name, price, desc, address, score and
	 * baidu_lnglat, because toString is called on each and a missing key throws
	 * NullPointerException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated once and their child lookups cached; recycled rows skip straight
		// to rebinding through the tag.
		if (convertView == null) {
		holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.where_go_adapter,
		        null);
		holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
		holder.tv_how_mach = (TextView) convertView.findViewById(R.id.tv_how_mach);
		holder.tv_where = (TextView)convertView.findViewById(R.id.tv_where);
		holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
		holder.tv_summery=(TextView) convertView.findViewById(R.id.tv_summery);
		holder.small_ratingbar=(RatingBar) convertView.findViewById(R.id.small_ratingbar);
		holder.img_cover=(ImageView) convertView.findViewById(R.id.img_cover);
		holder.rel_summery=(RelativeLayout) convertView.findViewById(R.id.rel_summery);
		convertView.setTag(holder); //绑定ViewHolder对象
		}
		else{
		holder = (ViewHolder)convertView.getTag(); //取出ViewHolder对象
		}
		
		// Only covers longer than 4 characters are loaded; shorter values clear the image view.
		if(listData.get(position).get("cover").toString().length()>4){
			 YWDImage.Create(mContext, listData.get(position).get("cover").toString(),200,200, 1,50,false).into(holder.img_cover);
		 }else{
			 // Clearing matters because a recycled row may still show the previous place's cover.
			 holder.img_cover.setImageDrawable(null);
		 }
		
		 holder.tv_name.setText(listData.get(position).get("name").toString());//旅游点名字
		 String price=listData.get(position).get("price").toString();
		 // A price of exactly "0" clears the ticket text.
		 if(!price.equals("0")){
			 holder.tv_how_mach.setText("￥"+listData.get(position).get("price").toString()+"/人");//门票信息
		 }else{
			 // Empty text stops a recycled row from keeping another place's price.
			 holder.tv_how_mach.setText("");
		 }
		 String desc=listData.get(position).get("desc").toString();
		 // An empty description hides the whole summary block rather than showing an empty box.
		 if(desc.length()>0){
			 holder.rel_summery.setVisibility(View.VISIBLE);
		 }else{
			 holder.rel_summery.setVisibility(View.GONE);
		 }
		 holder.tv_where.setText(listData.get(position).get("address").toString());//具体地址
		 holder.tv_summery.setText(desc);//简介
		 // Scores are halved for the rating bar, so "8" shows 4.0 stars; a non-numeric score makes
		 // Float.valueOf throw NumberFormatException.
		 holder.small_ratingbar.setRating(Float.valueOf(listData.get(position).get("score").toString())/2);
		 String baidu=listData.get(position).get("baidu_lnglat").toString();
		// A coordinate value whose text is the word null gets the unknown-distance text without
		// any JSON parsing.
		if(baidu.equals("null")){
			holder.tv_distance.setText("距离未知");
		}else{
			try {
				JSONObject baidu_json=new JSONObject(baidu);
				// An empty JSON object also gives the unknown-distance text; a non-empty one must
				// contain lng and lat, or getString throws JSONException.
				if(baidu_json.length()>0){
					double lon=Double.valueOf(baidu_json.getString("lng"));
					double lat=Double.valueOf(baidu_json.getString("lat"));
					// LatLng takes latitude first, so the values are passed in the reverse of the
					// JSON key order.
					LatLng place=new LatLng(lat, lon);
					LatLng myLocation=new LatLng(app.getLat(), app.getLon());
					// The result is handled as metres: above 1000 it is converted to kilometres.
					double distance=DensityUtils.getDistanceM(place, myLocation);
				if(distance>1000){
					double km=distance/1000;
				    // The pattern keeps two decimals, so 2345.6 becomes 2.3456 and is shown as
				    // "2.35 km".
				    DecimalFormat df = new DecimalFormat("#.00");
				    holder.tv_distance.setText(df.format(km)+" km");
				}else if(distance<1000 & distance>100){
					// The raw double is concatenated, so 523.0 shows as "523.0 m".
					holder.tv_distance.setText(distance+" m");  
				}
				else{
					// Remaining distances, such as 80, show the under-100 m label.
					holder.tv_distance.setText("<100m");  
				}
				}else{
					holder.tv_distance.setText("距离未知");
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing lng or lat key falls back to the unknown-distance
				// text.
				holder.tv_distance.setText("距离未知");
				e.printStackTrace();
			}
		
		}
		return convertView;
	}
	
	 /**
	  * Per-row cache of child views, stored as the row view's tag so recycled rows avoid repeated
	  * findViewById calls.
	  */
	 private static class ViewHolder{
	 	private TextView tv_name;
	 	private TextView tv_how_mach;
	 	private TextView tv_where;
	 	private TextView tv_distance;
	 	private TextView tv_summery;
	 	private RatingBar small_ratingbar;
	 	private ImageView img_cover;
	 	private  RelativeLayout rel_summery;
	 }
	
}
