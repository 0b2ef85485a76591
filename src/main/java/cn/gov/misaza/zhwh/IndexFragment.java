/*
 * Home-screen fragment that asks "/config/home" for banner data, parses it into a BannerEntity,
 * fills three parallel lists and starts an autoplaying banner. A banner click is routed by its
 * type and id to a screen. Category "10" sends a second "/articles" request and opens that list's
 * first article. Both requests report back through the YWDAPI callback methods, which tell them
 * apart by tag, and banner setup runs through the handler. A request dialog is shown before each
 * request and hidden in the callbacks. Three image buttons open the other home screens.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.bean.BannerEntity;
import com.belnotro.bean.CommonBean;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.GlideBannerImageLoader;
import com.belnotro.util.JSONContents;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.ui.MuseumHomeActivity;
import org.misaza.whhm.ui.HomePageActivity;

/**
 * This fragment is the callback for both of its requests, so OnSuccess must check the tag.
 */
public class IndexFragment extends Fragment implements YWDAPI.RequestCallback {

    List<String> imgList = new ArrayList<>();
    List<String> typeList = new ArrayList<>();
    List<Integer> typeIdList = new ArrayList<>();
    /**
     * Replaced by each successful "get_home" response before initJson reads its focus list.
     */
    BannerEntity entity = new BannerEntity();
    /**
     * Holds the last "/articles" result. Only its first entry is used.
     */
    private List<CommonBean> list_common = new ArrayList<>();
    @BindView(R.id.index_banner)
    Banner indexBanner;
    @BindView(R.id.index_culture)
    ImageView indexCulture;
    @BindView(R.id.index_event)
    ImageView indexEvent;
    @BindView(R.id.index_museum)
    ImageView indexMuseum;

