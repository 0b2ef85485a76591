/*
 * A search screen that sends the typed text to the "/search" API and lists the matching
 * destinations, each opening TestMainActivity when tapped. Past search terms are kept in
 * SharedPreferences as one comma-joined string and shown as a tappable history list while the box
 * is empty. Every request uses this activity as its callback and carries a tag. OnSuccess and
 * onFailure read that tag, update listData, then post a code to the handler, which changes the
 * views. Pull-to-refresh and load-more send the same search again under their own tags, so the
 * results are replaced or appended.
 */
package org.misaza.bwg.ui;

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
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.adapter.ListHistoryAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListSearchDestAdapter;
import org.misaza.bwg.com.belnotro.bean.ListSearchDest;
import org.misaza.bwg.com.belnotro.util.JSONContents;

/**
 * Acts as the API callback and as the pull-to-refresh listener, so all network results and refresh
 * gestures come back to this one instance.
 */
public class SearchActivity extends Activity implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener {
    private YWDApplication app;
    private EditText ed_search;
    private ImageButton btn_back;
    private ImageButton btn_clear;
    private PullToRefreshListLayout refresh_view;
    private ListView lv_event;
    private ListSearchDestAdapter adapter;
    private LinearLayout lin_faile, lin_history;
    /**
     * The rows on screen; OnSuccess either swaps it for a new list or appends to it, and initView
     * hands it to a new adapter.
     */
    private List<ListSearchDest> listData = new ArrayList<>();
    private List<ListSearchDest> moreData = new ArrayList<>();
    /**
     * Set only in onRefresh and onLoadMore, so the handler can end the gesture's animation; it
     * stays null until the user first pulls.
     */
    PullToRefreshListLayout spullToRefreshLayout;
    private ListHeightAdater lv_history;
    /**
     * Parsed history kept for the item click listener, which indexes into it by list position.
     */
    private String[] hisArrays;
    private ListHistoryAdapter adapter_history;
    private TextView tv_history_clear;


    private RelativeLayout rel_search;

