/*
 * Shows a tab strip over a swipeable pager. onCreateView inflates the layout and binds the two
 * views; onActivityCreated then fills the fragment list and attaches an adapter over it. The inner
 * adapter reads that list and the titles array by position, so the pager and the tabs stay in
 * step. With one fragment and one title there is a single page and a single tab.
 */
package briviza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The culture-for-the-people page: a tab strip over a pager whose page is the campaign list.
 */
public class CultureForPeopleFragment extends Fragment {
    @BindView(R.id.culture_people_tl)
    TabLayout culturePeopleTl;
    @BindView(R.id.culture_people_vp)
    ViewPager culturePeopleVp;

    /**
     * One tab title per page of fragments, in the same order.
     */
    private String[] titles = {"惠民活动"};
    /**
     * Shared with the adapter; its size sets the page count, so titles must have at least as many
     * entries or getPageTitle fails past its end.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_culture_for_people, container, false);
        // Binding must run before onActivityCreated, which uses both bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared first so that a repeated onActivityCreated on the same fragment does not add a
        // second copy of the page.
        fragments.clear();
        fragments.add(new CampignFragment());
        // The child fragment manager makes the pages belong to this fragment rather than to its
        // activity.
        culturePeopleVp.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        // Called after the adapter is set, so the tabs are built from its count and page titles.
        culturePeopleTl.setupWithViewPager(culturePeopleVp);
    }

    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
