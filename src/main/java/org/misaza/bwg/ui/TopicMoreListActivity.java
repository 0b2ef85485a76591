/*
 * Lists the topics around a place, grouped by type, and opens a tapped topic in
 * TeSeDetailActivity. onCreate parses the "topics" JSON string from the Intent extras into one
 * all-list plus one list per type, hides the tabs whose list is empty, and shows the list that
 * matches the "topics_type" extra. Tapping a row requests /topic/get for that topic; on success
 * JSONContents.gettopic judges the reply and the detail screen is opened with no extras, so it
 * takes its topic from SetContent.getTopicDetail(). Failures and rejected replies show toasts
 * through the handler.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewMoreTopicAdapter;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.Topics;
import org.misaza.bwg.com.belnotro.util.JSONContents;

public class TopicMoreListActivity extends Activity implements YWDAPI.RequestCallback {
	private ListView lv_more;
	private ListViewMoreTopicAdapter moreTopicAdapter;
	private TextView tv_title;
	private Bundle getBundle;
	private RadioGroup radioGroup;
	private RadioButton rbtn_list_bottom_chi, rbtn_list_bottom_gou,
			rbtn_list_bottom_kan, rbtn_list_bottom_wan, rbtn_list_bottom_all;
	/**
	 * topics_all holds every parsed entry; the four type lists hold the same objects split by
	 * type, and a type other than wan, gou, chi or kan appears only in topics_all.
	 */
	private List<Topics> topics_wan = new ArrayList<Topics>();
	private List<Topics> topics_chi = new ArrayList<Topics>();
	private List<Topics> topics_gou = new ArrayList<Topics>();
	private List<Topics> topics_kan = new ArrayList<Topics>();
	private List<Topics> topics_all = new ArrayList<Topics>();
	private String topictype = "";
	private String topics_type;
	private int requ_type;
	private String topicid;
	private YWDApplication app;
	private TopicDetail contents;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_topic_more_list);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		app = (YWDApplication) this.getApplicationContext();
		getBundle = this.getIntent().getExtras();
		topics_type = getBundle.getString("topics_type");
		lv_more = (ListView) findViewById(R.id.lv_more);
		tv_title = (TextView) findViewById(R.id.tv_title);

		// Appends a fixed suffix to the title passed in the extras.
		tv_title.setText(getBundle.getString("title") + "周边");

		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TopicMoreListActivity.this.finish();
			}
		});
		try {
			// The catch sits outside the loop, so one bad element stops parsing and keeps only the
			// topics read before it.
			JSONArray array_topics = new JSONArray(getBundle.getString("topics"));
			for (int i = 0; i < array_topics.length(); i++) {
				JSONObject obj = (JSONObject) array_topics.opt(i);
				Topics topics = new Topics(obj.getString("topicid"),
						obj.getString("title"), obj.getString("memo"),
						obj.getString("logo"), obj.getString("type"));
				topics_all.add(topics);
				if(obj.getString("type").equals("wan")) {
					topics_wan.add(topics);
				} else if(obj.getString("type").equals("gou")) {
					topics_gou.add(topics);
				} else if(obj.getString("type").equals("chi")) {
					topics_chi.add(topics);
				} else if(obj.getString("type").equals("kan")) {
					topics_kan.add(topics);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		rbtn_list_bottom_chi = (RadioButton) findViewById(R.id.rbtn_list_bottom_chi);
		rbtn_list_bottom_gou = (RadioButton) findViewById(R.id.rbtn_list_bottom_gou);
		rbtn_list_bottom_kan = (RadioButton) findViewById(R.id.rbtn_list_bottom_kan);
		rbtn_list_bottom_wan = (RadioButton) findViewById(R.id.rbtn_list_bottom_wan);
		rbtn_list_bottom_all = (RadioButton) findViewById(R.id.rbtn_list_bottom_all);
		// Tabs for empty types are hidden; the all tab is never hidden.
		if(topics_chi.size() == 0) {
			rbtn_list_bottom_chi.setVisibility(View.GONE);
		}
		if(topics_gou.size() == 0) {
			rbtn_list_bottom_gou.setVisibility(View.GONE);
		}
		if(topics_kan.size() == 0) {
			rbtn_list_bottom_kan.setVisibility(View.GONE);
		}
		if(topics_wan.size() == 0) {
			rbtn_list_bottom_wan.setVisibility(View.GONE);
		}
		radioGroup = (RadioGroup) findViewById(R.id.project_tab_group);
		// Each check swaps the list view to the matching type's list.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rbtn_list_bottom_chi:
							listTopics(topics_chi);
							break;
						case R.id.rbtn_list_bottom_kan:
							listTopics(topics_kan);
							break;
						case R.id.rbtn_list_bottom_gou:
							listTopics(topics_gou);
							break;
						case R.id.rbtn_list_bottom_wan:
							listTopics(topics_wan);
							break;
						case R.id.rbtn_list_bottom_all:
							listTopics(topics_all);
							break;
						}
					}
				});
		// Matches by suffix, so any value ending in a type name selects that tab; a value matching
		// none leaves the list empty and no tab checked. setChecked fires the listener when the
		// button was not already checked, so listTopics can run twice with the same list.
		if (topics_type.endsWith("chi")) {
			listTopics(topics_chi);
			rbtn_list_bottom_chi.setChecked(true);
		} else if (topics_type.endsWith("wan")) {
			listTopics(topics_wan);
			rbtn_list_bottom_wan.setChecked(true);
		} else if (topics_type.endsWith("gou")) {
			rbtn_list_bottom_gou.setChecked(true);
			listTopics(topics_gou);
		} else if (topics_type.endsWith("kan")) {
			listTopics(topics_kan);
			rbtn_list_bottom_kan.setChecked(true);
		} else if (topics_type.endsWith("all")) {
			listTopics(topics_all);
			rbtn_list_bottom_all.setChecked(true);
		}
	}

	/**
	 * Builds a new adapter and click listener on each call; the listener captures the list it was
	 * given, so positions index into the list currently shown.
	 */
	private void listTopics(final List<Topics> topics) {
		moreTopicAdapter = new ListViewMoreTopicAdapter(this, topics);
		lv_more.setAdapter(moreTopicAdapter);
		lv_more.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped topic's id and type are kept in fields.
				topicid = topics.get(position).getTopicid().toString();
				topictype = topics.get(position).getType();
				DialogFactory.showRequestDialog(TopicMoreListActivity.this);
				// The request dialog shown above is hidden in both onFailure and OnSuccess.
				YWDAPI.Get("/topic/get")
				.setBelong("bwg")
				.setTag("get_topic")
				.addParam("topicid", topicid)
				.setCallback(TopicMoreListActivity.this)
				.execute();
			}
		});
	}
	
	/**
	 * Accepts a reply whose "error" string is "false" and whose "topic" string holds the topic
	 * object; on success it fills contents and sets requ_type to 1, and otherwise, including on
	 * any JSON error, it returns false.
	 */
	private boolean gettopic(String results) {
		boolean flag = false;
		try {
			JSONObject jo = new JSONObject(results);
			if (jo.getString("error").equals("false")) {
				String result = jo.getString("topic");
				JSONObject json_result = new JSONObject(result);
				contents = new TopicDetail(json_result.getString("topicid"),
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
				flag = true;
				requ_type = 1;
			} else {
				flag = false;
			}
		} catch (JSONException e) {
		}
		return flag;
	}

	@Override
	public void onFailure(String errorCode, int httpCode, Request request) {
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		// Only the get_topic reply can open the detail screen; a reply the parser rejects posts
		// message 2, and the dialog is hidden for every reply.
		if (request.getTag() == "get_topic") {
			if (JSONContents.gettopic(json.toString())) {
				Intent intent = new Intent(this,
						TeSeDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				handler.sendMessage(handler.obtainMessage(2));
			}
		}
		DialogFactory.hideRequestDialog();
	}
	
	/**
	 * Runs on the main looper: 1 shows a network error toast, 2 a data error toast and 0 does
	 * nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;

			case 1:

				Toast.makeText(TopicMoreListActivity.this.getApplicationContext(),
						"网络不给力!", Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(TopicMoreListActivity.this.getApplicationContext(),
						"数据错误!", Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};
}
