/*
 * Lists the guides of one destination and opens the one the user taps. onActivityCreated takes
 * dest_id from the host TestMainActivity, gives both list views to the host, and requests
 * /dest/childs. OnSuccess picks the handling by request tag and parses the raw JSON with the
 * private parsers, which fill listGuides or detail. It then posts a message code to handler, which
 * builds the adapter, shows a toast, or swaps the list for the empty placeholder on the main
 * thread. Tapping a guide requests /guide/get and opens YWDExplainActivity with the parsed
 * GuideDetail. Tapping a topic requests /topic/get and opens TeSeDetailActivity when
 * JSONContents.gettopic accepts the response.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewMoreGuidesAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListViewMoreTopicAdapter;
import org.misaza.bwg.com.belnotro.bean.GuideDetail;
import org.misaza.bwg.com.belnotro.bean.Guides;
import org.misaza.bwg.com.belnotro.bean.Topics;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.JSONContents;

public class YWDFragmentFind extends Fragment implements YWDAPI.RequestCallback {

	private PopupWindow popupwindow;
	private List<Topics> topics_all = new ArrayList<Topics>();// ListView 中显示的数据
	private ImageButton btn_back;
	private YWDApplication app;
	private ListView lv_topic;
	private ListView lv_guides;
	/**
	 * Id of the last tapped topic, sent as the topicid parameter of /topic/get.
	 */
	private String topicid;
	private ListViewMoreTopicAdapter moreTopicAdapter;
	private ListViewMoreGuidesAdapter moreGuidesAdapter;
	private List<Guides> listGuides = new ArrayList<Guides>();
	/**
	 * Set in onActivityCreated; the host activity must be a TestMainActivity, or the cast throws
	 * ClassCastException.
	 */
	private TestMainActivity parentActivity;// 持有一个父类的对象的引用
	private String flag = "topic";
	private String topic = "";
	private LinearLayout lin_no_topic_data;
	private LinearLayout lin_no_guide_data;
	private String dest_id;
	/**
	 * Written by guidedetail and read at once in OnSuccess, so it always holds the most recent
	 * successfully parsed guide.
	 */
	private GuideDetail detail;

	/**
	 * 获取一个Fragment的实例
	 * 
	 * @param address
	 *            地址参数
	 */
	public YWDFragmentFind create(String address) {
		// Returns a new fragment rather than setting up this one. The address is kept in the
		// arguments bundle under "address".
		YWDFragmentFind f = new YWDFragmentFind();
		Bundle b = new Bundle();
		b.putString("address", address);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_find, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Done here because both getActivity() and getView() are non-null by this point.
		app = (YWDApplication) getActivity().getApplicationContext();
		parentActivity = (TestMainActivity) getActivity();
		dest_id = parentActivity.getDest_id();

		lin_no_topic_data = (LinearLayout) getView().findViewById(R.id.lin_no_topic_data);
		lin_no_guide_data = (LinearLayout) getView().findViewById(R.id.lin_no_guide_data);
		// Found in the host activity's layout, not the fragment's view, so the click closes the
		// whole host screen.
		btn_back = (ImageButton) getActivity().findViewById(R.id.btn_find_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		lv_guides = (ListView) getView().findViewById(R.id.lv_guides);
		lv_topic = (ListView) getView().findViewById(R.id.lv_topic);

		// 屏蔽M1不必要的功能
		if (Build.MODEL.equals("m1")) {
			lv_guides.setOverScrollMode(View.OVER_SCROLL_NEVER);
			lv_topic.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		parentActivity.setLv_topic(lv_topic);
		parentActivity.setLv_guides(lv_guides);
		// Guides are shown and both placeholders hidden while the first request is in flight.
		lv_topic.setVisibility(View.GONE);
		lv_guides.setVisibility(View.VISIBLE);
		lin_no_topic_data.setVisibility(View.GONE);
		lin_no_guide_data.setVisibility(View.GONE);
		// The tag "get_childs" routes the reply to getChilds in OnSuccess.
		YWDAPI.Get("/dest/childs").setTag("get_childs").setBelong("bwg").addParam("destid", dest_id).addParam("field", "guide")
				.setCallback(this).execute();
	}

	
	/**
	 * Returns true only when "error" reads as the string "false". In that case listGuides is
	 * replaced by the parsed dest.guides. A missing key throws a JSONException, which is
	 * swallowed; the method then returns false and leaves listGuides as it was.
	 */
	private boolean getChilds(String results) {
		boolean flag = false;
		try {
			JSONObject jo = new JSONObject(results);
			boolean success = jo.getString("error").equals("false");
			if (success) {
				// getString on a nested object returns its JSON text, so it is parsed again here.
				JSONObject childs = new JSONObject(jo.getString("dest"));
				String guides = childs.getString("guides");
				listGuides = DensityUtils.set_guides(guides);
				flag = true;
			}
		} catch (JSONException e) {
		}
		return flag;
	}

	/**
	 * 数据加载显示
	 */
	private void listTopics(final List<Topics> topics) {
		moreTopicAdapter = new ListViewMoreTopicAdapter(getActivity(), topics);
		lv_topic.setAdapter(moreTopicAdapter);

		lv_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter was built from, so row and topic
				// match.
				topicid = topics.get(position).getTopicid().toString();
				// The dialog is hidden at the end of OnSuccess or in onFailure.
				DialogFactory.showRequestDialog(getActivity());
				YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg").addParam("topicid", topicid).setCallback(YWDFragmentFind.this).execute();
			}
		});

	}

	/**
	 * 数据加载显示
	 */
	private void listGuides() {
		try {
			moreGuidesAdapter = new ListViewMoreGuidesAdapter(getActivity(), listGuides);
			lv_guides.setAdapter(moreGuidesAdapter);
			lv_guides.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String guideid = listGuides.get(position).getGuideid();
					DialogFactory.showRequestDialog(getActivity());
					YWDAPI.Get("/guide/get").setTag("get_guide").setBelong("bwg").addParam("guideid", guideid).setCallback(YWDFragmentFind.this).execute();
				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getBoolean accepts a JSON boolean or the strings "true"/"false". All ten guide fields must
	 * be present; any missing one throws a JSONException, which is swallowed, so the result is
	 * false and detail stays as it was.
	 */
	private boolean guidedetail(String requests) {
		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(requests);
			boolean error = jsonObject.getBoolean("error");
			if (error == false) {
				JSONObject result = new JSONObject(jsonObject.getString("guide"));
				String guideid = result.getString("guideid");
				String title = result.getString("title");
				String summary = result.getString("summary");
				String cover  = result.getString("cover");
				String content = result.getString("content");
				String dests = result.getString("dests");
				String photogroups = result.getString("photogroups");
				String photo_count = result.getString("photo_count");
				String videos = result.getString("videos");
				String audios = result.getString("audios");
				detail = new GuideDetail(guideid,title,summary,cover,content,dests,photogroups,photo_count,videos,audios);
				flag = true;
			} else {
				flag = false;
			}
		} catch (JSONException e) {
		}
		return flag;
	}
	/**
	 * Same as getChilds, except that "guides" is read from the top level of the reply and "error"
	 * is parsed as a boolean.
	 */
	private boolean module(String results) {
		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(results);
			boolean error = jsonObject.getBoolean("error");
			if (error == false) {
				String result = jsonObject.getString("guides");
				listGuides = DensityUtils.set_guides(result);
				flag = true;
			} else {
				flag = false;
			}
		} catch (JSONException e) {
		}
		return flag;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Code 1 makes the handler show the "网络不给力!" toast.
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// A reply that arrives after the fragment is detached only clears the dialog, because
		// there is no activity to start screens from or toast on.
		if (getActivity() == null) {
			DialogFactory.hideRequestDialog();
			return;
		}
		if (request.getTag() == "get_topic") {
			if (JSONContents.gettopic(json.toString())) {
				
			Intent intent = new Intent(getActivity(), TeSeDetailActivity.class);
			// NEW_TASK lets the detail screen start as the root of a new task if no task fits.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
			
		}
		if (request.getTag() == "guide_list") {
			if (this.module(json.toString())) {
				
				handler.sendMessage(handler.obtainMessage(3));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
		if (request.getTag() == "get_guide") {
			if (this.guidedetail(json.toString())) {
				Bundle setBundle = new Bundle();
				// YWDExplainActivity reads the guide back from its extras under "detail".
				setBundle.putSerializable("detail", detail);
				Intent intent = new Intent(getActivity(), YWDExplainActivity.class);
				intent.putExtras(setBundle);
				getActivity().startActivity(intent);
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_childs") {
			if (this.getChilds(json.toString())) {
				Log.i("sssss", "进来" + request.getTag());
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
				DialogFactory.hideRequestDialog();
			}
		}
		// Each success path ends here, including tags that match no branch, so the dialog never
		// stays up after a reply.
		DialogFactory.hideRequestDialog();
	}
	/**
	 * Runs on the thread that created the fragment. It returns early when the fragment has been
	 * detached before the message is handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				break;
			case 1:
				Toast.makeText(getActivity().getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				listGuides();
				break;
			case 3:
				// Chooses between the list and the placeholder. For example, zero guides hides
				// both lists and shows lin_no_guide_data.
				if (listGuides.size() > 0) {
					listGuides();
					lv_topic.setVisibility(View.GONE);
					lv_guides.setVisibility(View.VISIBLE);
					lin_no_topic_data.setVisibility(View.GONE);
					lin_no_guide_data.setVisibility(View.GONE);
				} else {
					lv_topic.setVisibility(View.GONE);
					lv_guides.setVisibility(View.GONE);
					lin_no_topic_data.setVisibility(View.GONE);
					lin_no_guide_data.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
}
