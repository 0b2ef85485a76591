/*
 * Shows venue categories as tabs, each backed by a VenueFragment. onCreate binds the views, shows
 * a loading dialog and requests /gym/categorys; OnSuccess parses the response into entity and
 * posts message 0, and onFailure posts 1. The handler then runs on the main thread: for 0 it
 * builds the tabs through initEvent and hides the dialog, for 1 it only hides the dialog. The tabs
 * are a leading "全部" entry followed by one entry per category, and CommonTabLayout swaps the
 * matching fragment into fl_change.
 */
package briviza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.bean.TabEntity;
import briviza.bean.VenueCategoryEntity;
import briviza.fragment.VenueFragment;
import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

public class BookVenueListActivity extends AppCompatActivity implements YWDAPI.RequestCallback{

    @BindView(R.id.venue_list_back)
    RelativeLayout venueListBack;
    @BindView(R.id.id_tab_view)
    CommonTabLayout idTabView;
    @BindView(R.id.fl_change)
    FrameLayout flChange;
    /**
     * Tab titles in display order: index 0 is the "全部" tab and index i+1 is category i.
     */
    private  List<String> titleList =new ArrayList<>();
    /**
     * initEvent indexes both icon arrays by tab position, wrapping around when there are more
     * tabs than entries.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private int[] mIconSelectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Replaced with the parsed response in OnSuccess and read by initEvent, so it must be set
     * before message 0 is handled.
     */
    VenueCategoryEntity entity =new VenueCategoryEntity();
    // 0: categories loaded, 1: request failed
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is built during activity construction on the main thread, so these cases
            // run there whatever thread the API callbacks arrive on, which lets initEvent touch
            // views.
            switch (msg.what){
                case 0:initEvent();
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_venue_list);
        ButterKnife.bind(this);
        // Both handler cases hide this dialog, so it closes on success and on failure.
        DialogFactory.showMainDialog(this);
        ApiGetType();

    }
    private void ApiGetType(){
        // The "categorys" tag is what OnSuccess checks to route this response.
        YWDAPI.Get("/gym/categorys")
                .setTag("categorys")
                .setCallback(this)
                .execute();
    }

    private void initEvent() {

        // Inserted ahead of the categories; for categories [A, B] the titles become ["全部", A, B].
        titleList.add(0,"全部");
        for (int i = 0; i < entity.getCategorys().size(); i++) {
            titleList.add(i+1, entity.getCategorys().get(i).getName());

        }



        for (int i = 0; i < titleList.size(); i++) {
            // The modulo wraps the icon index: with four icons, the fifth tab (i = 4) takes icon
            // 0.
            mTabEntities.add(new TabEntity(titleList.get(i), mIconSelectIds[i % mIconSelectIds.length], mIconUnselectIds[i % mIconUnselectIds.length]));
        }
        for (int i = 0; i < titleList.size(); i++) {
            // Tab 0 passes 0 as its id with the "全部" title; every later tab i maps to category
            // i-1, so tab 2 gets category 1.
            if(i==0)
                mFragments.add(new VenueFragment().newInstance(i,"全部"));
            else
            mFragments.add(new VenueFragment().newInstance(entity.getCategorys().get(i-1).getCategoryid(),entity.getCategorys().get(i-1).getName()));
        }
        // The layout pairs tabs and fragments by position, so mTabEntities and mFragments must
        // have the same length and order.
        idTabView.setTabData(mTabEntities, this, R.id.fl_change,mFragments);
    }
    @OnClick(R.id.venue_list_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // On failure only the dialog is hidden; no tabs or fragments are built.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess( final JsonObject json, YWDAPI.Request request) {
        if(request.getTag()=="categorys"){
            Log.e("TAG", "OnSuccess: "+json.toString() );
            // Gson maps the whole response object onto VenueCategoryEntity, whose category list
            // initEvent iterates.
            entity = new Gson().fromJson(json.toString(),VenueCategoryEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }
    }
}
