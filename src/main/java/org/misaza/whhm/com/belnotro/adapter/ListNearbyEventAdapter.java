/*
 * Adapts ListEventBean records to rows like the plain event list and adds the distance from the
 * user's position, stored in the application object, to the event. getView recycles rows through a
 * ViewHolder and writes the time, organizer, cover and coloured title. It then parses the address
 * JSON for the address text and a nested coordinate object. The distance is shown in km above 1000
 * m, in whole metres above 100 m, and as "<100m" otherwise; a parse failure shows an unknown
 * distance.
 */
package org.misaza.whhm.com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;
import com.belnotro.util.DataUtil;

public class ListNearbyEventAdapter extends BaseAdapter {
	/**
	 * Public and holding the caller's own list, so outside code can reach the rows' data directly.
	 */
	public List<ListEventBean> listData=new ArrayList<ListEventBean>();
	Context mContext;
	private LayoutInflater mInflater;
	private YWDApplication app;

	public ListNearbyEventAdapter(Context context, List<ListEventBean> listData) {
		mContext = context;
		this.listData = listData;
		this.app=(YWDApplication)context.getApplicationContext();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
			return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no view to recycle, a row is inflated and its children are cached in a holder on
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_nearby_event_adapter,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_dis = (TextView) convertView.findViewById(R.id.tv_dis);
			holder.img_cover=(ImageView)convertView.findViewById(R.id.img_cover);
					
					
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
  	  	String starttime= DataUtil.getStrTime(listData.get(position).getStarttime());
	    String endtime= DataUtil.getStrTime(listData.get(position).getEndtime());
	    
	    // On the same date, only the end time's text from its first space onward follows the start
	    // time.
	    if(DataUtil.isSameDate(starttime, endtime))
	    {
	    holder.tv_time.setText(starttime+" 至"+endtime.substring(endtime.indexOf(" "), endtime.length()));
	    }else
	    {
	    holder.tv_time.setText(starttime+" 至"+endtime);	
	    }
	    
	    holder.tv_owner.setText(listData.get(position).getOrganizer());
	    //进行下载
	    YWDImage.Create(mContext, listData.get(position).getCover(), 300, 300, 1,50 , false)
	     .into(holder.img_cover);

	     holder.tv_title.setText(setSpanString(listData.get(position).getCategory(),listData.get(position).getTitle()));
	    
	    // Cleared first so that a failed parse does not leave a recycled row's old address.
	    holder.tv_address.setText("");
	    try {
			JSONObject obj=new JSONObject(listData.get(position).getAddress());
			holder.tv_address.setText(obj.getString("address"));
			String baidu=obj.getString("baidu_lnglat");
			
			// A coordinate entry that reads as the literal text "null" is treated as no known
			// coordinate.
			if(baidu.equals("null")){
				holder.tv_dis.setText("距离未知");
			}else{
				JSONObject lnglat=new JSONObject(baidu);
				// Double.valueOf throws NumberFormatException on non-numeric text, which is
				// caught below.
				double lon=Double.valueOf(lnglat.getString("lng"));
				double lat=Double.valueOf(lnglat.getString("lat"));
				
				// LatLng takes latitude first. The event's point is built from lat and lng, and
				// the user's point from the application's stored values.
				LatLng start=new LatLng(lat,lon);
				LatLng end=new LatLng(app.getLat(),app.getLon());
				
				double metres = DensityUtils.getDistanceM(start, end);
				
				// Example: 2500 m gives 2.5, which "#.00" prints as "2.50 km". Exactly 1000 m
				// falls to the next branch and shows "1000 m". 100 m or less shows "<100m".
				if (metres > 1000) {
                    double km1 = metres / 1000;
                    DecimalFormat df = new DecimalFormat("#.00");
                    holder.tv_dis.setText(df.format(km1) + " km");
                } else if (100 < metres) {
                    // The "#" pattern rounds to whole metres, so 350.6 prints as "351 m".
                    DecimalFormat df = new DecimalFormat("#");
                    holder.tv_dis.setText(df.format(metres) + " m");
                } else {
                    holder.tv_dis.setText("<100m");
                }
			}
			
		} catch (JSONException | NumberFormatException e) {
			// Any JSON parse failure, missing key or non-numeric coordinate marks the distance as
			// unknown.
			holder.tv_dis.setText("距离未知");
			e.printStackTrace();
		}
      
	    return convertView;
	}
	
	private SpannableStringBuilder setSpanString(String front,String center){
		
		 int one_start = 0, two_start;
         SpannableStringBuilder builder = new SpannableStringBuilder();
        
         builder.append("["+front+"]");
         two_start = builder.length();
         builder.setSpan(new ForegroundColorSpan(Color.rgb(43, 188, 235)), one_start, two_start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

         builder.append(center);
         builder.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), two_start, two_start+center.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	 
	    return builder;
	}
   
   /**
    * Holds a row's child views, including the distance label, and is cached in the row's tag.
    */
   private static class ViewHolder{
		private TextView tv_title;
		private TextView tv_address;
		private TextView tv_owner;
		private TextView tv_time;
		private TextView tv_dis;
		private ImageView img_cover; 
	}
}
