/*
 * Shows destinations from the "/home" endpoint as a two-column grid and lets the user open one,
 * search, scan a code or pick an app language. onCreate opens a request dialog and sends the
 * request. OnSuccess parses the reply into homeList, hands it to SetContent and posts a message to
 * handler. On what 1, handler builds mList through initData and then the grid through showList.
 * The language button's label comes from the stored language code, or from the first-run code when
 * none is stored. Picking a sheet item applies that locale and stores the code through util.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.belnotro.adapter.MuseumAdapter;
import com.belnotro.bean.MuseumEntity;
import com.belnotro.util.DialogFactory;
import com.belnotro.widget.ActionSheetDialog;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.misaza.bwg.com.belnotro.bean.HomeListBean;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * 目的地列表
 */
public class MuseumHomeActivity extends Activity implements YWDAPI.RequestCallback {

    @BindView(R.id.btn_bwg_back)
    ImageButton btnBwgBack;
    @BindView(R.id.btn_switch_language)
    TextView btnSwitchLanguage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_bwg_search)
    ImageButton btnBwgSearch;
    @BindView(R.id.museum_recycler)
    RecyclerView museumRecycler;
    GridLayoutManager manager;
    MuseumAdapter adapter;
    @BindView(R.id.museum_qr_code)
    ImageView museumQrCode;

    /**
     * Parsed rows from the last reply for the "home" tag; OnSuccess replaces the whole list.
     */
    private List<HomeListBean> homeList = new ArrayList<>();
    /**
     * Display rows that initData appends to without clearing; the grid adapter and the span lookup
     * both index this same list.
     */
    private List<MuseumEntity> mList = new ArrayList<>();
    SharePreferenceUtil util;
    /**
     * Holds the code just picked, so the button label and changeAppLanguage get the same value.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_museum_home);
        ButterKnife.bind(this);

        // The "saveUser" preferences hold the stored and first-run language codes that initEvent
        // reads and changeAppLanguage writes.
        util = new SharePreferenceUtil(this, "saveUser");

        // The reply arrives later through OnSuccess or onFailure, and both hide the dialog opened
        // in ApiForGetMuseum.
        ApiForGetMuseum();
        initEvent();
    }

    private void ApiForGetMuseum() {
        DialogFactory.showRequestDialog(this);
        // OnSuccess matches the tag "home" to recognise this reply.
        YWDAPI.Get("/home").setTag("home").setBelong("bwg").setCallback(this).execute();
    }

    private void initEvent() {
        // An empty stored code means no language has been picked, so the label follows the
        // first-run code instead. Both branches map ch, en, jp and kr to their native names and
        // anything else to 简体中文. For example, stored "" with first-run "kr" gives 한국어. Only the
        // label is set here; the locale is not touched.
        if (util.getLanguage().equals("")) {
            if (util.getFirstLanguage().equals("ch")) {
                btnSwitchLanguage.setText("简体中文");
            } else if (util.getFirstLanguage().equals("en")) {
                btnSwitchLanguage.setText("English");
            } else if (util.getFirstLanguage().equals("jp")) {
                btnSwitchLanguage.setText("日本語");
            } else if (util.getFirstLanguage().equals("kr")) {
                btnSwitchLanguage.setText("한국어");
            } else {
                btnSwitchLanguage.setText("简体中文");
            }
        } else {
            if (util.getLanguage().equals("ch")) {
                btnSwitchLanguage.setText("简体中文");
            } else if (util.getLanguage().equals("en")) {
                btnSwitchLanguage.setText("English");
            } else if (util.getLanguage().equals("jp")) {
                btnSwitchLanguage.setText("日本語");
            } else if (util.getLanguage().equals("kr")) {
                btnSwitchLanguage.setText("한국어");
            } else {
                btnSwitchLanguage.setText("简体中文");
            }
        }
    }

    @OnClick({R.id.btn_bwg_back, R.id.btn_bwg_search, R.id.museum_qr_code, R.id.btn_switch_language})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bwg_back:
                finish();
                break;
            case R.id.btn_switch_language:
                // Each sheet item sets language, relabels the button and applies the locale at
                // once; cancelling the sheet or tapping outside it changes nothing.
                new ActionSheetDialog(this).build().setCancelable(true).setCanceledOnTouchOutside(true)
                        .setTitle("请您选择切换的语言").addSheetItem("简体中文", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                language = "ch";
                                btnSwitchLanguage.setText("简体中文");
                                changeAppLanguage(getResources(), language);
                            }
                        }).addSheetItem("English", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog
                        .OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        language = "en";
                        btnSwitchLanguage.setText("English");
                        changeAppLanguage(getResources(), language);
                    }
                }).addSheetItem("日本語", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener
                        () {
                    @Override
                    public void onClick(int which) {
                        language = "jp";
                        btnSwitchLanguage.setText("日本語");
                        changeAppLanguage(getResources(), language);
                    }
                }).addSheetItem("한국어", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener
                        () {
                    @Override
                    public void onClick(int which) {
                        language = "kr";
                        btnSwitchLanguage.setText("한국어");
                        changeAppLanguage(getResources(), language);
                    }
                }).show();
                break;
            case R.id.btn_bwg_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.museum_qr_code:
                Intent captureIntent = new Intent(this, ZXingCaptureActivity.class);
                startActivity(captureIntent);
                // The scanner screen enters with push_up_in while this screen uses layout_null as
                // its exit animation.
                overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                break;
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Only the dialog is closed: no grid is built and no error view is shown.
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "home") {
            Logger.e(json.toString());
            // Parses the whole reply string; the resulting list both replaces homeList and goes to
            // SetContent.setListData.
            homeList = JSONContents.listHome(json.toString());
            SetContent.setListData(homeList);
            // The grid is built only when at least one row came back. Message 0 is handled as a
            // no-op, so an empty reply leaves the screen blank.
            if (homeList.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(0));
            }
            // The dialog is hidden after the message is posted, so it closes before handler builds
            // the grid.
            DialogFactory.hideRequestDialog();
        }
    }

    /**
     * Created during construction on the main thread, so initData and showList run on that thread
     * whichever thread delivers the callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // initData must run before showList, because the span lookup and the adapter both
                // read mList.
                initData();
                showList();
            } else if (msg.what == 0) {
            }
        }
    };

    private void showList() {
        // Two spans per row: type 0 rows take both spans and type 1 rows take one. With five rows,
        // positions 0 to 2 each fill a row alone and positions 3 and 4 share the fourth row.
        manager = new GridLayoutManager(this, 2);
        museumRecycler.setItemAnimator(new DefaultItemAnimator());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // position indexes mList directly, so mList must hold every row the adapter shows
                // before layout starts.
                MuseumEntity entity = mList.get(position);
                return (entity.getType() == 0 ? 2 : 1);
            }
        });
        museumRecycler.setLayoutManager(manager);
        adapter = new MuseumAdapter(this, mList);
        museumRecycler.setAdapter(adapter);
        adapter.setLinstener(new MuseumAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemClick(MuseumEntity entity, int position) {
                // The next screen receives the name, the id and the fixed type "dest" as extras.
                String destid = entity.getDestid();
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", entity.getName());
                setBundle.putString("dest_id", destid);
                setBundle.putString("type", "dest");
                Intent intent = new Intent(MuseumHomeActivity.this, TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 前三项 type == 0（占两列），其余 type == 1（占一列）
     */
    private void initData() {
        // Copies seven fields from each parsed row; the index alone sets the type, so five rows
        // give types 0, 0, 0, 1, 1.
        for (int i = 0; i < homeList.size(); i++) {
            MuseumEntity entity = new MuseumEntity();
            entity.setAddress(homeList.get(i).getAddress());
            entity.setBaidu_lnglat(homeList.get(i).getBaidu_lnglat());
            entity.setCover(homeList.get(i).getCover());
            entity.setDestid(homeList.get(i).getDestid());
            entity.setName(homeList.get(i).getName());
            entity.setTip(homeList.get(i).getTip());
            entity.setTicket(homeList.get(i).getTicket());
            if (i < 3) {
                entity.setType(0);
            } else {
                entity.setType(1);
            }
            mList.add(entity);
        }
    }

    /**
     * 切换语言
     */
    public void changeAppLanguage(Resources resources, String lanAtr) {
        // Edits the Configuration owned by resources in place, then applies it with the current
        // display metrics.
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only "ch", "en", "jp" and "kr" map to a locale. Any other code falls back to
        // Locale.getDefault(), but that code is still stored below.
        if (lanAtr.equals("ch")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (lanAtr.equals("en")) {
            config.locale = Locale.ENGLISH;
        } else if (lanAtr.equals("jp")) {
            config.locale = Locale.JAPANESE;
        } else if (lanAtr.equals("kr")) {
            config.locale = Locale.KOREAN;
        } else {
            config.locale = Locale.getDefault();
        }
        // Only this Resources object is updated; views already on screen keep the text they were
        // given.
        resources.updateConfiguration(config, dm);
        // The code is stored even when it matched no locale, and initEvent reads it to pick the
        // label next time.
        util.setLanguage(lanAtr);
    }

    /**
     * 重新启动Activity
     */
    private void reStartActivity() {
        // Finishes this instance and starts a fresh one; NEW_TASK with CLEAR_TASK clears the task,
        // so only the new home screen remains.
        finish();
        Intent it = new Intent(this, MuseumHomeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
    }
}
