/*
 * Shows a tabbed pager of session-picking pages, one tab per day passed in by the caller.
 * initEvent reads three parallel string lists and two ids from the intent extras, builds tab
 * titles and attaches Adapter to the pager and tab bar. Adapter gives each page a
 * PickVenueFragment built from the ids and that page's date_call entry.
 */
package briviza.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import briviza.fragment.PickVenueFragment;
import briviza.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class VenueChooseActivity extends FragmentActivity {
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.tl_venue)
    TabLayout tlVenue;
    @BindView(R.id.vp_venue)
    NoScrollViewPager vpVenue;

    /**
     * Replaced by the extras in initEvent; weeks, date and date_call are read by the same index.
     */
    ArrayList<String> list_week = new ArrayList<>();
    ArrayList<String> list_date = new ArrayList<>();
    ArrayList<String> list_call = new ArrayList<>();

    int stadiumid;
    int typeid;


    List<String> list_title = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_choose);
        ButterKnife.bind(this);

        initEvent();
    }


    private void initEvent() {
        navigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationTitle.setText("选择场次");


        // Missing extras or lists cause a NullPointerException, and date or date_call shorter than
        // weeks causes an IndexOutOfBoundsException.
        Bundle bundle = getIntent().getExtras();
        list_week = bundle.getStringArrayList("weeks");
        list_date = bundle.getStringArrayList("date");
        list_call = bundle.getStringArrayList("date_call");
        stadiumid = bundle.getInt("stadiumid");
        typeid = bundle.getInt("typeid");
        for (int i = 0; i < list_week.size(); i++) {
            // For a week "W" and a date "D" the title is "W\nD", shown on two lines.
            list_title.add(list_week.get(i) + "\n" + list_date.get(i));
        }

        Adapter adapter = new Adapter(getSupportFragmentManager());
        vpVenue.setAdapter(adapter);
        tlVenue.setupWithViewPager(vpVenue);
        // Assumes the first child of the TabLayout is the LinearLayout that holds the tabs.
        LinearLayout mTabStrip = (LinearLayout) tlVenue.getChildAt(0);
        // Draws the divider only between tabs, not at the ends.
        mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        vpVenue.setScanScroll(false);
        // Opens on the tab the caller chose; a missing "position" gives 0.
        vpVenue.setCurrentItem(bundle.getInt("position"));

    }

    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PickVenueFragment fragmentPickVenue = new PickVenueFragment();
            // Page i gets stadiumid, typeid and the i-th date_call entry.
            return PickVenueFragment.getInstance(stadiumid, typeid, list_call.get(position));
        }


        @Override
        public int getCount() {
            // The tab count follows the number of weeks, since list_title has one title per week.
            return list_title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
    }
}
