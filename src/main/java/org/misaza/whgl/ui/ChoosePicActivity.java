/*
 * Lets the user tick photos linked to a tag, fetched from a server endpoint, and hands the ticked
 * ones to SetContent's shared new-picture list. The tag id comes from the starting intent's
 * extras. Each request carries a tag: list_stuffs for the first load, refresh_stuffs for pull-down
 * and more_stuffs for pull-up. Its callback rebuilds list_pic and the parallel boolean array
 * checkDelete, then posts a code to the handler for the view work. A row starts ticked when its
 * stuffid is already in SetContent's list, so earlier choices show again, and Save reads the ticks
 * back from the adapter and closes.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.quanotec.pulltorefresh.PullToRefreshListLayout.OnRefreshListener;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.misaza.whgl.com.belnotro.adapter.ChoosePicGridViewAdapter;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.SetContent;
import org.misaza.whgl.com.belnotro.util.YWDAPI;
import org.misaza.whgl.com.belnotro.util.YWDAPI.Request;
import org.misaza.whgl.com.belnotro.util.YWDAPI.RequestCallback;

public class ChoosePicActivity extends Activity implements
		RequestCallback, OnRefreshListener {
	private GridView gridview;
	private TextView tv_save;
	private YWDApplication app;
	private ChoosePicGridViewAdapter gridViewAdapter;
	/**
	 * Parallel to list_pic: checkDelete[i] tells whether row i is ticked, and its length must
	 * match list_pic before the adapter gets it.
	 */
	private boolean[] checkDelete;
	private PullToRefreshListLayout refresh_view;

	private ArrayList<HashMap<String, Object>> list_pic = new ArrayList<HashMap<String, Object>>();
	/**
	 * Holds only the latest load-more page before its rows are appended to list_pic.
	 */
	private ArrayList<HashMap<String, Object>> moreData = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> new_pic = new ArrayList<HashMap<String, Object>>();

	/**
	 * Comma-joined stuffids of the ticked rows, each followed by a comma, e.g. "7,9," for two
	 * rows.
	 */
	private String stuffids = "";
	/**
	 * Request callbacks post these codes so grid updates run on the main thread: 0 failure toast,
	 * 1 first load, 2 refresh done, 3 page appended, 4 no more items, 5 close, 6 refresh failed,
	 * 7 load-more failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "网络不稳定！上传失败！！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				initGridView();
				break;
			case 2:
				gridViewAdapter.checkDelete=checkDelete;
				gridViewAdapter.listData = list_pic;
				gridViewAdapter.notifyDataSetChanged();

				spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 3:
				gridViewAdapter.checkDelete=checkDelete;
				gridViewAdapter.listData = list_pic;
				gridViewAdapter.notifyDataSetChanged();
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 4:
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);

				break;
			case 5:
				finish();
				break;
			case 6:
				spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.FAIL);
				break;
			case 7:
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.FAIL);
				break;
			default:
				break;
			}
		};
	};

	private Bundle getBundle;
	private String tagid = "";
	/**
	 * Set by onRefresh and onLoadMore; handler codes 2, 3, 4, 6 and 7 finish the pull gesture on
	 * it.
	 */
	PullToRefreshListLayout spullToRefreshLayout;
	// 上下拉
	private int start = 0;
	/**
	 * Page size for refresh and load-more; the first load asks for 100 instead.
	 */
	private int count = 50;
	private  ImageButton btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		setContentView(R.layout.activity_choose_pic);
		app = (YWDApplication) getApplicationContext();
		refresh_view = (PullToRefreshListLayout) findViewById(R.id.refresh_view);

		refresh_view.setOnRefreshListener(this);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChoosePicActivity.this.finish();
				ChoosePicActivity.this.overridePendingTransition(
						R.anim.layout_null, R.anim.slide_down_out);
			}
		});
		// The starting intent must carry extras holding "tagid", which every request reads.
		getBundle = getIntent().getExtras();
		gridview = (GridView) findViewById(R.id.gridview);
		tv_save = (TextView) findViewById(R.id.tv_save);

		tv_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetContent.clear_new();
				// Ticks are read from the adapter, which holds the user's toggles, and the loop
				// indexes them by list_pic position.
				checkDelete = gridViewAdapter.getCheckDelete();
				for (int i = 0; i < list_pic.size(); i++) {
					if (checkDelete[i]) {
						new_pic.add(list_pic.get(i));
						stuffids = stuffids
								+ list_pic.get(i).get("stuffid").toString()
								+ ",";
					}
				}
				SetContent.setList_new_pic(new_pic);
				finish();
			}
		});

		// The grid first gets an empty adapter, so it shows nothing until code 1 rebuilds it from
		// the loaded list.
		initGridView();
		// The progress dialog is hidden in both callbacks for the list_stuffs tag.
		DialogFactory.showRequestDialog(this);

		YWDAPI.Get("/api/whhm/hm/stuffs/unintag")
				.setTag("list_stuffs")
				.addParam("tagid",
						getBundle.getString("tagid"))
				.addParam("start", 0)
				.addParam("count", 100).setCallback(this).execute();

	}

	private void initGridView() {
		// Pre-ticks rows by comparing stuffid strings against every entry of SetContent's list,
		// e.g. rows with ids 3, 5, 8 and a saved list holding 5 give {false, true, false}.
		checkDelete = new boolean[list_pic.size()];
		for (int i = 0; i < list_pic.size(); i++) {
			for (int j = 0; j < SetContent.getList_new_pic().size(); j++) {
				if (list_pic.get(i).get("stuffid").toString()
						.equals(SetContent.getList_new_pic().get(j)
								.get("stuffid").toString())) {
					checkDelete[i] = true;
				}
			}
		}
		gridViewAdapter = new ChoosePicGridViewAdapter(this, list_pic,
				checkDelete);
		gridview.setAdapter(gridViewAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, Request request) {
		// Tags are checked one by one rather than as exclusive cases, and every failure ends with
		// code 0 below, so a failed refresh or load-more shows both its failed gesture and the
		// toast.
		if (request.getTag() == "list_stuffs") {
			DialogFactory.hideRequestDialog();
		}
		if (request.getTag() == "refresh_stuffs") {
			handler.sendMessage(handler.obtainMessage(6));
		}
		if (request.getTag() == "more_stuffs") {
			start -= count;
			handler.sendMessage(handler.obtainMessage(7));
		}
		handler.sendMessage(handler.obtainMessage(0));
	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		if (request.getTag() == "list_stuffs") {
			// The whole list is replaced, and code 1 makes initGridView rebuild the adapter and
			// the ticks.
			list_pic = JSONContents.getPicByTags(json.toString(), "new");
			handler.sendMessage(handler.obtainMessage(1));
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "refresh_stuffs") {
			list_pic = JSONContents.getPicByTags(json.toString(), "new");
			// An empty refresh result posts code 0, the failure toast, and then empties the grid.
			if (list_pic.size() > 0) {
				// A refresh rebuilds the ticks only from SetContent's list, so ticks made in the
				// grid since the last save are dropped, unlike load-more, which keeps them.
				checkDelete = new boolean[list_pic.size()];
				for (int i = 0; i < list_pic.size(); i++) {
					for (int j = 0; j < SetContent.getList_new_pic().size(); j++) {
						if (list_pic.get(i).get("stuffid").toString()
								.equals(SetContent.getList_new_pic().get(j)
										.get("stuffid").toString())) {
							checkDelete[i] = true;
						}
					}
				}
				handler.sendMessage(handler.obtainMessage(2));

			} else {
				checkDelete = new boolean[0];
				handler.sendMessage(handler.obtainMessage(0));
				handler.sendMessage(handler.obtainMessage(2));
			}
		} else if (request.getTag() == "more_stuffs") {
			moreData = JSONContents.getPicByTags(json.toString(), "new");
			// New items are appended, then checkDelete is grown over the whole list so its indexes
			// match list_pic: the checks shown are kept and only the new items are pre-checked.
			for (int i = 0; i < moreData.size(); i++) {
				list_pic.add(moreData.get(i));
			}
			if (moreData.size() > 0) {
				checkDelete = Arrays.copyOf(gridViewAdapter.getCheckDelete(), list_pic.size());
				for (int i = list_pic.size() - moreData.size(); i < list_pic.size(); i++) {
					for (int j = 0; j < SetContent.getList_new_pic().size(); j++) {
						if (list_pic.get(i).get("stuffid").toString()
								.equals(SetContent.getList_new_pic().get(j)
										.get("stuffid").toString())) {
							checkDelete[i] = true;
						}
					}
				}
				handler.sendMessage(handler.obtainMessage(3));
			} else {
				// An empty page finishes load-more as succeeded with nothing added.
				handler.sendMessage(handler.obtainMessage(4));
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
		// 下拉刷新操作
		spullToRefreshLayout = pullToRefreshLayout;
		// A refresh asks again from offset 0; load-more goes on from the photos shown.
		start = 0;
		YWDAPI.Get("/api/whhm/hm/stuffs/unintag")
				.setTag("refresh_stuffs")
				.addParam("tagid",
						getBundle.getString("tagid"))
				.addParam("start", start)
				.addParam("count", count).setCallback(this).execute();
	}

	@Override
	public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
		// 加载操作
		start = list_pic.size();
		spullToRefreshLayout = pullToRefreshLayout;
		YWDAPI.Get("/api/whhm/hm/stuffs/unintag")
				.setTag("more_stuffs")
				.addParam("tagid",
						getBundle.getString("tagid"))
				.addParam("start", start)
				.addParam("count", count).setCallback(this).execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the same slide-down exit as the back button.
		overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
	}


}
