/*
 * Shows a paged, pull-to-refresh list of notices fetched from "/api/hm/notices" and opens a
 * notice's detail screen on tap. onActivityCreated sends the first request, onRefresh restarts
 * from offset 0 and onLoadMore continues from the current offset. Each request carries a tag that
 * OnSuccess and onFailure use to pick a handler code. The handler then builds or updates the
 * adapter, toggles the lin_not_in_ningbo placeholder and ends the refresh layout's animation. The
 * start offset and listData are shared by all three request paths.
 */
package org.misaza.whgl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.belnotro.adapter.ListNoticeAdapter;
import org.misaza.whgl.com.belnotro.bean.NoticeBean;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class NoticeActivity extends Fragment implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener{

	private ListView listView;
	ListNoticeAdapter adater;
	private NoticeBean listeventbean;
	private LinearLayout lin_not_in_ningbo;
	private TextView tv_all;
	private YWDApplication app;
	private boolean first=true;
	/**
	 * The list the adapter shows. The "notices" response replaces it, handler case 2 replaces it
	 * with refreshed rows, and case 3 appends a further page to it.
	 */
	private List<NoticeBean> listData = new ArrayList<NoticeBean>();
	private List<NoticeBean> moreData = new ArrayList<NoticeBean>();
	private PullToRefreshListLayout refresh_view;
	/**
	 * Offset sent as "start" and advanced by each non-empty response's recordCount. Example: the
	 * first page reports 10, so start becomes 10; load-more then sends 10 and, on another 10,
	 * start becomes 20; a refresh resets it to 0 before adding.
	 */
	private int start = 0;
	private boolean isread[];
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_notice_whgl, container, false);
    }
	
	
	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// The cast requires the application class to be YWDApplication.
		app = (YWDApplication) getActivity().getApplicationContext();
		lin_not_in_ningbo=(LinearLayout) getView().findViewById(R.id.lin_not_in_ningbo);
		refresh_view = (PullToRefreshListLayout) getView().findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(this);
		listView = (ListView) getView().findViewById(R.id.lv_notice);
		// The dialog is hidden by either the "notices" branch of OnSuccess or by onFailure.
		DialogFactory.showRequestDialog(getActivity());
		YWDAPI.Get("/api/hm/notices").setTag("notices").addParam("start", start).addParam("type", "").setCallback(NoticeActivity.this).execute();
    }
	
	/**
	 * Creates the adapter over the current listData object. Because the adapter keeps that
	 * reference, later code that replaces listData must also assign adater.listData.
	 */
	private void listNotice() {
		adater = new ListNoticeAdapter(getActivity(), listData);
		listView.setAdapter(adater);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle setBundle = new Bundle();
				// The detail screen reads this id back under the same "noticeid" key.
				setBundle.putString("noticeid", listData.get(position).getNoticeid());
				Intent intent = new Intent(
						getActivity(), NoticeDetailActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
				// Marks the row read only in local data, right after launching the detail screen,
				// so the list redraws it as read on return.
				listData.get(position).setIs_read("true");
				adater.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Codes: 0 shows the empty placeholder, 1 builds the adapter, 2 ends a refresh, 3 and 5 end a
	 * load-more with data, 4 ends a load-more with nothing, 6 ends a refresh with the result in
	 * arg1. Case 5 needs case 1 to have run first, because adater is only created in listNotice;
	 * cases 2 and 3 call listNotice themselves when it has not run.
	 */
	private Handler handler = new Handler() {
		// Created in a field initializer with no looper argument, so messages are handled on the
		// thread that constructed the fragment, not on the request callback's thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lin_not_in_ningbo.setVisibility(View.VISIBLE);
				break;
			case 1:
				listNotice();
				lin_not_in_ningbo.setVisibility(View.GONE);
				break;
			case 2:
				listData = (List<NoticeBean>) msg.obj;
				if (adater == null) listNotice();
				// The refreshed list from msg.obj replaces listData, so the adapter's reference is
				// swapped before notifying.
				adater.listData = listData;
				adater.notifyDataSetChanged();
				lin_not_in_ningbo.setVisibility(View.GONE);
				spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 3:
				// Appends to the existing list, so earlier pages stay visible below the new rows.
				listData.addAll((List<NoticeBean>) msg.obj);
				if (adater == null) listNotice();
				adater.listData = listData;
				adater.notifyDataSetChanged();
				lin_not_in_ningbo.setVisibility(View.GONE);
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 4:
				// FAIL covers both an empty load-more page and a failed load-more request.
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.FAIL);
				break;
			case 5:
				adater.listData = listData;
				adater.notifyDataSetChanged();
				lin_not_in_ningbo.setVisibility(View.GONE);
				spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
				break;
			case 6:
				// arg1 carries either SUCCEED or FAIL, chosen by the callback that posted code 6.
				spullToRefreshLayout.refreshFinish(msg.arg1);
				break;
			}
		}
	};


	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// The placeholder is shown for every failure, whatever the tag, before the tag-specific
		// finish call.
		handler.sendMessage(handler.obtainMessage(0));
		if (request.getTag() == "refresh_notices") {
			handler.sendMessage(handler.obtainMessage(6, PullToRefreshListLayout.FAIL, 0));
		} else if (request.getTag() == "more_notices") {
			handler.sendMessage(handler.obtainMessage(4));
		}
		DialogFactory.hideRequestDialog();
		Log.e("TAG", "onFailure: 失败显示");
	}
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "notices") {

			listData = JSONContents.get_notice(json.toString());
			Log.e("TAG", "OnSuccess: 成功显示");
			if (listData.size() > 0) {
				start += json.get("recordCount").getAsInt();
				handler.sendMessage(handler.obtainMessage(1));
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
			// Only this branch hides the dialog, because only the initial request shows one.
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "refresh_notices") {

			List<NoticeBean> refreshData = JSONContents.get_notice(json.toString());
			if (refreshData.size() > 0) {
				// onRefresh reset start to 0, so after a refresh start equals this response's
				// recordCount.
				start += json.get("recordCount").getAsInt();
				handler.sendMessage(handler.obtainMessage(2, refreshData));
			} else {
				// An empty refresh keeps the old list data, shows the placeholder and still ends
				// the refresh as SUCCEED.
				handler.sendMessage(handler.obtainMessage(0));
				handler.sendMessage(handler.obtainMessage(6, PullToRefreshListLayout.SUCCEED, 0));
			}
		} else if (request.getTag() == "more_notices") {

			// Load-more hands its rows to case 3, which appends them to listData on the main thread.
			moreData = JSONContents.get_notice(json.toString());
			if (moreData.size() > 0) {
				start += json.get("recordCount").getAsInt();
				handler.sendMessage(handler.obtainMessage(3, moreData));
			} else {
				handler.sendMessage(handler.obtainMessage(4));
			}
		}
	}

	/**
	 * Set by onRefresh and onLoadMore. Handler codes 2 to 6 use it, so those codes only work after
	 * one of these callbacks has run.
	 */
	PullToRefreshListLayout spullToRefreshLayout;
	@Override
	public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
		spullToRefreshLayout = pullToRefreshLayout;
		// Reset before the request so that the refreshed page starts from the first record.
		start = 0;
		YWDAPI.Get("/api/hm/notices")
				.setTag("refresh_notices")
				.addParam("start", start)
				.addParam("type", "").setCallback(this).execute();
	}

	@Override
	public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
		spullToRefreshLayout = pullToRefreshLayout;
		// Sends the current offset without resetting it, so this page follows the rows already
		// loaded.
		YWDAPI.Get("/api/hm/notices")
				.setTag("more_notices")
				.addParam("start", start)
				.addParam("type", "").setCallback(this).execute();
	}
}
