/*
 * Shows topic maps as rows with a category cover chosen by "type", title and memo texts, a map
 * marker highlighted for the row given to setSelectIndex, and a detail button. Clicking the button
 * stores that row's "topicid", shows the request dialog and sends GET /topic/get tagged get_topic
 * with this adapter as callback. onFailure, and OnSuccess when JSONContents.gettopic rejects the
 * response, post message 1 to handler, which shows a toast; onFailure and the get_topic branch of
 * OnSuccess hide the dialog. The private gettopic parser fills topicDetail and type from a
 * response string.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.util.JSONContents;

public class ListAroundTopicAdapter extends BaseAdapter implements YWDAPI.RequestCallback{
	Context context;
	ArrayList<HashMap<String, Object>> listData;	
	private LayoutInflater mInflater;
	private int type = 0;
	private TopicDetail topicDetail;
	private YWDApplication app; 
	private int selectIndex = -1;//目前选择的哪个view
	private String topicid = "";

	public ListAroundTopicAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		this.context = context;
		this.listData = listData;
		app = (YWDApplication) context.getApplicationContext();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder holder;
		
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.around_topics_adapter, null);

				// 绑定布局文件各部分内容
				holder.btn_detail = (TextView) convertView
						.findViewById(R.id.btn_detail);
				holder.tv_memo = (TextView) convertView
						.findViewById(R.id.tv_memo);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
				holder.btn_map = (ImageView) convertView.findViewById(R.id.btn_map);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			// The marker image is set in both branches so a recycled row does not keep another
			// row's highlighted marker.
			if(position == selectIndex){
				holder.btn_map.setImageResource(R.drawable.tese_yuan_point_selected);
			}else{
				holder.btn_map.setImageResource(R.drawable.tese_yuan_point);
			}
			String type = listData.get(position).get("type").toString();
			// A "type" other than these four leaves img_cover unchanged, so a recycled row keeps
			// the previous row's image.
			if(type.equals("wan")){
				holder.img_cover.setImageResource(R.drawable.tese_yuan_wan);
			}else if(type.equals("gou")){
				holder.img_cover.setImageResource(R.drawable.tese_yuan_gou);
			}else if(type.equals("kan")){
				holder.img_cover.setImageResource(R.drawable.tese_yuan_kan);
			}else if(type.equals("chi")){
				holder.img_cover.setImageResource(R.drawable.tese_yuan_chi);
			}
			// The casts need String values; any other type throws ClassCastException.
			holder.tv_title.setText((String) listData.get(position).get("title"));
			holder.tv_memo.setText((String) listData.get(position).get("memo"));
			// A new listener is attached on every bind so it captures the current position, not
			// the one the recycled view first showed.
			holder.btn_detail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// topicid is a shared field, so the last click decides the value sent with the
					// request.
					topicid = listData.get(position).get("topicid").toString();
					DialogFactory.showRequestDialog(context);
					YWDAPI.Get("/topic/get")
							.setTag("get_topic")
							.setBelong("bwg")
							.addParam("topicid", topicid).setCallback(ListAroundTopicAdapter.this)
							.execute();
				}
			});
			return convertView;

	}
	
	/**
	 * Only stores the index; marker images change when rows are next bound.
	 */
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
	
	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_memo;
		private ImageView img_cover;
		private TextView btn_detail;
		private ImageView btn_map;
	}
	/**
	 * 获取专题的信息
	 */
	private boolean gettopic(String results) {
		JSONObject jo;
		try {
			jo = new JSONObject(results);
			String error = jo.getString("error");
			// The check compares the string form of "error", so a JSON boolean false and the
			// string "false" both pass. The "topic" value is read as text and parsed again, and
			// all eleven of its fields must exist, or JSONException ends in false with topicDetail
			// left unchanged.
			if (error.equals("false")) {
				String result = jo.getString("topic");
				JSONObject json_result = new JSONObject(result);
				topicDetail = new TopicDetail(
						json_result.getString("topicid"),
						json_result.getString("type"),
						json_result.getString("title"),
						json_result.getString("memo"),
						json_result.getString("description"),
						json_result.getString("logo"),
						json_result.getString("created_on"),
						json_result.getString("dests"),
						json_result.getString("photogroups"),
						json_result.getString("goods"),
						json_result.getString("photo_count"));
				type = 1;
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Created without a Looper, so it posts to the thread that constructs the adapter; messages 1
	 * and 2 each show a toast and other codes do nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "网络不给力!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(context, "数据错误!", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	/**
	 * 成功数据回调
	 */
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only get_topic responses are handled; for other tags the request dialog stays open.
		if (request.getTag() == "get_topic") {
			boolean istopic = JSONContents.gettopic(json.toString());
			if(!istopic){
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}
		
	}

}
