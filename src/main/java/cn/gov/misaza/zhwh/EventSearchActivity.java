/*
 * Searches articles by keyword and keeps a comma-separated search history in the "history_strs"
 * preferences. Pressing send or Enter, or tapping a history entry, sends a GET to /articles/search
 * tagged "get_events" with the term as filter, start 0 and count 30. OnSuccess parses the reply
 * into listData and posts message 1 (results) or 0 (none) to the handler. The handler toggles the
 * failure layout and rebuilds the result adapter through initView. Emptying the search box shows
 * the history again and clears old results, and tapping a result opens ArticleActivity with its
 * articleid.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.google.gson.JsonObject;
import com.belnotro.adapter.ListEventAdapter;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.adapter.ListSearchHistoryAdapter;
import com.belnotro.bean.ListEventBean;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventSearchActivity extends Activity implements YWDAPI.RequestCallback{
    private ImageButton btn_back,btn_clear;
    private TextView tv_history_clear;
    private List<ListEventBean> listData = new ArrayList<ListEventBean>();
    private ListEventAdapter apapter;
    private ListSearchHistoryAdapter adapter_history;
    private ArrayList<HashMap<String, Object>> listType = new ArrayList<HashMap<String, Object>>();
    private ListView lv_event;
    private ListHeightAdater lv_history;
    private String categoryid="";
    private EditText ed_search;
    private LinearLayout lin_history,lin_faile;
    private RelativeLayout rel_search;
    private String word="";
    /**
     * Filled by getHistory and read later by the history click listener, so a click uses whatever
     * history was loaded most recently.
     */
    private String[] hisArrays;
    private SharePreferenceUtil util;
    private YWDApplication app;
    private Bundle getBundle;
    /**
     * Created on the main thread, so its messages run there: 0 shows the no-results layout, 1
     * hides it, and both rebuild the result list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lin_faile.setVisibility( View.VISIBLE);
                    initView();
                    break;
                case 1:
                    lin_faile.setVisibility( View.GONE);
                    initView();
                    break;
            }
        }
    };
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_search);
        app=(YWDApplication) this.getApplicationContext();
        getBundle = this.getIntent().getExtras();
        util=new SharePreferenceUtil(this,"saveUser");
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSearchActivity.this.finish();
            }
        });
        btn_clear = (ImageButton) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box also triggers the text watcher, which shows the history and
                // clears any shown results.
                ed_search.setText("");
                getHistory();
            }
        });
        tv_history_clear= (TextView) findViewById(R.id.tv_history_clear);
        tv_history_clear.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
                // Storing an empty string is how getHistory recognises "no history" and hides both
                // the list and the clear label.
                sp.edit().putString("history", "").commit();
                lv_history.setVisibility( View.GONE);
                tv_history_clear.setVisibility( View.GONE);
            }
        });
        lv_event = (ListView) findViewById(R.id.lv_event);
        lv_history=(ListHeightAdater) findViewById(R.id.lv_history);
        ed_search=(EditText) findViewById(R.id.ed_search);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null when the keyboard sends only an action id, so it is checked
                // before reading its key code. Returning true consumes the action.
                if( actionId== EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){
                    lin_history.setVisibility( View.GONE);
                    btn_clear.setVisibility( View.VISIBLE);
                    // Save reads the box itself, so it is called before the term is copied into
                    // word, which the adapter later uses with the results.
                    Save();
                    word=ed_search.getText().toString();
                    YWDAPI.Get( "/articles/search" )
                            .setTag( "get_events" )
                            .setBelong( "zhwh" )
                            .addParam("filter",word)
                            .addParam("start", "0")
                            .addParam("count","30")
                            .setCallback(EventSearchActivity.this )
                            .execute();
                    return true;
                }else{
                    return false;
                }
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i( "sssss", "beforeTextChanged" );
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i( "sssss", "onTextChanged" );
                // Only the transition to an empty box matters here; ordinary typing starts no
                // search.
                if(ed_search.getText().toString().length()==0){
                    btn_clear.setVisibility( View.GONE);
                    lin_history.setVisibility( View.VISIBLE);
                    getHistory();
                    // The size check keeps the adapter from being touched before it exists:
                    // listData only gains items in OnSuccess, and the adapter is created when the
                    // handler then runs initView.
                    if(listData.size()>0){
                        listData.clear();
                        apapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                Log.i( "sssss", "afterTextChanged" );
            }
        });
        // Looked up after the listeners that use it are attached; this works because those
        // listeners only run once onCreate has finished.
        lin_history=(LinearLayout) findViewById(R.id.lin_history);
        lin_faile=(LinearLayout) findViewById(R.id.lin_faile);
        rel_search=(RelativeLayout) findViewById(R.id.rel_search);
        rel_search.setVisibility( View.VISIBLE);
        lin_history.setVisibility( View.VISIBLE);
        getHistory();
    }
    private void getHistory() {
        SharedPreferences sp = this.getSharedPreferences("history_strs", Context.MODE_PRIVATE);
        String save_history = sp.getString("history", "");
        // String.split drops trailing empty parts, so the stored "cat,dog," becomes ["cat",
        // "dog"], while an empty store gives a single empty string.
        hisArrays=save_history.split(",");
        if(save_history.equals("")){
            lv_history.setVisibility( View.GONE);
            tv_history_clear.setVisibility( View.GONE);
        }else{
            lv_history.setVisibility( View.VISIBLE);
            tv_history_clear.setVisibility( View.VISIBLE);
        }
        // A new adapter and listener are set on every call, so the list always reflects the
        // current stored string.
        adapter_history = new ListSearchHistoryAdapter(EventSearchActivity.this,hisArrays);
        lv_history.setAdapter(adapter_history);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lin_history.setVisibility( View.GONE);
                btn_clear.setVisibility( View.VISIBLE);
                // Positions are mapped from the end. With ["cat", "dog"], position 0 reads index
                // 2-1-0 = 1, so "dog", the most recently saved term, is searched.
                ed_search.setText( hisArrays[hisArrays.length-1-position]);
                word=hisArrays[hisArrays.length-1-position];
                YWDAPI.Get( "/articles/search" )
                        .setTag( "get_events" )
                        .setBelong( "zhwh" )
                        .addParam("filter",word)
                        .addParam("start", "0")
                        .addParam("count","30")
                        .setCallback(EventSearchActivity.this )
                        .execute();
            }
        });
    }
    /**
     * Appends the box's text plus a comma unless an exact match is already stored. Stored "cat,"
     * with text "dog" becomes "cat,dog,", and a second "dog" writes nothing. The local array hides
     * the field, so the field is only refreshed by getHistory.
     */
    private void Save() {
        String text=ed_search.getText().toString();
        SharedPreferences sp = this.getSharedPreferences("history_strs", Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");
        String[] hisArrays=save_Str.split(",");
        for(int i=0;i<hisArrays.length;i++){
            if(hisArrays[i].equals(text)){
                return;
            }
        }
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(text + ",");
        sp.edit().putString("history", sb.toString()).commit();
    }
    private void initView() {
        // A new adapter is needed because OnSuccess replaces listData with a new list object, and
        // an older adapter would still hold the previous list.
        apapter = new ListEventAdapter(this, listData,word);
        lv_event.setAdapter(apapter);
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                Bundle setBundle = new Bundle();
                // Reads the current listData at click time, so the position matches the list this
                // adapter was built on.
                setBundle.putString("articleid", listData.get(position).getArticleid());
                Intent intent = new Intent(EventSearchActivity.this,
                        ArticleActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Only a failure tagged "get_categoryid_events" hides the request dialog; any other
        // failure is ignored here.
        if(request.getTag() == "get_categoryid_events"){
            DialogFactory.hideRequestDialog();
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if(request .getTag() == "get_events"){
            // Replaces the list instead of filling it, so initView (through the handler) must run
            // before the new results appear.
            listData = JSONContents.get_list_event(json.toString());
            if(listData.size()>0){
                // View changes go through the handler so they run on the main thread.
                handler .sendMessage( handler.obtainMessage(1));
            }else{
                handler .sendMessage( handler.obtainMessage(0));
            }
        }
    }
}
