/*
 * Shows a horizontal row of selectable types above a vertical list, inside a pull-to-refresh
 * layout. Both lists take their labels from filter_type: the row gets ForPeopleType items built by
 * initTypeList, and the list gets the plain strings. Tapping a type rebuilds every item with only
 * that one selected and hands the new items to the adapter. Refresh and load-more stop their
 * indicators at once without loading anything.
 */
package briviza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import briviza.adapter.CampgainAdapter;
import briviza.adapter.CampiganTypeAdapter;
import briviza.bean.ForPeopleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampignFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.campgain_ll_search)
    LinearLayout campgainLlSearch;
    @BindView(R.id.campgain_rv_type)
    RecyclerView campgainRvType;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.campgain_list_refresh)
    SwipeToLoadLayout campgainListRefresh;
    /**
     * Source of all labels; an item's index here is also its index in select and the position
     * reported when it is clicked.
     */
    String[] filter_type = new String[]{"天天演", "明州大讲堂", "阅读大讲堂",
            "星光培训", "乡镇活动", "宗教文化",};
    /**
     * Same length as filter_type; each initTypeList call rewrites every entry.
     */
    boolean[] select = new boolean[filter_type.length];
    CampiganTypeAdapter adapter;
    CampgainAdapter adapter1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_campgain, container, false);
        ButterKnife.bind(this, view);
        Log.e("TAG", "2 show");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fragment serves as both listeners, and the calls come after the views were bound in
        // onCreateView.
        campgainListRefresh.setOnRefreshListener(this);
        campgainListRefresh.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        campgainRvType.setLayoutManager(manager);
        // -1 matches no index, so the row starts with nothing selected.
        adapter = new CampiganTypeAdapter(getActivity(), initTypeList(-1));
        campgainRvType.setAdapter(adapter);
        adapter.setListenerClick(new CampiganTypeAdapter.ListenerClick() {
            @Override
            public void onItemClickListener(int pos, ForPeopleType entity) {
                // pos is the tapped index; for example, pos 2 yields a list in which only the
                // third item is selected.
                adapter.ChangeSelected(initTypeList(pos));
            }
        });
        LinearLayoutManager listManager = new LinearLayoutManager(getActivity());
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(listManager);
        // Arrays.asList returns a fixed-size list backed by filter_type, so adding to it or
        // removing from it throws.
        List<String> list = Arrays.asList(filter_type);
        adapter1 = new CampgainAdapter(getActivity(), list);
        swipeTarget.setAdapter(adapter1);
    }

    /**
     * Builds a fresh item for each label and marks only index pos as selected. A pos outside 0 to
     * length-1 leaves every item unselected.
     */
    private List<ForPeopleType> initTypeList(int pos) {
        List<ForPeopleType> list = new ArrayList<>();
        ForPeopleType entity;
        for (int i = 0; i < filter_type.length; i++) {
            select[i] = false;
            if (i == pos) {
                select[i] = true;
            }
            entity = new ForPeopleType();
            entity.setName(filter_type[i]);
            entity.setIsSelected(select[i]);
            list.add(entity);
        }
        Log.e("TAG", "initTypeList: ==" + select.toString());
        return list;
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more indicator at once; nothing is fetched.
        campgainListRefresh.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Ends the refresh indicator at once; the list keeps its items.
        campgainListRefresh.setRefreshing(false);
    }
}
