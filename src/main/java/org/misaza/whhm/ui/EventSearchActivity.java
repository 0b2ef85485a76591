/*
 * Shows a list of events from the "/events" endpoint in one of two modes, chosen by the "type"
 * extra: free-text search with a saved history of terms, or browsing by category with a horizontal
 * category strip and pull-to-refresh paging. Each request goes through YWDAPI with a tag.
 * OnSuccess and onFailure branch on that tag, replace or extend listData, and post a code to the
 * handler, which rebuilds the list or finishes the pull layout. Search history is one comma-joined
 * string stored under "history" in the "history_strs" preferences. Paging relies on start and
 * count, which onRefresh, onLoadMore and onFailure all change.
 */
package org.misaza.whhm.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.whhm.com.belnotro.adapter.ListEventAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListHistoryAdapter;
import org.misaza.whhm.com.belnotro.adapter.ListTypeAdapter;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;

public class EventSearchActivity extends Activity implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener{

	private YWDApplication app;
	private ImageButton btn_back, btn_clear;
	private TextView tv_history_clear;
	private LinearLayout lin_type, lin_faile, lin_history;
	private ListView lv_event;
	private ListEventAdapter adapter;
	/**
	 * Rows shown by lv_event. Fresh loads replace this reference in the callbacks and load-more
	 * appends to it, so initView must build its adapter over whatever list the field holds at that
	 * moment.
	 */
	private List<ListEventBean> listData = new ArrayList<ListEventBean>();
	/**
	 * Holds only the latest page returned by a load-more request, before its items are copied into
	 * listData.
	 */
	private List<ListEventBean> moreData = new ArrayList<ListEventBean>();
	private HorizontalListView lv_type;
	private ListTypeAdapter type_adapter;
	private ArrayList<HashMap<String, Object>> listType = new ArrayList<HashMap<String, Object>>();
	/**
	 * Category being browsed. It comes from the extras and then from taps on the category strip,
	 * and is sent with every category, refresh and load-more request.
	 */
	private String categoryid = "";
	private Bundle getBundle;
	private PullToRefreshListLayout refresh_view;
	private SharePreferenceUtil util;
	private EditText ed_search;
	private List<String> history = new ArrayList<String>();
	private ListHistoryAdapter adapter_history;
	/**
	 * Terms split from the stored history string in saved order. The item click handler maps list
	 * position p to element length - 1 - p.
	 */
	private String[] hisArrays;
	private ListHeightAdater lv_history;
	private RelativeLayout rel_search;
	private String load_type = "dns";
	/**
	 * Index of the current category in listType, used to scroll the strip. It starts at -1 and
	 * initType changes it only when an entry matches categoryid.
	 */
	private int posit = -1;
	
	/**
	 * Network callbacks only post message codes here. Views are changed on the thread that owns
	 * this Handler: 0 failure, 1 new result list, 2 refresh done, 3 more loaded, 4 no more data, 5
	 * categories ready, 6 refresh ended with the status in arg1, 7 load-more failed.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				//失败
				lin_faile.setVisibility(View.VISIBLE);
				initView();
				break;
			case 1:
				//请求成功
				lin_faile.setVisibility(View.GONE);
				initView();
				break;
			case 2:
				//刷新成功
				initView();
				lin_faile.setVisibility(View.GONE);
				spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 3:
				//上拉加载更多
				adapter.notifyDataSetChanged();
				lin_faile.setVisibility(View.GONE);
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 4:
				//没有更多数据
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 5:
				initType();
				break;
			case 6:
				spullToRefreshLayout.refreshFinish(msg.arg1);
				break;
			case 7:
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.FAIL);
				break;
			}
		}
	};
	/**
	 * Offset of the next page, with count as the page size. After two load-mores start is 30; a
	 * failed load-more subtracts count, so a retry asks for the same offset again.
	 */
	private int start = 0;
	private int count = 15;

