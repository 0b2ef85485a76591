/*
 * Runs a keyword search screen with a saved history of past keywords. Submitting a keyword, or
 * tapping a history entry, fires a GET to /yql/search tagged get_events for the first 30 hits.
 * Submitting from the keyboard also adds the keyword to a comma-joined string in the "history_art"
 * shared preferences. The response callbacks parse the JSON with Gson into list and post a message
 * to handler. On the main thread, that message either shows the failure panel or builds the result
 * list through initView. Emptying the search field hides the results and brings the history panel
 * back.
 */
package briviza.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.adapter.ListSearchHistoryAdapter;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.adapter.SearchAdapter;
import briviza.bean.SearchEntity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing RequestCallback lets this activity pass itself to each YWDAPI request and receive
 * onFailure and OnSuccess.
 */
public class ArtSearchActivity extends AppCompatActivity implements YWDAPI.RequestCallback {
    private ListView lv_event;
    private ListHeightAdater lv_history;
    private ImageButton btn_back, btn_clear;
    private TextView tv_history_clear;
    private LinearLayout lin_history;
    /**
     * OnSuccess replaces this reference wholesale with the parsed entries. apapter is created only
     * in initView, after a non-empty result, and it is bound to whichever list object is current
     * then.
     */
    private List<SearchEntity.ListEntity> list = new ArrayList<SearchEntity.ListEntity>();
    private SearchAdapter apapter;
    private YWDApplication app;
    private Bundle getBundle;
    private SearchEntity entity;
    private ListSearchHistoryAdapter adapter_history;
    /**
     * Holds the stored history in saved order, oldest first. Click positions are mapped from the
     * end of this array.
     */
    private String[] hisArrays;
    private ArrayList<HashMap<String, Object>> listType = new ArrayList<HashMap<String, Object>>();
    private EditText ed_search;
    private RelativeLayout rel_search;
    private SharePreferenceUtil util;
    private LinearLayout lin_faile;
    private String categoryid = "";
    /**
     * Keyword of the latest search. It is sent as the keyword parameter and also handed to
     * SearchAdapter when results are shown.
     */
    private String word = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_search);
        app = (YWDApplication) getApplicationContext();
        getBundle = getIntent().getExtras();
        util = new SharePreferenceUtil(this, "saveUser");
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArtSearchActivity.this.finish();
            }
        });
        btn_clear = (ImageButton) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text also fires onTextChanged, which restores the history panel and
                // clears old results.
                ed_search.setText("");
                getHistory();
            }
        });
        tv_history_clear = (TextView) findViewById(R.id.tv_history_clear);
        tv_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing stores an empty string rather than removing the key. getHistory treats
                // "" as having no history.
                SharedPreferences sp = getSharedPreferences("history_art", ArtSearchActivity.this.MODE_PRIVATE);
                sp.edit().putString("history", "").commit();
                lv_history.setVisibility(View.GONE);
                tv_history_clear.setVisibility(View.GONE);

            }
        });
        lv_event = (ListView) findViewById(R.id.lv_event);
        lv_history = (ListHeightAdater) findViewById(R.id.lv_history);
        ed_search = (EditText) findViewById(R.id.ed_search);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for IME actions, hence the null check before reading the Enter
                // key code.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    lin_history.setVisibility(View.GONE);
                    btn_clear.setVisibility(View.VISIBLE);
                    // Save reads the field text itself, so saving happens before the search with
                    // the same keyword.
                    Save();
                    word = ed_search.getText().toString();

                    // Only the first page (start 0, count 30) is requested; nothing here asks for
                    // later results.
                    YWDAPI.Get("/yql/search")
                            .setTag("get_events")
                            .setBelong("whhm")
                            .addParam("keyword", word)
                            .addParam("start", "0")
                            .addParam("count", "30")
                            .setCallback(ArtSearchActivity.this)
                            .execute();
                    // Returning true consumes the action so the keyboard does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("sssss", "onTextChanged");
                // Reacts only when the field becomes empty; other edits leave the current results
                // on screen.
                if (ed_search.getText().toString().length() == 0) {
                    btn_clear.setVisibility(View.GONE);
                    lin_history.setVisibility(View.VISIBLE);
                    getHistory();
                    // The adapter is touched only when list is non-empty, since an empty list here
                    // means no results were shown.
                    if (list.size() > 0) {
                        list.clear();
                        apapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i("sssss", "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("sssss", "afterTextChanged");
            }
        });
        // Looked up after the listeners that use it were registered. This works because those
        // listeners only run on later user input.
        lin_history = (LinearLayout) findViewById(R.id.lin_history);
        lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
        rel_search = (RelativeLayout) findViewById(R.id.rel_search);
        rel_search.setVisibility(View.VISIBLE);
        lin_history.setVisibility(View.VISIBLE);
        getHistory();
    }

    /**
     * Rebuilds the history panel from preferences. A fresh adapter and click listener are set on
     * every call.
     */
    private void getHistory() {
        SharedPreferences sp = getSharedPreferences("history_art", ArtSearchActivity.this.MODE_PRIVATE);
        String save_history = sp.getString("history", "");
        // split drops trailing empty strings, so "cat,dog," gives ["cat","dog"]. An empty string
        // gives [""] of length 1, which is why visibility is decided from the raw string below.
        hisArrays = save_history.split(",");
        if (save_history.equals("")) {
            lv_history.setVisibility(View.GONE);
            tv_history_clear.setVisibility(View.GONE);
        } else {
            lv_history.setVisibility(View.VISIBLE);
            tv_history_clear.setVisibility(View.VISIBLE);
        }
        adapter_history = new ListSearchHistoryAdapter(ArtSearchActivity.this, hisArrays);
        lv_history.setAdapter(adapter_history);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                lin_history.setVisibility(View.GONE);
                btn_clear.setVisibility(View.VISIBLE);
                // position counts back from the newest entry. With ["cat","dog"], position 0 picks
                // index 1, "dog".
                ed_search.setText(hisArrays[hisArrays.length - 1 - position]);
                word = hisArrays[hisArrays.length - 1 - position];
                YWDAPI.Get("/yql/search")
                        .setTag("get_events")
                        .setBelong("whhm")
                        .addParam("keyword", word)
                        .addParam("start", "0")
                        .addParam("count", "30")
                        .setCallback(ArtSearchActivity.this)
                        .execute();
            }

        });

    }


    /**
     * Appends the current text to the saved history unless it is empty or already present. For
     * example, history "cat," plus text "dog" becomes "cat,dog,".
     */
    private void Save() {
        String text = ed_search.getText().toString();
        if (text.length() == 0) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("history_art", ArtSearchActivity.this.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");
        String[] hisArrays = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++) {
            // Exact, case-sensitive match, so "Dog" and "dog" are stored as separate entries.
            if (hisArrays[i].equals(text)) {
                return;
            }
        }
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(text + ",");
        // commit writes synchronously, so getHistory run later sees the new entry.
        sp.edit().putString("history", sb.toString()).commit();

    }

    /**
     * Created during construction on the main thread, so handleMessage runs there whatever thread
     * the request callbacks use.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 0 means a failed request or an empty result; 1 means the list holds results.
                case 0:
                    lin_faile.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    lin_faile.setVisibility(View.GONE);
                    initView();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void initView() {

        // A new adapter is built on each successful search from the current list and keyword.
        apapter = new SearchAdapter(this, list, word);
        lv_event.setAdapter(apapter);
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing: type "event" opens ArtShowActivity with a title and id. Otherwise the
                // category literal opens ArtLibActivity with only the id, and any other category
                // opens ArtAllWebActivity with a title and id.
                if (list.get(position).getType().equals("event")) {
                    Intent intent = new Intent(ArtSearchActivity.this, ArtShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The title is the item's category followed by a fixed suffix.
                    bundle.putString("title", list.get(position).getCategory() + "详情");
                    bundle.putInt("id", list.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (list.get(position).getCategory().equals("艺库")) {
                    Intent intent = new Intent(ArtSearchActivity.this, ArtLibActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", list.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ArtSearchActivity.this, ArtAllWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", list.get(position).getCategory() + "详情");
                    bundle.putInt("id", list.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Only search requests are handled; the request dialog is hidden before the failure panel
        // is shown.
        if ("get_events".equals(request.getTag())) {
            DialogFactory.hideRequestDialog();
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "get_events") {
            // Parses the whole response into SearchEntity and replaces list with its entries.
            entity = new Gson().fromJson(json.toString(), SearchEntity.class);
            list = entity.getList();
            if (list.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                // An empty result shows the same failure panel as a network error.
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
    }
}