    /**
     * what == 2 runs initJson after the banner JSON is parsed, and what == 3 says an articles
     * category is empty. Other codes have no case and do nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    initJson();
                    break;
                case 3:
                    Toast.makeText(getActivity(), "暂无内容", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // Fills the @BindView fields. indexBanner must be bound before onStart and initBanner use
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner is asked for again every time the fragment's activity is created.
        ApiForGetBanner();
    }


    private void ApiForGetBanner() {
        // The dialog is hidden in OnSuccess or onFailure.
        DialogFactory.showRequestDialog(getActivity());
        // The tag "get_home" is how OnSuccess tells this response apart from the "/articles" one.
        YWDAPI.Get("/config/home")
                .setTag("get_home")
                .setBelong("zhwh")
                .setCallback(this)
                .execute();
    }

    private void initBanner() {
        //设置banner样式
        indexBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        indexBanner.setImageLoader(new GlideBannerImageLoader());
        //设置切换动画和图片集合
        indexBanner.setBannerAnimation(Transformer.Default);
        // imgList must already be filled by initJson. Otherwise the banner starts with no images.
        indexBanner.setImages(imgList);
        //设置自动轮播，默认为true
        indexBanner.isAutoPlay(true);
        //设置轮播时间
        indexBanner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        indexBanner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        indexBanner.start();
        // A new listener is set on every initBanner call and replaces the old one, so it always
        // reads the current lists.
        indexBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes typeList and typeIdList, so all three lists must stay in step.
                // A type outside these four cases does nothing.
                switch (typeList.get(position)) {
                    case "category": {
                        String categoryid = String.valueOf(typeIdList.get(position));
                        Bundle setBundle = new Bundle();
                        setBundle.putString("categoryid", categoryid);
                        // Category "8" opens its own screen. "10" fetches articles and opens the
                        // first one in OnSuccess. Any other id opens the general list with
                        // "categoryid".
                        if (categoryid.equals("8")) {
                            Intent intent = new Intent(getActivity(), MinRenActivity.class);
                            intent.putExtras(setBundle);
                            startActivity(intent);
                        } else if (categoryid.equals("10")) {
                            // This dialog is hidden in OnSuccess's "articles" branch, or in
                            // onFailure.
                            DialogFactory.showRequestDialog(getActivity());
                            YWDAPI.Get("/articles").setBelong("zhwh")
                                    .addParam("categoryid", categoryid)
                                    .setTag("articles")
                                    .setCallback(IndexFragment.this)
                                    .execute();
                        } else {
                            Intent intent = new Intent(getActivity(), ListActivity.class);
                            intent.putExtras(setBundle);
                            startActivity(intent);
                        }
                        break;
                    }
                    case  "article": {
                        String articleid = String.valueOf(typeIdList.get(position));
                        Bundle bundle = new Bundle();
                        bundle.putString("articleid", articleid);
                        Intent intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case "event-category":{
                        String event_categoryid = String.valueOf(typeIdList.get(position));
                        Bundle bundle = new Bundle();
                        // The target screen gets a fixed "type" extra along with the category id.
                        bundle.putString("type", "type");
                        bundle.putString("categoryid", event_categoryid);
                        Intent intent = new Intent(getActivity(), org.misaza.whhm.ui.EventSearchActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case "event":{
                        String eventid = String.valueOf(typeIdList.get(position));
                        Intent intent = new Intent(getActivity(), org.misaza.whhm.ui.MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("eventid", eventid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });

    }

    @OnClick({R.id.index_culture, R.id.index_event, R.id.index_museum})
    public void onClick(View view) {
        // Each of the three buttons opens its own home screen. No data is passed.
        switch (view.getId()) {
            case R.id.index_culture:
                Intent intent = new Intent();
                intent.setClass(getActivity(), YZWHMainActivity.class);
                startActivity(intent);
                break;
            case R.id.index_event:
                Intent intent1=new Intent();
                intent1.setClass(getActivity(), HomePageActivity.class);
                startActivity(intent1);
                break;
            case R.id.index_museum:
                Intent intent2=new Intent();
                intent2.setClass(getActivity(), MuseumHomeActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onStart() {
        // Autoplay runs only while the fragment is started and is stopped again in onStop.
        super.onStart();
        //开始轮播
        indexBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        indexBanner.stopAutoPlay();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // handleMessage is called directly rather than posted. what == 1 has no case, so the only
        // effect is hiding the dialog.
        handler.handleMessage(handler.obtainMessage(1));
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // The tag set on the request chooses the branch. A response with any other tag leaves the
        // dialog showing.
        if (request.getTag() == "get_home") {
            entity = new Gson().fromJson(json, BannerEntity.class);
            // initJson runs through the handler rather than directly. It runs on the thread whose
            // looper the handler was bound to when it was created.
            handler.sendMessage(handler.obtainMessage(2));
            DialogFactory.hideRequestDialog();
        } else if (request.getTag()=="articles") {
            list_common = JSONContents.get_common_content(json.toString());
            // An empty result posts what == 3, which says so. No screen opens, but the dialog is
            // still hidden.
            if (list_common.size() > 0) {
                Bundle setBundle = new Bundle();
                // Only the first article's id is passed on, for example the newest one if the
                // server sorts that way.
                setBundle.putString("articleid", list_common.get(0).getArticleid());
                Intent intent = new Intent(getActivity(), ArticleActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            } else {
                // An empty list gives the "暂无内容" toast through the handler.
                handler.sendMessage(handler.obtainMessage(3));
            }
            DialogFactory.hideRequestDialog();
        }
    }

    /**
     * imgList, typeList and typeIdList are parallel. Index i in each one describes the same focus
     * entry, and banner click positions index all three. Each call refills them, as the banner is
     * asked for again whenever the page is built again.
     */
    private void initJson() {
        List<String> list = new ArrayList<>();
        // With no focus entries, the lists stay empty and the banner starts with no images.
        List<BannerEntity.FocusBean> focusList = entity.getFocus();
        imgList.clear();
        typeList.clear();
        typeIdList.clear();
        //添加轮播数组
        for (int i = 0; i < focusList.size(); i++) {
            imgList.add(focusList.get(i).getImage());
            typeList.add(focusList.get(i).getType());
            // typeid is parsed as an int. A non-numeric id throws NumberFormatException before the
            // banner is built.
            typeIdList.add(Integer.valueOf(focusList.get(i).getTypeid()));
        }
        // The banner is built only after all three lists are refilled, so clicks read matching
        // entries.
        initBanner();
    }

}