	/**
	 * Assigned in onRefresh and onLoadMore before their requests go out, so handler codes 2, 3, 4,
	 * 6 and 7, which only follow refresh or load-more tags, act on the layout that started them.
	 */
	PullToRefreshListLayout spullToRefreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; called after content is added, the
		// platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_event_search_whhm);
		app = (YWDApplication)getApplicationContext();
		getBundle = this.getIntent().getExtras();
		util = new SharePreferenceUtil(this, "saveUser");
		refresh_view = (PullToRefreshListLayout) findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(this);
		btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventSearchActivity.this.finish();
			}
		});
		btn_clear = (ImageButton)findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//清空输入框内容，显示历史记录
				ed_search.setText("");
				getHistory();
			}
		});
		tv_history_clear = (TextView)findViewById(R.id.tv_history_clear);
		tv_history_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//清空历史
				SharedPreferences sp = getSharedPreferences("history_strs", Activity.MODE_PRIVATE);
				// Writing an empty string counts as clearing, because getHistory hides the list
				// when the stored value equals "".
				sp.edit().putString("history", "").commit();
				lv_history.setVisibility(View.GONE);
				tv_history_clear.setVisibility(View.GONE);
			}
		});
		lv_event = (ListView)findViewById(R.id.lv_event);
		lv_history = (ListHeightAdater)findViewById(R.id.lv_history);
		lv_type = (HorizontalListView)findViewById(R.id.lv_type);
		ed_search = (EditText)findViewById(R.id.ed_search);
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Runs a search on the keyboard's send action or a hardware Enter key. Returning
                // true consumes the event; any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                	lin_history.setVisibility(View.GONE);
    				btn_clear.setVisibility(View.VISIBLE);
    				// The term is saved before the request is sent, so it enters history even if
    				// the search fails.
    				Save();
                	YWDAPI.Get("/events")
            		.setTag("get_events")
            		.setBelong("whhm")
            		.addParam("filter", ed_search.getText().toString())
	        		.addParam("start", 0)
	        		.addParam("count", "30")
	        		.setCallback(EventSearchActivity.this).execute();
                    return true;
                }
                return false;
            }
        });
		ed_search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the box switches back to the history view and drops any results still
				// shown, refreshing the adapter only when there is something to clear.
				if (ed_search.getText().toString().length() == 0) {
					btn_clear.setVisibility(View.GONE);
					lin_history.setVisibility(View.VISIBLE);
					getHistory();
					if(listData.size() > 0){
						listData.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		lin_type = (LinearLayout)findViewById(R.id.lin_type);
		lin_history = (LinearLayout)findViewById(R.id.lin_history);
		lin_faile = (LinearLayout)findViewById(R.id.lin_faile);
		rel_search = (RelativeLayout)findViewById(R.id.rel_search);
		// Any "type" value other than "search" means category mode, which then needs a
		// "categoryid" extra. HomePageActivity sends "search" or "type".
		if(getBundle.getString("type").equals("search")){
			rel_search.setVisibility(View.VISIBLE);
			lin_type.setVisibility(View.GONE);
			lin_history.setVisibility(View.VISIBLE);
			getHistory();
		}else{
			categoryid = getBundle.getString("categoryid");
			//显示dialog
			DialogFactory.showRequestDialog(EventSearchActivity.this);
			//请求活动类型列表
			YWDAPI.Get("/event/categorys")
	    	.setTag("get_categorys")
	    	.setBelong("whhm")
	    	.setCallback(EventSearchActivity.this).execute();
			YWDAPI.Get("/events")
			    	.setTag("get_categoryid_events")
			    	.setBelong("whhm")
			    	.addParam("categoryid", categoryid)
			    	.addParam("start", start)
			    	.addParam("count", count)
			    	.setCallback(EventSearchActivity.this).execute();
			
			rel_search.setVisibility(View.GONE);
			lin_type.setVisibility(View.VISIBLE);
			lin_history.setVisibility(View.GONE);
		}
	}
	
	private void getHistory() {
		//获取历史记录
		SharedPreferences sp = getSharedPreferences("history_strs", Activity.MODE_PRIVATE);
		String save_history = sp.getString("history", "");
		// Save appends a trailing comma, and Java's split drops trailing empty strings, so "a,b,"
		// gives ["a","b"]. An empty store gives [""], one empty element, which is why the next
		// check hides the list.
		hisArrays = save_history.split(",");
		if(save_history.equals("")){
			lv_history.setVisibility(View.GONE);
			tv_history_clear.setVisibility(View.GONE);
		}else{
			lv_history.setVisibility(View.VISIBLE);
			tv_history_clear.setVisibility(View.VISIBLE);
		}
		// The adapter is rebuilt over the new array on every call, so it always reflects the
		// latest stored string.
		adapter_history = new ListHistoryAdapter(EventSearchActivity.this, hisArrays);
		lv_history.setAdapter(adapter_history);
		//设置历史记录监听事件
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			//setOnItemClickListener为listview的点击事件，从0开始计数 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lin_history.setVisibility(View.GONE);
				btn_clear.setVisibility(View.VISIBLE);
				// With stored terms ["a","b","c"], tapping position 0 picks index 2, "c", both for
				// the text box and for the filter parameter.
				ed_search.setText(hisArrays[hisArrays.length - 1 - position]);
				YWDAPI.Get("/events")
        		.setTag("get_events")
        		.setBelong("whhm")
        		.addParam("filter", hisArrays[hisArrays.length - 1 - position])
        		.addParam("start", 0)
        		.addParam("count", 50)
        		.setCallback(EventSearchActivity.this).execute();
			}
		});
	}
	
	/**
	 * Adds the current text to history unless an exact match is already stored. Stored "a," plus
	 * the term "b" becomes "a,b,".
	 */
	private void Save() {
		String text = ed_search.getText().toString();
		SharedPreferences sp = getSharedPreferences("history_strs", Activity.MODE_PRIVATE);
		String save_Str = sp.getString("history", "");
		String[] hisArrays = save_Str.split(",");
		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].equals(text)) {
				return;
			}
		}
		// 遍历完毕后没有发现相同的值
		StringBuilder sb = new StringBuilder(save_Str);
		sb.append(text + ",");// 保留原来的，再把新的填加上去
		sp.edit().putString("history", sb.toString()).commit();
	}
	
	private void initView() {
		// A new adapter is built on each call instead of notifying the old one, because the
		// callbacks may have replaced listData with a different list object.
		adapter = new ListEventAdapter(EventSearchActivity.this, listData);
		lv_event.setAdapter(adapter);
		
		lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(EventSearchActivity.this, MainActivity.class);
				Bundle setBundle = new Bundle();
        		// The tapped bean's eventid and need_signup are read from listData at click time
        		// and passed to MainActivity.
        		setBundle.putString("eventid", listData.get(position).getEventid());
        		setBundle.putString("need_signup", listData.get(position).getNeed_signup());
        		intent.putExtras(setBundle);
        		startActivity(intent);
			}
    	});
	}
	
	private void initType(){
		// Linear scan over the categories; if several entries share the id, the last match sets
		// posit.
		for (int i = 0; i < listType.size(); i++) {
			if(listType.get(i).get("categoryid").toString().equals(categoryid)){
				posit = i;
			}
		}
		//活动类型
		type_adapter = new ListTypeAdapter(EventSearchActivity.this, listType, categoryid);
		lv_type.setAdapter(type_adapter);
		lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//显示dialog
				DialogFactory.showRequestDialog(EventSearchActivity.this);
				// Picking a category restarts paging at offset 0 and reloads the first page for
				// the new id.
				start = 0;
				categoryid = listType.get(position).get("categoryid").toString();
				type_adapter.setSelect(categoryid);
				YWDAPI.Get("/events")
		    	.setTag("get_categoryid_events")
		    	.setBelong("whhm")
		    	.addParam("categoryid", categoryid)
		    	.addParam("start", start)
		    	.addParam("count", count)
		    	.setCallback(EventSearchActivity.this).execute();
				type_adapter.notifyDataSetChanged();
			}
		});
		
		// Scrolls by posit times 100, for example 300 when the current category sits at index 3.
		lv_type.scrollTo(posit * 100);
	}
	
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Failures are routed by request tag. Code 0, sent last, shows the failure panel and
		// rebuilds the list for every tag.
		if(request.getTag() == "get_categoryid_events"){
			DialogFactory.hideRequestDialog();
		}
		if(request.getTag() == "more_categoryid_events"){
			// Rolls back the advance made in onLoadMore, for example from 30 to 15, so the next
			// pull retries the same page.
			start -= count;
			handler.sendMessage(handler.obtainMessage(7));
		}else if(request.getTag() == "refresh_categoryid_events"){
			handler.sendMessage(handler.obtainMessage(6, PullToRefreshListLayout.FAIL, 0));
		}
		handler.sendMessage(handler.obtainMessage(0));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
    	//所有活动
        if(request.getTag() == "get_events"){
        	listData = JSONContents.get_list_event(json.toString());
        	if(listData.size() > 0){
        		handler.sendMessage(handler.obtainMessage(1));
        	}else{
        		handler.sendMessage(handler.obtainMessage(0));
        	}
    	//类型活动
        }else if(request.getTag() == "get_categoryid_events"){
        	listData = JSONContents.get_list_event(json.toString());
        	if(listData.size() > 0){
        		handler.sendMessage(handler.obtainMessage(1));
        	}else{
        		handler.sendMessage(handler.obtainMessage(0));
        	}
        	DialogFactory.hideRequestDialog();
        }else if(request.getTag() == "get_categorys"){
        	// The new category list replaces the old one, and code 5 runs initType to bind it to
        	// the strip.
        	listType = JSONContents.get_type(json.toString());
        	if(listType.size() > 0){
        		handler.sendMessage(handler.obtainMessage(5));
        	}else{
        		handler.sendMessage(handler.obtainMessage(0));
        	}
        }else if(request.getTag() == "refresh_categoryid_events"){
        	listData = JSONContents.get_list_event(json.toString());
        	if(listData.size() > 0){
        		handler.sendMessage(handler.obtainMessage(2));
        	}else{
        		// An empty refresh shows the failure panel but still ends the pull with the
        		// succeeded status passed in arg1.
        		handler.sendMessage(handler.obtainMessage(0));
        		handler.sendMessage(handler.obtainMessage(6, PullToRefreshListLayout.SUCCEED, 0));
        	}
        }else if(request.getTag() == "more_categoryid_events"){
        	moreData = JSONContents.get_list_event(json.toString());
        	// Each item of the page is appended to listData. Code 3 redraws the list; code 4 ends
        	// the load-more with nothing added.
        	for (int i = 0; i < moreData.size(); i++) {
        		listData.add(moreData.get(i));
			}
        	if(moreData.size() > 0){
        		handler.sendMessage(handler.obtainMessage(3));
        	}else{
        		handler.sendMessage(handler.obtainMessage(4));
        	}
        }
	}
	
	@Override
	public void onRefresh(final PullToRefreshListLayout pullToRefreshLayout) {
		// A refresh always goes back to the first page.
		start = 0;
		spullToRefreshLayout = pullToRefreshLayout;
		if(!getBundle.getString("type").equals("search")){
	        //刷新类型活动列表
	        YWDAPI.Get("/events")
				    	.setTag("refresh_categoryid_events")
				    	.setBelong("whhm")
				    	.addParam("categoryid", categoryid)
				    	.addParam("start", start)
				    	.addParam("count", count)
				    	.setCallback(EventSearchActivity.this).execute();
		}else{
			//下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
	
	@Override
	public void onLoadMore(final PullToRefreshListLayout pullToRefreshLayout) {
		// Advances the offset before the request, for example 0 to 15; onFailure undoes this if
		// the request fails.
		start += count;
		spullToRefreshLayout = pullToRefreshLayout;
		if(!getBundle.getString("type").equals("search")){
	        YWDAPI.Get("/events")
				    	.setTag("more_categoryid_events")
				    	.setBelong("whhm")
				    	.addParam("categoryid", categoryid)
				    	.addParam("start", start)
				    	.addParam("count", count)
				    	.setCallback(EventSearchActivity.this).execute();
		}else{
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
