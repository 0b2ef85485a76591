/*
 * Hosts four fragment pages in a ViewPager that is driven by a bottom tab bar. Tapping a tab
 * container moves the pager to that page. Every page change, whether from a tap or a swipe, calls
 * selectTab to repaint the bar, so the highlight follows the pager rather than the tap. The
 * offscreen limit equals the page count, so all four pages stay alive. The first page and its tab
 * are chosen at startup.
 */
package cn.gov.misaza.zhwh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Main screen of the culture section (the culture tile of IndexFragment opens it). A ViewPager
 * with a bottom tab bar holds four pages: 0 culture home (Main1Activity), 1 category list
 * (MainActivity), 2 heritage (FeiyiActivity), 3 culture map (MapActivity). FeiyiActivity and
 * MapActivity look up the pager by its id viewPager1.
 */
public class YZWHMainActivity extends FragmentActivity {
    /**
     * Shared by the tab click listener, the adapter and selectTab; the page indices 0 to 3 must
     * match both the click switch and the tests in selectTab.
     */
    private ViewPager mViewPager;
    /**
     * Page count, also used as the offscreen limit so that every page stays created once it has
     * been built.
     */
    private int viewCount = 4;
    private LinearLayout lin_main, lin_list, lin_feiyi, lin_map;
    private TextView btn_main, btn_list, btn_feiyi, btn_map;
    private ImageView img_main, img_list, img_feiyi, img_map;

    /**
     * Only moves the pager; the tab highlight is repainted by the page change listener, so taps
     * and swipes share one path.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_main:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.lin_list:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.lin_feiyi:
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.lin_map:
                    mViewPager.setCurrentItem(3);
                    break;
                // Clicks on any view other than the four tab containers are ignored.
                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Fires for swipes and for setCurrentItem calls from the tab listener, which keeps the tab
        // bar in step with the visible page.
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yzwh_main);
        lin_main = (LinearLayout) findViewById(R.id.lin_main);
        lin_list = (LinearLayout) findViewById(R.id.lin_list);
        lin_feiyi = (LinearLayout) findViewById(R.id.lin_feiyi);
        lin_map = (LinearLayout) findViewById(R.id.lin_map);
        btn_main = (TextView) findViewById(R.id.btn_main);
        btn_list = (TextView) findViewById(R.id.btn_list);
        btn_feiyi = (TextView) findViewById(R.id.btn_feiyi);
        btn_map = (TextView) findViewById(R.id.btn_map);
        img_main = (ImageView) findViewById(R.id.img_main);
        img_list = (ImageView) findViewById(R.id.img_list);
        img_feiyi = (ImageView) findViewById(R.id.img_feiyi);
        img_map = (ImageView) findViewById(R.id.img_map);
        lin_main.setOnClickListener(mTabClickListener);
        lin_list.setOnClickListener(mTabClickListener);
        lin_feiyi.setOnClickListener(mTabClickListener);
        lin_map.setOnClickListener(mTabClickListener);
        // The tab views are already bound at this point, so the listeners attached below can
        // update them.
        mViewPager = (ViewPager) findViewById(R.id.viewPager1);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // A limit of 4 with only 4 pages means no page is ever destroyed, so each fragment keeps
        // its view and state while the user switches tabs.
        mViewPager.setOffscreenPageLimit(viewCount);
        mViewPager.setCurrentItem(0);
        // Called directly because setCurrentItem(0) on a pager already at 0 does not report a page
        // change, so without this call no tab would be highlighted at start.
        selectTab(0);
    }

    /**
     * Draws the tab of the given page in the highlight colour with its selected icon, and the
     * other tabs in grey.
     */
    private void selectTab(int position) {
        // Each tab tests only its own index, so a position outside 0 to 3 leaves all four tabs
        // grey and unselected.
        btn_main.setTextColor(position == 0 ? 0xffe43d2a : 0xff999999);
        btn_list.setTextColor(position == 1 ? 0xffe43d2a : 0xff999999);
        btn_feiyi.setTextColor(position == 2 ? 0xffe43d2a : 0xff999999);
        btn_map.setTextColor(position == 3 ? 0xffe43d2a : 0xff999999);
        img_main.setImageResource(position == 0 ? R.mipmap.icon_tabbar_home_selected : R.mipmap.icon_tabbar_home);
        img_list.setImageResource(position == 1 ? R.mipmap.icon_tabbar_culture_selected : R.mipmap.icon_tabbar_culture);
        img_feiyi.setImageResource(position == 2 ? R.mipmap.btn_bottom_feiyi_select : R.mipmap.btn_bottom_feiyi);
        img_map.setImageResource(position == 3 ? R.mipmap.btn_bottom_map_select : R.mipmap.btn_bottom_map);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call returns a new fragment. Any index above 2 falls through to the map page;
            // getCount limits positions to 0 to 3.
            return position == 0 ? new Main1Activity()
                    : position == 1 ? new MainActivity()
                    : position == 2 ? new FeiyiActivity() : new MapActivity();
        }

        @Override
        public int getCount() {
            // Tied to viewCount, so the tab switch, selectTab and this adapter must change
            // together.
            return viewCount;
        }
    }
}
