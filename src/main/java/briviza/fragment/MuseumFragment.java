/*
 * Shows a horizontal card carousel built from the server's home list, layered over two full-screen
 * background images, with language switching, search and scanning from the top bar. Once the
 * activity exists, it opens the settings store, requests the home list and sets the language
 * label. The request callback parses the reply and posts a message to the handler, which copies
 * the list into card entities and builds the carousel. Each time the carousel stops scrolling, the
 * centred card's cover is loaded into whichever background view is behind, alternating between the
 * two so the new image fades in over the old one.
 */
package briviza.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.belnotro.bean.MuseumEntity;
import com.belnotro.util.DialogFactory;
import com.belnotro.widget.ActionSheetDialog;

import briviza.adapter.MuseumCardAdapter;
import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.misaza.bwg.com.belnotro.bean.HomeListBean;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.misaza.bwg.ui.SearchActivity;
import org.misaza.bwg.ui.TestMainActivity;
import org.misaza.bwg.ui.ZXingCaptureActivity;

public class MuseumFragment extends Fragment implements YWDAPI.RequestCallback{

    @BindView(R.id.id_museum_big_bg)
    ImageView idMuseumBigBg;
    @BindView(R.id.id_museum_rv_card)
    RecyclerView idMuseumRvCard;
    @BindView(R.id.id_museum_big_bg_2)
    ImageView idMuseumBigBg2;
    @BindView(R.id.id_museum_scan)
    ImageView idMuseumScan;
    /**
     * Built anew in showList each time data arrives; the centre-selection listener reads card
     * covers from its list.
     */
    MuseumCardAdapter adapter;
    @BindView(R.id.id_museum_top_title)
    TextView idMuseumTopTitle;
    @BindView(R.id.id_museum_top_language)
    TextView idMuseumTopLanguage;
    @BindView(R.id.id_museum_top_search)
    ImageView idMuseumTopSearch;
    /**
     * Code of the last language picked in the sheet: ch, en, jp or kr.
     */
    private String language;
    private CarouselLayoutManager layoutManager;
    private SharePreferenceUtil util;
    /**
     * Replaced by each successful home response; initData copies it into mList.
     */
    private List<HomeListBean> homeList=new ArrayList<>();
    /**
     * Card entities handed to the adapter; initData clears and refills this same list instance
     * rather than replacing it.
     */
    private List<MuseumEntity> mList=new ArrayList<>();
    /**
     * True means the next idle scroll loads into idMuseumBigBg2; it starts true because showList
     * puts the first cover into idMuseumBigBg.
     */
    private boolean isWhichOne=true;
    /**
     * Cover URL of the card now in the centre, written by the selection listener and read when
     * scrolling goes idle; null until the centre first changes.
     */
    String img;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, so
     * initData and showList run there. Message 1 means a non-empty list arrived; the getActivity
     * check skips the work once the fragment is detached, since showList needs the activity for
     * Glide and the adapter.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1 && getActivity()!=null){
                initData();
                showList();
            }else if (msg.what==0){

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_museum, container, false);
        // Fields must be bound before the view is returned, since onActivityCreated and the click
        // handler use them; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // util has to exist before initEvent reads it and before any changeAppLanguage call writes
        // to it.
        util=new SharePreferenceUtil(getActivity(),"saveUser");
        ApiForMuseum();
        initEvent();

    }
    private void ApiForMuseum(){
        // This dialog is hidden again by either callback for the "home" tag.
        DialogFactory.showMainDialog(getActivity());
        // The "home" tag is how OnSuccess and onFailure recognise this request's reply.
        YWDAPI.Get("/home")
                .setTag("home")
                .setBelong("bwg")
                .setCallback(this)
                .execute();
    }

    /**
     * Sets the language button label. With no saved language it uses the first-language value, and
     * any unrecognised code shows Simplified Chinese. Saved values are the codes the language
     * sheet writes: ch, en, jp, kr.
     */
    private void initEvent() {
        if (util.getLanguage().equals("")){
            if (util.getFirstLanguage().equals("ch")){
                idMuseumTopLanguage.setText("简体中文");
            }else if (util.getFirstLanguage().equals("en")){
                idMuseumTopLanguage.setText("English");
            }else if (util.getFirstLanguage().equals("jp")){
                idMuseumTopLanguage.setText("日本語");
            }else if (util.getFirstLanguage().equals("kr")){
                idMuseumTopLanguage.setText("한국어");
            }else{
                idMuseumTopLanguage.setText("简体中文");
            }
        }else{
            if (util.getLanguage().equals("ch")){
                idMuseumTopLanguage.setText("简体中文");
            }else if (util.getLanguage().equals("en")){
                idMuseumTopLanguage.setText("English");
            }else if (util.getLanguage().equals("jp")){
                idMuseumTopLanguage.setText("日本語");
            }else if (util.getLanguage().equals("kr")){
                idMuseumTopLanguage.setText("한국어");
            }else{
                idMuseumTopLanguage.setText("简体中文");
            }
        }
    }




    @OnClick({R.id.id_museum_top_language, R.id.id_museum_top_search, R.id.id_museum_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_museum_top_language:
                // Each sheet item sets the language field and label, then applies and saves the
                // locale. The title and labels are literal strings, so they stay the same whatever
                // locale is active.
                new ActionSheetDialog(getActivity())
                        .build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("请您选择切换的语言")
                        .addSheetItem("简体中文", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        language="ch";
                                        idMuseumTopLanguage.setText("简体中文");
                                        changeAppLanguage(getResources(),language);
                                    }
                                })
                        .addSheetItem("English", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        language="en";
                                        idMuseumTopLanguage.setText("English");
                                        changeAppLanguage(getResources(),language);
                                    }
                                })
                        .addSheetItem("日本語", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        language="jp";
                                        idMuseumTopLanguage.setText("日本語");
                                        changeAppLanguage(getResources(),language);
                                    }
                                })
                        .addSheetItem("한국어", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        language="kr";
                                        idMuseumTopLanguage.setText("한국어");
                                        changeAppLanguage(getResources(),language);
                                    }
                                })
                        .show();
                break;
            case R.id.id_museum_top_search:
                Intent intent=new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.id_museum_scan:
                Intent intent1=new Intent(getActivity(), ZXingCaptureActivity.class);
                startActivity(intent1);
                // Called right after startActivity so the slide-up animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.push_up_in,R.anim.layout_null);
                break;
        }
    }
    /**
     * 应用切换语言代码*/
    public void changeAppLanguage(Resources resources,String lanAtr) {
        // The configuration object returned here is changed in place and then passed back to
        // updateConfiguration.
        Configuration config = resources.getConfiguration(); // 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics(); // 获得屏幕参数：主要是分辨率，像素等。
        if (lanAtr.equals("ch")) {
            config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
        } else if (lanAtr.equals("en")) {
            config.locale = Locale.ENGLISH; // 英文
        }  else if (lanAtr.equals("jp")) {
            config.locale = Locale.JAPANESE; // 日文
        }  else if (lanAtr.equals("kr")) {
            config.locale = Locale.KOREAN; // 韩文
        } else{
            // An unrecognised code falls back to the device default locale, but the code is still
            // saved below.
            config.locale = Locale.getDefault();
        }
        // This affects resource lookups made afterwards; views already on screen are not reloaded
        // by this method.
        resources.updateConfiguration(config, dm);
        // Saving the code makes initEvent show this language's label next time.
        util.setLanguage(lanAtr);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // On failure only the dialog is hidden; homeList is left as it was and no message is
        // posted, so any cards already shown remain.
        if (request.getTag() == "home") {
            DialogFactory.hideRequestDialog();
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "home") {
            Logger.e(json.toString());
            homeList=JSONContents.listHome(json.toString());
            // The parsed list is also passed to SetContent.setListData, which other code may read.
            SetContent.setListData(homeList);
            // Only a non-empty list sends message 1, which guarantees that showList's mList.get(0)
            // has an element.
            if (homeList.size()>0){
                handler.sendMessage(handler.obtainMessage(1));
            }else{
                handler.sendMessage(handler.obtainMessage(0));
            }

            DialogFactory.hideRequestDialog();
        }
    }
    private void showList(){
        // Calls to bringToFront make each view draw above its siblings in turn, so the order here
        // leaves the card list on top, the scan button below it and the background behind both.
        idMuseumBigBg.bringToFront();
        // The first card's cover starts the background before any scrolling happens; mList is
        // non-empty here because initData copies every entry of a non-empty homeList.
        Glide.with(getActivity())
                .load(mList.get(0).getCover()+"@600w_600h_50q.jpg")
                .apply(GlideUtils.blur_options)
                .transition(new DrawableTransitionOptions().crossFade(2000))
                .into(idMuseumBigBg);
        idMuseumScan.bringToFront();
        idMuseumRvCard.bringToFront();
        // A new adapter replaces the previous one when initLayoutManager calls setAdapter.
        adapter=new MuseumCardAdapter(getActivity(),mList);
        initLayoutManager();
    }

    private void initLayoutManager() {
        /**场馆卡片列表*/
        layoutManager=new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL,true);
        // The zoom listener resizes cards according to their distance from the centre.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        // Lays out at most two cards on each side of the centred one.
        layoutManager.setMaxVisibleItems(2);
        idMuseumRvCard.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        idMuseumRvCard.setHasFixedSize(true);
        idMuseumRvCard.setAdapter(adapter);
        // Adds the library's centring behaviour plus the background swap in
        // MyCenterScrollListener.
        idMuseumRvCard.addOnScrollListener(new MyCenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager carouselLayoutManager, @NonNull View v) {
                // The layout position is used directly as an index into mList; the adapter was
                // built from mList, so the two share the same order.
                int position = recyclerView.getChildLayoutPosition(v);
                String destid=mList.get(position).getDestid();
                Bundle setBundle=new Bundle();
                setBundle.putString("dest_name",mList.get(position).getName());
                setBundle.putString("dest_id",destid);
                // The receiving activity gets the card's name, its destination id and the fixed
                // type "dest".
                setBundle.putString("type","dest");
                Intent intent=new Intent(getActivity(),TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);

            }
        }, idMuseumRvCard, layoutManager);

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                // INVALID_POSITION is reported when no card is in the centre; it is skipped so it
                // is never used as an index.
                if (CarouselLayoutManager.INVALID_POSITION != adapterPosition) {
                    // Only the URL is stored here; the load waits until scrolling goes idle, so
                    // one image is fetched per settled scroll rather than one per centre change.
                    img=adapter.list.get(adapterPosition).getCover()+"@600w_600h_50q.jpg";
                }
            }
        });
    }

    private void initData() {
        // Clearing instead of replacing keeps the list instance that was passed to earlier
        // adapters.
        mList.clear();
        for (int i=0;i<homeList.size();i++){
            MuseumEntity entity=new MuseumEntity();
            entity.setAddress(homeList.get(i).getAddress());
            entity.setBaidu_lnglat(homeList.get(i).getBaidu_lnglat());
            entity.setCover(homeList.get(i).getCover());
            entity.setDestid(homeList.get(i).getDestid());
            entity.setName(homeList.get(i).getName());
            entity.setTip(homeList.get(i).getTip());
            entity.setTicket(homeList.get(i).getTicket());
            // The first three entries get type 0 and the rest type 1; for five entries the types
            // are 0, 0, 0, 1, 1.
            if (i<3){
                entity.setType(0);

            }else{
                entity.setType(1);
            }
            mList.add(entity);
        }
    }

    /**
     * Extends the library's scroll listener so that each settled scroll also swaps the background
     * image.
     */
    class MyCenterScrollListener extends CenterScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The superclass runs first so its centring logic still applies.
            super.onScrollStateChanged(recyclerView, newState);
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                // Alternates targets: the first idle load goes into idMuseumBigBg2 and sets the
                // flag false, the next goes into idMuseumBigBg and sets it true, so the fresh
                // image always fades in above the old one.
                if (isWhichOne==true){
                    idMuseumBigBg2.bringToFront();
                    Glide.with(getActivity())
                            .load(img)
                            .apply(GlideUtils.blur_options)
                            .transition(new DrawableTransitionOptions().crossFade(2000))
                            .into(idMuseumBigBg2);
                    // Raising the scan button and card list again keeps them above the background
                    // that was just brought forward.
                    idMuseumScan.bringToFront();
                    idMuseumRvCard.bringToFront();
                    isWhichOne=false;
                }else{
                    idMuseumBigBg.bringToFront();
                    Glide.with(getActivity())
                            .load(img)
                            .apply(GlideUtils.blur_options)
                            .transition(new DrawableTransitionOptions().crossFade(2000))
                            .into(idMuseumBigBg);
                    idMuseumScan.bringToFront();
                    idMuseumRvCard.bringToFront();
                    isWhichOne=true;
                }

            }
        }

        @Override
        protected void loadImage() {

        }
    }
}
