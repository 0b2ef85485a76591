/*
 * Shows a list of notices for the destination id taken from the hosting TestMainActivity, with a
 * drop-down popup that filters them by all, unread or unexpired. Every request goes through YWDAPI
 * with this fragment as its callback. OnSuccess parses the JSON into list_notice and posts a
 * numbered message to the handler, which switches the visible views. Tapping a row fetches that
 * notice's detail and opens it in WebViewActivity. The filter state is shared between flag, which
 * picks the highlighted popup entry, and tag, which is the filter parameter sent with list
 * requests.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.adapter.ListNoticeAdapter;
import org.misaza.bwg.com.belnotro.bean.Notices;
import com.belnotro.util.DensityUtils;

/**
 * The fragment is the callback for both list and detail requests, so OnSuccess has to tell the
 * responses apart by their request tag.
 */
public class YWDFragmentNotice extends Fragment implements YWDAPI.RequestCallback {
    private YWDApplication app;
    private ImageView jiantou;
    private TextView tv_notice_check;
    private LinearLayout btn_notice_check;
    private RelativeLayout rel_end;
    private ProgressBar main_loading;
    private LinearLayout rel_faile;
    private ListView lv_notice;
    private TestMainActivity parentActivity;
    /**
     * Stays empty until onActivityCreated copies it from the parent activity, so requests must not
     * be sent before then.
     */
    private String dest_id = "";
    private PhoneInfo phoneInfo;
    /**
     * Replaced by a freshly parsed list on each list response rather than filled in place.
     */
    private List<Notices> list_notice = new ArrayList<>();
    private ListNoticeAdapter noticeAdapter;
    private PopupWindow popupwindow;
    private Notices getNotice = null;
    /**
     * Holds one of "all", "unread" or "available" and only decides which popup entry is
     * highlighted; it starts as "all" to match the default empty filter in tag.
     */
    private String flag = "all";
    /**
     * Sent as the filter parameter. Empty means the "all" choice, so the first load and every
     * retry reuse whatever filter was last chosen.
     */
    private String tag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notice, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both casts assume the fragment is hosted by TestMainActivity inside a YWDApplication;
        // any other host throws ClassCastException here.
        app =  (YWDApplication) getActivity().getApplicationContext();
        parentActivity = (TestMainActivity)getActivity();
        dest_id = parentActivity.getDest_id();
        phoneInfo = new PhoneInfo(getActivity());

