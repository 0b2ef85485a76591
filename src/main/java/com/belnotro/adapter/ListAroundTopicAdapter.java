package com.belnotro.adapter;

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
import com.belnotro.bean.TopicDetail;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for nearby topics, built from maps holding "type", "title", "memo" and "topicid".
 * Each row picks an icon by type and highlights its map marker when its position equals
 * selectIndex. The detail button shows the request dialog and sends a GET to /topic/get tagged
 * "get_topic", with this adapter as callback. OnSuccess hides the dialog for that tag. onFailure
 * posts message 1 to the handler so the toast runs on the handler's thread, then hides the dialog.
 * gettopic turns a response string into a TopicDetail.
 */
public class ListAroundTopicAdapter extends BaseAdapter implements
		YWDAPI.RequestCallback {
	Context context;

	private YWDApplication app;
	ArrayList<HashMap<String, Object>> listData;
	private TopicDetail topicDetail;
	/**
	 * Overwritten with the row's id on each detail click, so it holds the id of the most recent
	 * request.
	 */
	private String topicid = "";
	private int type = 0;
	/**
	 * Created with the default constructor, so the handler is bound to the looper of the thread
	 * that builds the adapter. Message 1 and message 2 each show their own toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				Toast.makeText(context, "\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "\ufffd\ufffd\u0774\ufffd\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private LayoutInflater mInflater;
	/**
	 * -1 matches no position, so no marker is highlighted until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public ListAroundTopicAdapter(Context context, ArrayList<HashMap<String, Object>> lists) {
		this.context = context;
		listData = lists;
		app = (YWDApplication) context.getApplicationContext();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		return listData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.around_topics_adapter, null);
			holder.btn_detail = (TextView) convertView
					.findViewById(R.id.btn_detail);
			holder.tv_memo = (TextView) convertView.findViewById(R.id.tv_memo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
			holder.btn_map = (ImageView) convertView.findViewById(R.id.btn_map);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the image, so a recycled row never keeps the highlight of the row it
		// showed before.
		if (position == selectIndex) {
			holder.btn_map.setImageResource(R.mipmap.tese_yuan_point_selected);
		} else {
			holder.btn_map.setImageResource(R.mipmap.tese_yuan_point);
		}
		
		// This local shadows the type field. For values other than the four handled, img_cover
		// keeps whatever image the view already had.
		String type = listData.get(position).get("type").toString();
		if (type.equals("wan")) {
			holder.img_cover.setImageResource(R.mipmap.tese_yuan_wan);
		} else if (type.equals("gou")) {
			holder.img_cover.setImageResource(R.mipmap.tese_yuan_gou);
		} else if (type.equals("kan")) {
			holder.img_cover.setImageResource(R.mipmap.tese_yuan_kan);
		} else if (type.equals("chi")) {
			holder.img_cover.setImageResource(R.mipmap.tese_yuan_chi);
		}
		
		// The cast throws ClassCastException if the stored value is not a String.
		holder.tv_title.setText((String)listData.get(position).get("title"));
		holder.tv_memo.setText((String) listData.get(position).get("memo"));

		holder.btn_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read when the click happens, using the position captured when this row
				// was bound.
				topicid = listData.get(position).get("topicid").toString();
				DialogFactory.showRequestDialog(context);
				YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("zhwh")
						.addParam("topicid", topicid)
						.setCallback(ListAroundTopicAdapter.this).execute();
			}
		});

		return convertView;
	}
	
	/**
	 * Only stores the index. A row shows the change the next time getView runs for it.
	 */
	public void setSelectIndex (int i) {
		selectIndex = i;
	}

	/**
	 * Succeeds only when "error" is the string "false". The "topic" value is read as a string and
	 * parsed again as its own object. If any of the listed keys is missing, the JSONException is
	 * caught, success stays false, and topicDetail and type keep their earlier values.
	 */
	private boolean gettopic(String results) {
		boolean success = false;
		try {
			JSONObject jo = new JSONObject(results);
			if (jo.getString("error").equals("false")) {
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
				success = true;
			} else {
				success = false;
			}
		} catch (JSONException e) {

		}
		return success;
	}

	@Override
	public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {
		// The toast is posted through the handler rather than shown directly, so it runs on the
		// handler's thread.
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "get_topic") {
			DialogFactory.hideRequestDialog();
		}
	}

	private static class ViewHolder {

		private TextView btn_detail, tv_memo, tv_title;
		
		private ImageView img_cover, btn_map;
	}
}