    // 获取数据，设置adapter
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come from the callbacks: 0 is failure or no results, 1 is first search
            // results, 2 is refreshed results, 3 is more rows added, 4 is an empty load-more.
            switch (msg.what) {
                case 0:
                    lin_faile.setVisibility(View.VISIBLE);
                    // arg1 says which gesture to finish: 1 for refresh, 2 for load-more, 0 for a
                    // plain search with no animation running.
                    if (msg.arg1 == 1) {
                        spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    } else if (msg.arg1 == 2) {
                        spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    }
                    break;
                case 1:
                    lin_faile.setVisibility(View.GONE);
                    initView();
                    break;
                case 2:
                    initView();
                    lin_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 3:
                    // A load-more can arrive before any adapter exists, so one is built then
                    // instead of being notified.
                    if (adapter == null) {
                        initView();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    lin_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 4:
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_search_bwg);
        app = (YWDApplication) getApplicationContext();
        refresh_view = (PullToRefreshListLayout) this.findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
       btn_back = (ImageButton) this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();

            }
        });

        btn_clear = (ImageButton) this.findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
                getHistory();
            }
        });


        tv_history_clear = (TextView) findViewById(R.id.tv_history_clear);
        tv_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overwriting the key with an empty string makes the next getHistory hide the list
                // and the clear link.
                SharedPreferences sp = getSharedPreferences("history_strs", Activity.MODE_PRIVATE);
                sp.edit().putString("history", "").commit();//保存数组


                lv_history.setVisibility(View.GONE);
                tv_history_clear.setVisibility(View.GONE);
            }
        });

        lv_event = (ListView) this.findViewById(R.id.lv_event);

        lv_history = (ListHeightAdater) this.findViewById(R.id.lv_history);


        ed_search = (EditText) this.findViewById(R.id.ed_search);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards report IME_ACTION_SEND with a null event, while hardware keys
                // send ENTER with an event, so both are accepted.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    lin_history.setVisibility(View.GONE);
                    btn_clear.setVisibility(View.VISIBLE);
                    //保存当前输入
                    Save();

                    // The term is saved before the request, so it shows in the history even if the
                    // search fails.
                    YWDAPI.Get("/search").setTag("get_search").setBelong("bwg").addParam("filter", ed_search.getText().toString()).setCallback(SearchActivity.this).execute();
                    return true;
                }

                return false;
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 动态显示与隐藏btn_clear
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box returns to history mode: the clear button hides, the history
                // reloads, and old results are cleared so they don't show under it.
                if (ed_search.getText().toString().length() == 0) {
                    btn_clear.setVisibility(View.GONE);
                    lin_history.setVisibility(View.VISIBLE);
                    getHistory();
                    if (listData.size() > 0) {
                        listData.clear();
                        adapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Found after the listeners that use it; this works because those listeners only run after
        // onCreate returns.
        lin_history = (LinearLayout) findViewById(R.id.lin_history);
        lin_faile = (LinearLayout) this.findViewById(R.id.lin_faile);

        rel_search = (RelativeLayout) findViewById(R.id.rel_search);
        rel_search.setVisibility(View.VISIBLE);
        lin_history.setVisibility(View.VISIBLE);


        // Runs last because it needs lv_history and tv_history_clear, found above.
        getHistory();
    }

    //历史搜索记录
    private void getHistory() {
        SharedPreferences sp = getSharedPreferences("history_strs", Activity.MODE_PRIVATE);
        String save_history = sp.getString("history", "");

        // Save stores "a,b,c," and split drops the trailing empty piece, giving [a, b, c] with the
        // newest term last.
        hisArrays = save_history.split(",");

        // Visibility depends on the raw string rather than on the array, which is never empty
        // after split.
        if (save_history.equals("")) {
            lv_history.setVisibility(View.GONE);
            tv_history_clear.setVisibility(View.GONE);
        } else {
            lv_history.setVisibility(View.VISIBLE);
            tv_history_clear.setVisibility(View.VISIBLE);
        }

        adapter_history = new ListHistoryAdapter(SearchActivity.this, hisArrays);
        lv_history.setAdapter(adapter_history);

        // The listener is set again on every reload so it reads the hisArrays just parsed.
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                lin_history.setVisibility(View.GONE);
                btn_clear.setVisibility(View.VISIBLE);

                // The list position reads from the end of the array. With [a, b, c], position 0
                // gives c and position 2 gives a.
                ed_search.setText(hisArrays[hisArrays.length - 1 - position]);
                YWDAPI.Get("/search").setTag("get_search").setBelong("bwg").addParam("filter", hisArrays[hisArrays.length - 1 - position]).setCallback(SearchActivity.this).execute();
            }
        });
    }


    //保存
    private void Save() {
        String text = ed_search.getText().toString();
        SharedPreferences sp = getSharedPreferences("history_strs", Activity.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");

        // Any term already stored makes the method return without writing, so each term is stored
        // once and keeps its first place.
        String[] hisArrays = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++) {
            if (hisArrays[i].equals(text)) {
                return;
            }
        }

        // New terms go at the end with a trailing comma, which is why the history list reads the
        // array from the end to show newest first.
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(text + ",");
        sp.edit().putString("history", sb.toString()).commit();//保存数组
    }

    //初始化界面
    private void initView() {
        // The current box text is passed to the adapter along with the rows; a new adapter is
        // built for each fresh result set.
        adapter = new ListSearchDestAdapter(this, listData,ed_search.getText().toString());
        lv_event.setAdapter(adapter);
        // Position indexes listData directly, so the list must hold the same rows the adapter
        // shows.
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's name and id go to TestMainActivity, with type fixed to "dest".
                String destid = listData.get(position).getDestid();

                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", listData.get(position).getName());
                setBundle.putString("dest_id", destid);
                setBundle.putString("type", "dest");
                Intent intent = new Intent(SearchActivity.this, TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);


            }
        });
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        if (request.getTag() == "get_categoryid_events") {
            DialogFactory.hideRequestDialog();
        }
        // Maps the request tag to the handler's arg1, for example "more_categoryid_events" gives 2
        // so the load-more animation is ended; any other tag gives 0.
        int end = "refresh_categoryid_events".equals(request.getTag()) ? 1 : "more_categoryid_events".equals(request.getTag()) ? 2 : 0;
        handler.sendMessage(handler.obtainMessage(0, end, 0));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "get_search") {
            // A plain search replaces the list; no rows posts code 0 with arg1 0, so only the
            // failure layout shows.
            listData = JSONContents.get_search_dest(json.toString());
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(0));
            }
        } else if (request.getTag() == "refresh_categoryid_events") {
            listData = JSONContents.get_search_dest(json.toString());
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(2));
            } else {
                handler.sendMessage(handler.obtainMessage(0, 1, 0));
            }
        } else if (request.getTag() == "more_categoryid_events") {
            // Load-more keeps the rows it has and appends the new page; the code posted depends on
            // the new page alone, so an empty page gives 4 and just ends the animation.
            moreData = JSONContents.get_search_dest(json.toString());
            for (int i = 0; i < moreData.size(); i++) {
                listData.add(moreData.get(i));
            }
            if (moreData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(3));
            } else {
                handler.sendMessage(handler.obtainMessage(4));
            }
        }


    }

    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
        // Both gestures send the current box text as the filter; only the tag differs, and
        // OnSuccess uses it to replace or append.
        spullToRefreshLayout = pullToRefreshLayout;
        YWDAPI.Get("/search").setTag("refresh_categoryid_events").setBelong("bwg").addParam("filter", ed_search.getText().toString()).setCallback(this).execute();

    }

    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
        spullToRefreshLayout = pullToRefreshLayout;
        YWDAPI.Get("/search").setTag("more_categoryid_events").setBelong("bwg").addParam("filter", ed_search.getText().toString()).setCallback(this).execute();

    }


}