        lv_notice = (ListView) getView().findViewById(R.id.lv_notice);
        if(Build.MODEL.equals("m1")){
            lv_notice.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        main_loading = (ProgressBar) this.getView().findViewById(R.id.main_loading);
        /**
         * 重新连接按钮
         */
        rel_faile = (LinearLayout) this.getView().findViewById(R.id.rel_faile);
        // Retry shows the spinner and repeats the list request with the current tag, so a failed
        // filtered load is retried with the same filter.
        rel_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_loading.setVisibility(View.VISIBLE);
                YWDAPI.Get("/notice/list")
                        .setTag("list_notice")
                        .setBelong("bwg")
                        .addParam("destid", dest_id)
                        .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                        .addParam("filter", tag)
                        .setCallback(YWDFragmentNotice.this)
                        .execute();
            }
        });
        rel_end = (RelativeLayout) this.getView().findViewById(R.id.rel_end);
        // The parent activity keeps its own reference to this list view.
        parentActivity.setLv_notice(lv_notice);
        // The back button, arrow and filter bar are looked up in the activity's layout, not in
        // this fragment's view, so they must exist in the host layout.
        ImageButton   btn_back = (ImageButton)getActivity().findViewById(R.id.btn_notice_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        jiantou = (ImageView)getActivity().findViewById(R.id.notice_jiantou);
        tv_notice_check = (TextView)getActivity().findViewById(R.id.tv_notice_check);
        btn_notice_check = (LinearLayout) getActivity().findViewById(R.id.btn_notice_check);
        btn_notice_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                // The arrow icon follows the popup state: down when closed, up when open.
                if(popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    jiantou.setImageResource(R.drawable.icon_around_down);
                } else {
                    // A new popup is built on every open, so the unread badge and the highlighted
                    // entry reflect the state at that moment.
                    initmPopupWindowView();
                    popupwindow.showAsDropDown(anchor, 0, 0);
                    jiantou.setImageResource(R.drawable.icon_around_up);
                }
            }
        });

        // First load; tag is still empty here, so the server receives an empty filter, which
        // corresponds to "all".
        YWDAPI.Get("/notice/list")
                .setTag("list_notice")
                .setBelong("bwg")
                .addParam("destid", dest_id)
                .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                .addParam("filter", tag)
                .setCallback(this)
                .execute();
    }
    /**
     * Builds a screen-sized popup from popview_notice_item, fills in the unread badge, highlights
     * the current filter and wires the three filter entries. Each entry sends a new list request.
     */
    public void initmPopupWindowView() {
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_notice_item, null,false);
        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = ScreenUtils.getScreenHeight(getActivity());

        popupwindow = new PopupWindow(customView,width , height);
        popupwindow.setAnimationStyle(R.style.AnimationFade1);
        // Touches that reach the popup's root view dismiss it and reset the arrow. Returning false
        // leaves the event unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou.setImageResource(R.drawable.icon_around_down);
                return false;
            }
        });
        TextView btn_notice_all = (TextView) customView.findViewById(R.id.btn_notice_all);
        ImageView img_notice_all = (ImageView) customView.findViewById(R.id.img_notice_all);
        LinearLayout btn_notice_unread = (LinearLayout) customView.findViewById(R.id.btn_notice_unread);
        TextView tv_notice_unread = (TextView) customView.findViewById(R.id.tv_notice_unread);
        ImageView img_notice_unread = (ImageView) customView.findViewById(R.id.img_notice_unread);
        TextView btn_notice_available = (TextView) customView.findViewById(R.id.btn_notice_available);
        ImageView img_notice_available = (ImageView) customView.findViewById(R.id.img_notice_available);

        TextView tv_unread_count = (TextView) customView.findViewById(R.id.tv_unread_count);
        LinearLayout lin_unread = (LinearLayout) customView.findViewById(R.id.lin_unread);
        // The badge is made visible only when the parent reports more than zero unread notices;
        // otherwise it keeps the visibility set in the layout.
        if(parentActivity.getUnread_count()>0){
            lin_unread.setVisibility(View.VISIBLE);
            tv_unread_count.setText(""+parentActivity.getUnread_count());
        }

        // Exactly one entry gets its check image and the highlight colour, and the other two get
        // the grey colour. Any flag other than "all" or "unread" falls to the last branch and
        // highlights "available".
        if(flag=="all"){
            img_notice_all.setVisibility(View.VISIBLE);
            btn_notice_all.setTextColor(0xff2CBCEB);
            img_notice_unread.setVisibility(View.GONE);
            tv_notice_unread.setTextColor(0xff787878);
            img_notice_available.setVisibility(View.GONE);
            btn_notice_available.setTextColor(0xff787878);
        }else if(flag=="unread"){
            img_notice_all.setVisibility(View.GONE);
            btn_notice_all.setTextColor(0xff787878);
            img_notice_unread.setVisibility(View.VISIBLE);
            tv_notice_unread.setTextColor(0xff2CBCEB);
            img_notice_available.setVisibility(View.GONE);
            btn_notice_available.setTextColor(0xff787878);
        }else{
            img_notice_all.setVisibility(View.GONE);
            btn_notice_all.setTextColor(0xff787878);
            img_notice_unread.setVisibility(View.GONE);
            tv_notice_unread.setTextColor(0xff787878);
            img_notice_available.setVisibility(View.VISIBLE);
            btn_notice_available.setTextColor(0xff2CBCEB);
        }
        // Every entry follows the same steps: close the popup, reset the arrow, store flag and
        // tag, relabel the bar, and show the blocking dialog. It then reloads under the
        // "list_notice" tag so the result replaces the whole list. OnSuccess or onFailure hides
        // the dialog.
        btn_notice_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou.setImageResource(R.drawable.icon_around_down);
                flag = "all";
                // The "all" choice clears tag, so the request below sends an empty filter value.
                tag = "";
                tv_notice_check.setText("全部");
                DialogFactory.showRequestDialog(getActivity());
                YWDAPI.Get("/notice/list")
                        .setTag("list_notice")
                        .setBelong("bwg")
                        .addParam("destid", dest_id)
                        .addParam("filter", tag)
                        .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                        .setCallback(YWDFragmentNotice.this)
                        .execute();
            }
        });
        btn_notice_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou.setImageResource(R.drawable.icon_around_down);
                flag = "unread";
                tag = "unread";
                tv_notice_check.setText("未读");
                DialogFactory.showRequestDialog(getActivity());
                // The filter is passed as a literal equal to the new tag, so later retries and
                // resumes send the same value.
                YWDAPI.Get("/notice/list")
                        .setTag("list_notice")
                        .setBelong("bwg")
                        .addParam("destid", dest_id)
                        .addParam("filter","unread")
                        .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                        .setCallback(YWDFragmentNotice.this)
                        .execute();
            }
        });
        btn_notice_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou.setImageResource(R.drawable.icon_around_down);
                flag = "available";
                tag = "available";
                tv_notice_check.setText("未过期");
                DialogFactory.showRequestDialog(getActivity());
                YWDAPI.Get("/notice/list")
                        .setTag("list_notice")
                        .setBelong("bwg")
                        .addParam("destid", dest_id)
                        .addParam("filter","available")
                        .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                        .setCallback(YWDFragmentNotice.this)
                        .execute();
            }
        });
    }
    /**
     * Binds a new adapter to the given list. The click listener captures that same list, so a
     * position is looked up in the data the adapter was built with.
     */
    private void initView(final List<Notices> data){
        noticeAdapter = new ListNoticeAdapter(getActivity(),data);
        lv_notice.setAdapter(noticeAdapter);
        lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DialogFactory.showRequestDialog(getActivity());
                // Fetches one notice by id. OnSuccess handles the response under the "get_notice"
                // tag and opens it.
                YWDAPI.Get("/notice/get")
                        .setTag("get_notice")
                        .setBelong("bwg")
                        .addParam("noticeid",data.get(position).getNoticeid())
                        .setCallback(YWDFragmentNotice.this)
                        .execute();
            }
        });
    }
    /**
     * The request callbacks only post message codes, and all view changes happen here: 0 is a
     * failed request, 1 a non-empty list, 2 a refresh of the bound adapter, and 3 an empty list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has left its screen there is nothing to draw on.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // On failure only the retry panel and spinner change. The list and empty views
                // keep their previous state.
                case 0:
                    rel_faile.setVisibility(View.VISIBLE);
                    main_loading.setVisibility(View.GONE);
                    break;
                // A non-empty list hides the retry, spinner and empty views and rebinds the
                // adapter to the newly parsed list.
                case 1:
                    rel_faile.setVisibility(View.GONE);
                    main_loading.setVisibility(View.GONE);
                    rel_end.setVisibility(View.GONE);
                    lv_notice.setVisibility(View.VISIBLE);
                    initView(list_notice);
                    break;
                // Only notifies the current adapter, so it requires initView to have run first;
                // before that noticeAdapter is null.
                case 2:
                    noticeAdapter.notifyDataSetChanged();
                    break;
                // An empty result shows the rel_end view in place of the list.
                case 3:
                    rel_faile.setVisibility(View.GONE);
                    main_loading.setVisibility(View.GONE);
                    rel_end.setVisibility(View.VISIBLE);
                    lv_notice.setVisibility(View.GONE);
                    break;
            }
        }
    };
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

        // The failure is posted through the handler so the view change runs on the thread that
        // created the fragment, the same path used by every success case.
        handler.sendMessage(handler.obtainMessage(0));
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

        // Request tags set in this class are compared here to pick the branch. A tag that matches
        // no branch still hides the dialog below.
        if (request.getTag() == "list_notice") {
            list_notice.clear();
            // The old list is cleared before being replaced. That old list is the one the current
            // adapter holds, so the adapter is emptied too until the handler rebinds or notifies.
            list_notice = DensityUtils.set_notice(json.toString());
            if (list_notice.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(3));
            }
        }else if(request.getTag() == "Resume_list_notice"){
            list_notice.clear();
            list_notice = DensityUtils.set_notice(json.toString());
            if (list_notice.size() > 0) {
                handler.sendMessage(handler.obtainMessage(2));
            }else{
                handler.sendMessage(handler.obtainMessage(3));
            }
        }else if(request.getTag() == "get_notice"){
            // If parsing yields null, nothing is opened, but the dialog is still hidden below.
            getNotice = DensityUtils.set_notice_detail(json.toString());
            if(getNotice!=null){
                Bundle setBundle = new Bundle();
                setBundle.putString("title", getNotice.getTitle());
                setBundle.putString("content", getNotice.getContent());
                // The id is turned into a string by concatenation because the extras are all
                // strings.
                setBundle.putString("notic_id", getNotice.getNoticeid() + "");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
                // When the opened notice had read_on equal to 0, the parent activity is asked to
                // update its notice text after the detail screen starts.
                if(getNotice.getRead_on() == 0){
                    parentActivity.setNoticeText();
                }
            }
        }
        // Runs for every tag, so the request dialog shown before a filter change or detail fetch
        // is always dismissed on success.
        DialogFactory.hideRequestDialog();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The application-wide flag asks for one reload on return. It is cleared right after
        // sending the request, so later resumes do not reload again until it is set once more.
        if(app.isNoticeBack()){
            YWDAPI.Get("/notice/list")
                    .setTag("list_notice")
                    .setBelong("bwg")
                    .addParam("destid", dest_id)
                    .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                    .addParam("filter", tag)
                    .setCallback(this)
                    .execute();
            app.setIsNoticeBack(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
