/*
 * Adapts a list of ListEventBean records to list rows showing a cover image, a coloured category
 * and title, the organizer, a time range and an address. getView recycles row views through a
 * ViewHolder stored in the view's tag and formats times with DataUtil. It also parses each
 * record's address field as JSON. setSpanString builds the two-colour title text for each row.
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

import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnotro.util.DataUtil;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;

public class ListEventAdapter extends BaseAdapter {
	private List<ListEventBean> listData=new ArrayList<ListEventBean>();
	Context mContext;
	private LayoutInflater mInflater;
	private YWDApplication app;

	public ListEventAdapter(Context context, List<ListEventBean> listData) {
		mContext = context;
		// Keeps the caller's list itself, so changes the caller makes appear after
		// notifyDataSetChanged.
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
		// Row ids are just positions, so they do not stay with an item when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a holder on its tag. Otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_event_adapter_whhm,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.img_cover=(ImageView)convertView.findViewById(R.id.img_cover);
					
					
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
  	  	String starttime= DataUtil.getStrTime(listData.get(position).getStarttime());
	    String endtime= DataUtil.getStrTime(listData.get(position).getEndtime());
	    
	    // When both ends fall on the same date, the end keeps only its text from the first space
	    // onward, so the date is written once.
	    if(DataUtil.isSameDate(starttime, endtime))
	    {
	    	holder.tv_time.setText(starttime+" 至"+endtime.substring(endtime.indexOf(" "), endtime.length()));
	    }else{
	    	holder.tv_time.setText(starttime+" 至"+endtime);
	    }
	    holder.tv_owner.setText(listData.get(position).getOrganizer());
	    //进行下载
	    YWDImage.Create(mContext, listData.get(position).getCover(), 300, 300, 1,50 , false)
	     .into(holder.img_cover);

	    holder.tv_title.setText(setSpanString(listData.get(position).getCategory(),listData.get(position).getTitle()));
	    try {
			// The address field holds JSON object text, and its "address" key is shown. On a parse
			// failure or a missing key, the row shows an empty address instead of a recycled row's
			// text.
			JSONObject obj=new JSONObject(listData.get(position).getAddress());
			holder.tv_address.setText(obj.getString("address"));
		} catch (JSONException e) {
			holder.tv_address.setText("");
			e.printStackTrace();
		}
      
	    return convertView;
	}
	
	private SpannableStringBuilder setSpanString(String front,String center){
		
		 // Example: front "ab" gives "[ab]", so two_start is 4. The brackets and category get the
		 // light blue span over 0 to 4, and the title gets the dark grey span from 4 to 4 plus its
		 // length.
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
    * Holds a row's child views so that recycled rows skip findViewById.
    */
   private static class ViewHolder{
		private TextView tv_title;
		private TextView tv_address;
		private TextView tv_owner;
		private TextView tv_time;
		private ImageView img_cover; 
	}
}
