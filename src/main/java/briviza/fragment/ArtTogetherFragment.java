/*
 * Shows a tabbed pager of content categories, with a filter popup for the page now shown. When the
 * activity is created it registers a broadcast receiver and requests the category list and the
 * area list. The category response goes through a Handler, which builds one page per category and
 * requests the first page's subcategories. Each later page selection requests that page's
 * subcategories once and keeps type and categoryId in step with the shown page. The filter button
 * merges the areas with the current page's subcategories into a popup and remembers its selection
 * per page, and the receiver lets other screens switch pages by type and id.
 */
package briviza.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import briviza.activity.ArtSearchActivity;
import briviza.bean.AreaEntity;
import briviza.bean.ArtCategory;
import briviza.bean.FilterArtAllEntity;
import briviza.bean.SubCategoryEntity;
import briviza.http.YWDAPI;
import briviza.view.ArtFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArtTogetherFragment extends Fragment implements YWDAPI.RequestCallback {
    @BindView(R.id.id_art_top_title)
    TextView idArtTopTitle;
    @BindView(R.id.id_art_top_search)
    ImageView idArtTopSearch;
    @BindView(R.id.id_art_tab)
    SlidingTabLayout idArtTab;
    @BindView(R.id.id_art_btn_filter)
    LinearLayout idArtBtnFilter;
    @BindView(R.id.id_art_viewpager)
    ViewPager idArtViewpager;
    @BindView(R.id.id_art_top_ll)
    LinearLayout idArtTopLl;
    /**
     * Pages for the pager, added in category-list order so that position i matches category i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    MyPageAdapter adapter;
    /**
     * Parsed category list; it stays null until the "category" response arrives, and both the
     * adapter and the page listener read it.
     */
    ArtCategory entity;
    /**
     * Positions whose subcategories have already been requested, so each page asks the server only
     * once.
     */
    Set<Integer> set = new HashSet<>();
    Receiver receiver = new Receiver();
    /**
     * Action the receiver listens for; the sender puts the category id under "id" and its type
     * under "type".
     */
    private String Action = "com.viewpager.setItem";
    /**
     * Type and id of the category now shown; together they choose the subcategory slot and the
     * popup's saved selection. They hold 0 and "" until initUi sets them from the first category.
     */
    int categoryId;
    String type = "";
    //筛选数据
    AreaEntity areaEntity;
    /**
     * One subcategory response per known type/id pair. OnSuccess fills them and onViewClicked
     * reads them through the same seven-way mapping, so a new pair has to be added to both places
     * and to the receiver's page mapping.
     */
    SubCategoryEntity c_entity1, c_entity2, c_entity3, c_entity4
            , c_entity5, c_entity6, c_entity7;
    String name;
    ArtFilterPopup popup = null;
    /**
     * Selection indexes passed to the popup, where -1 means no saved selection. position1 takes
     * index 1 of the list the popup reports and position2 takes index 0.
     */
    int position1 = -1, position2 = -1;
    /**
     * Reset to false on every page change, so the next filter click reloads the selection saved
     * for the new page instead of carrying over the previous page's positions.
     */
    boolean isOwn = false;
    /**
     * Saved popup selections keyed by type followed by id, for example "article13".
     */
    private Map<String, List<Integer>> saveMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_art_together, container, false);
        // Binds the annotated view fields, which stay null until this runs; the requests that
        // later touch these views start only in onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Action);
        // Registered here and unregistered in onDestroy, both through getActivity().
        getActivity().registerReceiver(receiver, filter);
        // The two requests finish independently. The filter needs both areaEntity and a
        // subcategory entity, so it shows nothing until both have arrived.
        ApiForGetCategorys();
        ApiForGetArea();
    }

    private void ApiForGetCategorys() {
        YWDAPI.Get("/home/categorys")
                .setBelong("whhm")
                .setTag("category")
                .setCallback(this)
                .execute();
    }

    private void ApiForGetArea() {
        YWDAPI.Get("/yql/areas")
                .setBelong("whhm")
                .setTag("area")
                .setCallback(this)
                .execute();
    }

    private void ApiForGetType(String type, int id) {
        YWDAPI.Get("/yql/subcategorys")
                .setBelong("whhm")
                .setTag("type:" + type + ":" + id)
                .addParam("type", type)
                .addParam("categoryid", id)
                .setCallback(this)
                .execute();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initUi();
                    break;
            }
        }
    };

    private void initUi() {
        // One detail page per category, built from that category's id and type.
        for (int i = 0; i < entity.getCategorys().size(); i++) {
            fragments.add(new ArtDetailFragment().newInstance(entity.getCategorys().get(i).getCategoryid(), entity.getCategorys().get(i).getType()));
        }
        adapter = new MyPageAdapter(getFragmentManager());
        idArtViewpager.setAdapter(adapter);
        // The limit equals the page count, so once a page is created it stays alive and is not
        // rebuilt while the user swipes.
        idArtViewpager.setOffscreenPageLimit(entity.getCategorys().size());
        idArtTab.setViewPager(idArtViewpager);
        // Page 0 is shown first without a page-selected callback, so its subcategories are
        // requested here and position 0 is marked as already requested.
        ApiForGetType(entity.getCategorys().get(0).getType(), entity.getCategorys().get(0).getCategoryid());
        set.add(0);
        type = entity.getCategorys().get(0).getType();
        categoryId = entity.getCategorys().get(0).getCategoryid();
        idArtViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Type and id follow the shown page, and isOwn is cleared so the filter restores
                // the selection saved for this page.
                isOwn = false;
                type = entity.getCategorys().get(position).getType();
                categoryId = entity.getCategorys().get(position).getCategoryid();
                if (!set.contains(position)) {
                    ApiForGetType(entity.getCategorys().get(position).getType(), entity.getCategorys().get(position).getCategoryid());
                    set.add(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Each request's tag decides how its response is parsed.
        if (request.getTag() == "category") {
            entity = new Gson().fromJson(json.toString(), ArtCategory.class);
            // Only the message is sent here; the pager is built later, when the handler runs it.
            handler.sendMessage(handler.obtainMessage(0));
        } else if (request.getTag() == "area") {
            areaEntity = new Gson().fromJson(json.toString(), AreaEntity.class);
        } else if (request.getTag().startsWith("type:")) {
            // The response is stored in the slot for the type and categoryId it was asked for.
            String type = request.getTag().split(":")[1];
            // For the tag "type:article:13", split gives ["type", "article", "13"], so type is
            // "article" and categoryId is 13.
            int categoryId = Integer.parseInt(request.getTag().split(":")[2]);
            // A response for a pair not listed here is dropped, so that page never gets filter
            // data.
            if (type.equals("article") && categoryId == 13) {
                c_entity1 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            } else if (type.equals("event") && categoryId == 3) {
                c_entity2 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            } else if (type.equals("event") && categoryId == 1) {
                c_entity3 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            } else if (type.equals("event") && categoryId == 4) {
                c_entity4 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            } else if (type.equals("article") && categoryId == 1) {
                c_entity5 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            } else if (type.equals("article") && categoryId == 21) {
                c_entity6 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            } else if (type.equals("article") && categoryId == 25) {
                c_entity7 = new Gson().fromJson(json.toString(), SubCategoryEntity.class);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the page built in initUi, so the list must be full before the adapter is set
            // on the pager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the category list, which has the same size as fragments.
            return entity.getCategorys().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return entity.getCategorys().get(position).getName();
        }
    }

    @OnClick({R.id.id_art_top_search, R.id.id_art_btn_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_art_top_search:
                Intent search_intent = new Intent(getActivity(), ArtSearchActivity.class);
                startActivity(search_intent);
                break;
            case R.id.id_art_btn_filter:
                FilterArtAllEntity entity = null;
                // Key into saveMap; type "event" with id 3 gives "event3".
                name = type + categoryId;
                // This block runs only on the first click after a page change. Later clicks keep
                // the positions the popup last reported.
                if (isOwn == false) {
                    isOwn = true;
                    if (saveMap.get(name) != null) {
                        // The saved list is in the popup's order, so index 1 goes to position1 and
                        // index 0 to position2, the same way onRecode stores them.
                        position1 = saveMap.get(name).get(1);
                        position2 = saveMap.get(name).get(0);
                    } else {
                        position1 = -1;
                        position2 = -1;
                    }
                }
                if (type.equals("article") && categoryId == 13) {
                    entity = initFilterData(areaEntity, c_entity1);
                } else if (type.equals("event") && categoryId == 3) {
                    entity = initFilterData(areaEntity, c_entity2);
                } else if (type.equals("event") && categoryId == 1) {
                    entity = initFilterData(areaEntity, c_entity3);
                } else if (type.equals("event") && categoryId == 4) {
                    entity = initFilterData(areaEntity, c_entity4);
                } else if (type.equals("article") && categoryId == 1) {
                    entity = initFilterData(areaEntity, c_entity5);
                } else if (type.equals("article") && categoryId == 21) {
                    entity = initFilterData(areaEntity, c_entity6);
                } else if (type.equals("article") && categoryId == 25) {
                    entity = initFilterData(areaEntity, c_entity7);
                }
                // entity stays null for any type/id pair not listed above, and then no popup is
                // shown. It is null too until areaEntity and the matching subcategory entity have
                // both loaded, because initFilterData reads both lists.
                if (entity != null && entity.getList().size() > 0){
                    popup = new ArtFilterPopup(getActivity(), entity, position1, position2);
                    popup.showPopupWindow(idArtTopLl);
                    popup.setOnRecodeListener(new ArtFilterPopup.onRecodeListener() {
                        @Override
                        public void onRecode(List<Integer> posList) {
                            // The chosen indexes are saved under the current page's key, so they
                            // come back when the user returns to this page.
                            position1 = posList.get(1);
                            position2 = posList.get(0);
                            saveMap.put(name, posList);
                    }
                });
                }

                break;
        }
    }

    /**
     * Builds two filter groups: the subcategories first, then the areas. Each group starts with an
     * entry of id -1. With 3 subcategories and 5 areas the groups hold 4 and 6 entries. Returns
     * null while either list has not loaded.
     */
    private FilterArtAllEntity initFilterData(AreaEntity area, SubCategoryEntity sub) {
        if (area == null || sub == null) {
            return null;
        }
        FilterArtAllEntity entity = new FilterArtAllEntity();
        List<FilterArtAllEntity.ListEntity> list = new ArrayList<>();
        FilterArtAllEntity.ListEntity bean2 = new FilterArtAllEntity.ListEntity();
        bean2.setTitle("类型");
        List<FilterArtAllEntity.ListEntity.FilterListEntity> lists2 = new ArrayList<>();
        FilterArtAllEntity.ListEntity.FilterListEntity mfilter2 = new FilterArtAllEntity.ListEntity.FilterListEntity();
        mfilter2.setId(-1);
        mfilter2.setName("全部");
        lists2.add(mfilter2);
        for (SubCategoryEntity.ListEntity listbean : sub.getList()) {
            FilterArtAllEntity.ListEntity.FilterListEntity filters = new FilterArtAllEntity.ListEntity.FilterListEntity();
            filters.setId(listbean.getSubcategoryid());
            filters.setName(listbean.getName());
            lists2.add(filters);
        }
        bean2.setFilterList(lists2);
        list.add(bean2);
        FilterArtAllEntity.ListEntity bean1 = new FilterArtAllEntity.ListEntity();
        bean1.setTitle("地区");
        List<FilterArtAllEntity.ListEntity.FilterListEntity> lists = new ArrayList<>();
        FilterArtAllEntity.ListEntity.FilterListEntity mfilter = new FilterArtAllEntity.ListEntity.FilterListEntity();
        mfilter.setId(-1);
        mfilter.setName("全部");
        lists.add(mfilter);
        for (AreaEntity.ListEntity listbean : area.getList()) {
            FilterArtAllEntity.ListEntity.FilterListEntity filters = new FilterArtAllEntity.ListEntity.FilterListEntity();
            filters.setId(listbean.getAreaid());
            filters.setName(listbean.getName());
            lists.add(filters);
        }
        bean1.setFilterList(lists);
        list.add(bean1);
        entity.setList(list);
        // The result also carries the current page's id and type, read from the fields rather than
        // from the arguments.
        entity.setId(categoryId);
        entity.setType(type);
        return entity;
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Action)) {
                // When "id" is missing it reads as 0, which matches no pair below, so no page
                // changes.
                categoryId = intent.getIntExtra("id", 0);
                type = intent.getStringExtra("type");
                Log.e("TAG", "onReceive:   type= " + type + "  categoryId=" + categoryId);
                // Each known type/id pair maps to a fixed page index from 0 to 6, while the pages
                // themselves are built in the order of the server's category list. If the page
                // changes, onPageSelected then overwrites type and categoryId from that list.
                if (type.equals("article") && categoryId == 13) {
                    idArtViewpager.setCurrentItem(0);
                } else if (type.equals("event") && categoryId == 3) {
                    idArtViewpager.setCurrentItem(1);
                } else if (type.equals("event") && categoryId == 1) {
                    idArtViewpager.setCurrentItem(2);
                } else if (type.equals("event") && categoryId == 4) {
                    idArtViewpager.setCurrentItem(3);
                } else if (type.equals("article") && categoryId == 1) {
                    idArtViewpager.setCurrentItem(4);
                } else if (type.equals("article") && categoryId == 21) {
                    idArtViewpager.setCurrentItem(5);
                } else if (type.equals("article") && categoryId == 25) {
                    idArtViewpager.setCurrentItem(6);
                }
            }
        }
    }
}
