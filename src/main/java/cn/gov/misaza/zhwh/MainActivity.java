/*
 * Fetches a category list from "/categorys" when the host activity is created and shows it in a
 * list view. Network callbacks post message codes to a Handler, and the handler does the view work
 * and the toasts. Tapping a row opens a screen chosen by the category name. For "方言" the tap
 * instead fetches that category's articles and opens the first one. The list field is replaced by
 * each category response, and the click listener reads whatever it holds at tap time.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.belnotro.adapter.ListAdapter;
import com.belnotro.bean.CommonBean;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Fragment implements YWDAPI.RequestCallback {
	private ListView lv_list;
	/**
	 * Category rows keyed by "categoryid" and "name"; OnSuccess replaces the whole list rather
	 * than filling it.
	 */
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private List<CommonBean> list_common = new ArrayList<CommonBean>();
	private ListAdapter listAdapter;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Once the screen has closed there is nothing to draw on or to show a message over.
			if (getActivity() == null) {
				return;
			}
			// Code 1 means categories arrived, 2 means an empty category list, and 3 means a
			// failed request or an empty article list.
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				Toast.makeText(getActivity(), "网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getActivity(), "暂无数据!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent before lv_list is looked up; the list view is only used later, when
		// message 1 runs initView.
		YWDAPI.Get("/categorys").setTag("get_categorys").setBelong("zhwh")
				.setCallback(this).execute();

		lv_list = (ListView) getView().findViewById(R.id.lv_list);
	}

	/**
	 * 加载视图
	 */
	private void initView() {
		// A new adapter is built over the list field as it stands when message 1 is handled.
		listAdapter = new ListAdapter(getActivity(), list);
		lv_list.setAdapter(listAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("categoryid", list.get(position)
						.get("categoryid").toString());
				setBundle.putString("name", list.get(position).get("name")
						.toString());
				// "名人" opens MinRenActivity, "方言" fetches articles below, and any other name opens
				// ListActivity; all three share the same bundle.
				if (list.get(position).get("name").toString().equals("名人")) {
					Intent intent = new Intent(getActivity(), MinRenActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				} else if (list.get(position).get("name").toString()
						.equals("方言")) {
					// The dialog stays up until a callback for the "articles" tag hides it.
					DialogFactory.showRequestDialog(getActivity());
					YWDAPI.Get("/articles")
							.setBelong("zhwh")
							.addParam(
									"categoryid",
									list.get(position).get("categoryid")
											.toString()).setTag("articles")
							.setCallback(MainActivity.this).execute();
				} else {
					Intent intent = new Intent(getActivity(), ListActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Any failure, the category request included, shows the code 3 toast; only the "articles"
		// request has a dialog to hide.
		handler.sendMessage(handler.obtainMessage(3));
		if ("articles".equals(request.getTag()))
			DialogFactory.hideRequestDialog();

	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the first article's id is passed, so a category with three articles opens just the
		// first one.
		if (request.getTag() == "articles") {
			list_common = JSONContents.get_common_content(json.toString());
			if (list_common.size() > 0) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_common.get(0).getArticleid());
				
				Intent intent = new Intent(getActivity(), ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			} else
				handler.sendMessage(handler.obtainMessage(3));
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "get_categorys") {
			// Reassigning the field lets the click listener read the rows from this response.
			list = JSONContents.get_list_content(json.toString());
			if (list.size() > 0)
				handler.sendMessage(handler.obtainMessage(1));
			else
				handler.sendMessage(handler.obtainMessage(2));
		}
	}
}
