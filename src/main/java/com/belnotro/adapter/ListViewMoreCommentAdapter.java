/*
 * Renders comment rows from maps keyed "username", "like_count", "liked", "commentid", "content",
 * "avatar", "status" and "time". Each row's like checkbox sends a like or unlike request tagged
 * with the comment id, and at once updates the map and the shown count without waiting for the
 * reply. When a request fails, onFailure passes its tag to the handler, which shows a toast and
 * reverses that change on the matching row. Then notifyDataSetChanged redraws the rows. Every
 * getView call inflates a new row instead of reusing convertView.
 */
package com.belnotro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.CircularImage;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewMoreCommentAdapter extends BaseAdapter implements
		YWDAPI.RequestCallback {
	/**
	 * The constructor replaces this with the caller's list, so updates made here also change the
	 * caller's data.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	Context context;
	private YWDApplication app;
	private int type = 0;
	private Dialog mDialog = null;
	/**
	 * The id of the most recently toggled comment; it is overwritten on each click, and the
	 * rollback reads the id from the request tag instead.
	 */
	private String commentid;
	private int event_type = 0; // 0赞 1取消赞
	private int like_count_i = 0; // like 赞数量

	/**
	 * Built with no Looper argument, so messages run on the looper of the thread that created the
	 * adapter.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "网络不给力!", Toast.LENGTH_SHORT).show();
				// A failed like or unlike is undone on the comment it was sent for, so the row
				// shows what the server kept. obj is the request's tag, which names
				// the comment after a colon.
				String[] tag = ((String) msg.obj).split(":", 2);
				// The tag says what was sent: "comment_like:42" splits into "comment_like" and
				// "42", so only rows for comment 42 still marked liked "true" are reverted.
				String liked = tag[0].equals("comment_like") ? "true" : "false";
				// A row whose liked value no longer matches what was sent has been toggled again
				// since, and is left alone. Example: liked with count 5 after a like becomes
				// unliked with count 4.
				for (HashMap<String, Object> item : listData) {
					if (item.get("commentid").toString().equals(tag[1])
							&& item.get("liked").toString().equals(liked)) {
						int count = Integer.valueOf(item.get("like_count").toString());
						item.put("liked", liked.equals("true") ? "false" : "true");
						item.put("like_count", "" + (liked.equals("true") ? count - 1 : count + 1));
					}
				}
				notifyDataSetChanged();
				break;
			// Shows a data error toast and changes no row.
			case 2:
				Toast.makeText(context, "数据错误!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public ListViewMoreCommentAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {

		this.context = context;
		this.listData = listData;
		app = (YWDApplication) context.getApplicationContext();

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

	public View getView(final int position, View convertView, ViewGroup parent) { // 主界面显示项目的设置

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.comment_adapter, null); // 绑定xml文件
		TextView tv_name = (TextView) view.findViewById(R.id.tv_user_name);
		final TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
		final TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_name.setText(listData.get(position).get("username").toString());
		final TextView tv_like_count = (TextView) view
				.findViewById(R.id.tv_like_count);
		// The count must be an integer string, or Integer.valueOf throws NumberFormatException.
		final int like_count = Integer.valueOf(listData.get(position)
				.get("like_count").toString());
		if (like_count > 0) {
			tv_like_count.setText(listData.get(position).get("like_count")
					.toString());
		} else {
			// INVISIBLE rather than GONE keeps the space the count takes, so the row layout does
			// not shift.
			tv_like_count.setVisibility(View.INVISIBLE);
		}

		final CheckBox im_like = (CheckBox) view.findViewById(R.id.img_like);
		final String isliked = listData.get(position).get("liked").toString();
		// Shared by all rows and overwritten on each bind; it only holds a result inside a click.
		like_count_i = like_count;
		// The checked state is set before the listener is attached, so binding a row never sends a
		// request.
		if (isliked.equals("true")) {
			im_like.setChecked(true);
		} else {
			im_like.setChecked(false);

		}
		im_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (im_like.isChecked()) {
					event_type = 0;
					commentid = listData.get(position).get("commentid")
							.toString();
					PhoneInfo phoneInfo = new PhoneInfo(context);
					// The tag format "comment_like:" + id is what the failure handler splits on.
					YWDAPI.Post("/comment/like").setBelong("user")
							.setTag("comment_like:" + commentid).addParam("commentid", commentid)
							.addParam("deviceid", "" + phoneInfo.getPhoneInfoDeviceId())
							.setCallback(ListViewMoreCommentAdapter.this)
							.execute();
					// Counts are taken relative to the state when the row was bound. Bound unliked
					// with 5: checking shows 6, and unchecking again shows 5. Bound liked with 5:
					// unchecking shows 4, and checking again shows 5.
					if (isliked.equals("true")) {
						like_count_i = like_count;
					} else {
						like_count_i = like_count + 1;

					}
					listData.get(position).put("liked", "true");
					listData.get(position).put("like_count", "" + like_count_i);
					tv_like_count.setText("" + like_count_i);
					if (like_count_i == 0) {
						tv_like_count.setVisibility(View.INVISIBLE);
					} else {
						tv_like_count.setVisibility(View.VISIBLE);
					}
				} else {
					PhoneInfo phoneInfo = new PhoneInfo(context);
					event_type = 1;
					commentid = listData.get(position).get("commentid")
							.toString();

					YWDAPI.Post("/comments/unlike").setBelong("user")
							.setTag("comment_unlike:" + commentid)
							.addParam("commentid", commentid)
							.addParam("deviceid", "" + phoneInfo.getPhoneInfoDeviceId())
							.setCallback(
									ListViewMoreCommentAdapter.this)
							.execute();
					// Mirror of the like branch: the count drops only if the row was liked when
					// bound, and a count of 0 hides the number.
					if (isliked.equals("false")) {
						like_count_i = like_count;
					} else {
						like_count_i = like_count - 1;
					}
					listData.get(position).put("liked", "false");
					listData.get(position).put("like_count", "" + like_count_i);
					tv_like_count.setText("" + like_count_i);
					if (like_count_i == 0) {
						tv_like_count.setVisibility(View.INVISIBLE);
					} else {
						tv_like_count.setVisibility(View.VISIBLE);
					}
				}

			}
		});
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		RelativeLayout rel_end = (RelativeLayout) view
				.findViewById(R.id.rel_end);
		tv_content.setText(listData.get(position).get("content").toString());
		CircularImage im_avatar = (CircularImage) view
				.findViewById(R.id.im_avatar);
		YWDImage.Create(this.context,
				listData.get(position).get("avatar").toString(), 100, 100, 1,
				50, false).into(im_avatar);
		// Only the last row shows the end marker.
		if (listData.size() == (position + 1)) {
			rel_end.setVisibility(View.VISIBLE);
		} else {
			rel_end.setVisibility(View.GONE);
		}
		// Rows whose status is "pending" show the status label; all others hide it.
		if (listData.get(position).get("status")
				.equals("pending")) {
			tv_status.setVisibility(View.VISIBLE);
		} else {
			tv_status.setVisibility(View.GONE);
		}
		tv_time.setText(DensityUtils.StrTotime(listData.get(position)
				.get("time").toString()));
		im_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return view;
	}

	@Override
	public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {
		// The request's tag goes to the handler as msg.obj so the rollback can find the comment
		// and the action.
		handler.obtainMessage(1, request.getTag()).sendToTarget();
	}

	/**
	 * A success changes nothing, because the row already shows the state the request asked for.
	 */
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
	}

}
