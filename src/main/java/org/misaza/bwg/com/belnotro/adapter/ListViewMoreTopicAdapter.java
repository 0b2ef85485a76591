/*
 * Binds a list of Topics to rows of the topics_adapter layout, filling in the title, the memo, a
 * cover image loaded through YWDImage from the topic's logo, and a corner icon picked from the
 * topic's type string. getCount, getItem and getItemId index straight into the list given to the
 * constructor, which is held by reference.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.YWDImage;

import java.util.List;

import org.misaza.bwg.com.belnotro.bean.Topics;

public class ListViewMoreTopicAdapter extends BaseAdapter {
	private int type = 0;
	private Dialog mDialog = null;
	Context context;
	List<Topics> listData;

	public ListViewMoreTopicAdapter(Context context,List<Topics> listData) {
		this.context = context;
		this.listData=listData;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;


		// A fresh row is inflated on every call and convertView is ignored, so no row view is
		// reused. Inflating with a null parent means the layout params of the layout file's root
		// are not applied.
		view = LayoutInflater.from(context).inflate(R.layout.topics_adapter, null);
		TextView tv_name = (TextView)  view.findViewById(R.id.tv_title);
		tv_name.setText(listData.get(position).getTitle());

		TextView tv_memo = (TextView)  view.findViewById(R.id.tv_memo);
		tv_memo.setText(listData.get(position).getMemo());

		ImageView img_cover =  (ImageView) view.findViewById(R.id.img_cover);
		YWDImage.Create(context,listData.get(position).getLogo(),200,200,1,50,false).into(img_cover);

		ImageView img_top_topic_icon = (ImageView) view.findViewById(R.id.img_top_topic_icon);
		// The four type strings are compared exactly. Any other type sets no image, so the icon
		// keeps the layout's default, because every row is newly inflated.
		String type = listData.get(position).getType();
		if(type.equals("gou")){
			img_top_topic_icon.setImageResource(R.drawable.top_icon_gou);
		}else if(type.equals("chi")){
			img_top_topic_icon.setImageResource(R.drawable.top_icon_chi);
		}else if(type.equals("wan")){
			img_top_topic_icon.setImageResource(R.drawable.top_icon_wan);
		}else if(type.equals("kan")){
			img_top_topic_icon.setImageResource(R.drawable.top_icon_kan);
		}

		return view;
	}
}
