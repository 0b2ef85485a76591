/*
 * Hosts a four-page swipeable screen with a bottom tab bar. Tapping a tab strip moves the
 * ViewPager to that tab's page and restyles all four labels and icons, and a swipe fires the page
 * listener, which applies the same styling for the new index. MyPagerAdapter builds the pages on
 * demand in the order main, nearby, rili, center, and the click handler and the page listener both
 * assume that order. onCreate also reports the app start to the push agent and sends a categories
 * request whose callbacks have empty bodies. A static helper deletes a file tree, and a private
 * one reads an asset into a string.
 */
package org.misaza.whhm.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.CenterActivity;
import cn.gov.misaza.zhwh.R;
import cn.gov.misaza.zhwh.RiliActivity;

import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class MainFragmentActivity extends FragmentActivity implements
        YWDAPI.RequestCallback {
    private static String PACKAGE_NAME = "cn.gov.misaza.whhm";
    private YWDApplication app;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Page count reported by MyPagerAdapter. The tab handlers and getItem only know indices 0 to
     * 3, so any other value needs matching changes there.
     */
    private int viewCount = 4;
    private LinearLayout lin_main, lin_nearby, lin_rili, lin_center,
            rel_faile;
    private TextView tv_main, tv_rili, tv_center, tv_nearby;
    private ImageView img_main, img_rili, img_center, img_nearby;
    /**
     * Maps each tab strip's view id to its page index: main 0, nearby 1, rili 2 and center 3. It
     * then gives the chosen tab's label 0xff2bbceb and its selected icon, and resets the other
     * three to 0xff999999 and their plain icons. When the page really changes, setCurrentItem also
     * fires mPageChangeListener, which applies the same styling again for the new page.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_main:
                    mViewPager.setCurrentItem(0);
                    tv_main.setTextColor(0xff2bbceb);
                    tv_nearby.setTextColor(0xff999999);
                    tv_rili.setTextColor(0xff999999);
                    tv_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.btn_bottom_main_select_whhm);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_center.setImageResource(R.mipmap.btn_bottom_center);
                    break;
                case R.id.lin_rili:
                    mViewPager.setCurrentItem(2);
                    tv_main.setTextColor(0xff999999);
                    tv_nearby.setTextColor(0xff999999);
                    tv_rili.setTextColor(0xff2bbceb);
                    tv_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.btn_bottom_main);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili_select_hm);
                    img_center.setImageResource(R.mipmap.btn_bottom_center);
                    break;
                case R.id.lin_center:
                    mViewPager.setCurrentItem(3);
                    tv_main.setTextColor(0xff999999);
                    tv_nearby.setTextColor(0xff999999);
                    tv_rili.setTextColor(0xff999999);
                    tv_center.setTextColor(0xff2bbceb);
                    img_main.setImageResource(R.mipmap.btn_bottom_main);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_center.setImageResource(R.mipmap.btn_bottom_center_select_whhm);
                    break;
                case R.id.lin_nearby:
                    mViewPager.setCurrentItem(1);
                    tv_main.setTextColor(0xff999999);
                    tv_nearby.setTextColor(0xff2bbceb);
                    tv_rili.setTextColor(0xff999999);
                    tv_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.btn_bottom_main);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_select);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_center.setImageResource(R.mipmap.btn_bottom_center);
                    break;
                // Only the four strips wired up in onCreate use this listener, so no other id is
                // expected here.
                default:
                    break;
            }

        }
    };

    private int Selected = -1;

    /**
     * Keeps the tab bar in step when the page changes by swiping. position is the new page index from
     * 0 to 3; any other value leaves the bar as it is.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                tv_main.setTextColor(0xff2bbceb);
                tv_nearby.setTextColor(0xff999999);
                tv_rili.setTextColor(0xff999999);
                tv_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.btn_bottom_main_select_whhm);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_center.setImageResource(R.mipmap.btn_bottom_center);
            } else if (position == 1) {
                mViewPager.setCurrentItem(1);
                tv_main.setTextColor(0xff999999);
                tv_nearby.setTextColor(0xff2bbceb);
                tv_rili.setTextColor(0xff999999);
                tv_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.btn_bottom_main);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_select);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_center.setImageResource(R.mipmap.btn_bottom_center);
            } else if (position == 2) {
                mViewPager.setCurrentItem(2);
                tv_main.setTextColor(0xff999999);
                tv_nearby.setTextColor(0xff999999);
                tv_rili.setTextColor(0xff2bbceb);
                tv_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.btn_bottom_main);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili_select_hm);
                img_center.setImageResource(R.mipmap.btn_bottom_center);
            } else if (position == 3) {
                tv_main.setTextColor(0xff999999);
                tv_nearby.setTextColor(0xff999999);
                tv_rili.setTextColor(0xff999999);
                tv_center.setTextColor(0xff2bbceb);
                img_main.setImageResource(R.mipmap.btn_bottom_main);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_center.setImageResource(R.mipmap.btn_bottom_center_select_whhm);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private SharePreferenceUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws. The
        // layout has to be set before the findViewById calls below can return the tab views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fragment_main_whhm);
        // Reports this activity's start to the push agent.
        PushAgent.getInstance(this).onAppStart();
        app = (YWDApplication) getApplicationContext();
        // Requests the categories with the tag get_categorys. The reply is delivered to OnSuccess
        // or onFailure of this activity, and both are empty.
        YWDAPI.Get("/categorys").setTag("get_categorys").setBelong("whhm")
                .setCallback(MainFragmentActivity.this).execute();
        rel_faile = (LinearLayout) findViewById(R.id.rel_faile);
        lin_main = (LinearLayout) findViewById(R.id.lin_main);
        lin_rili = (LinearLayout) findViewById(R.id.lin_rili);
        lin_center = (LinearLayout) findViewById(R.id.lin_center);
        lin_nearby = (LinearLayout) findViewById(R.id.lin_nearby);
        tv_main = (TextView) findViewById(R.id.tv_main);
        tv_rili = (TextView) findViewById(R.id.tv_rili);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        img_main = (ImageView) findViewById(R.id.img_main);
        img_rili = (ImageView) findViewById(R.id.img_rili);
        img_center = (ImageView) findViewById(R.id.img_center);
        img_nearby = (ImageView) findViewById(R.id.img_nearby);
        // All four strips share one listener, which tells them apart by view id.
        lin_main.setOnClickListener(mTabClickListener);
        lin_rili.setOnClickListener(mTabClickListener);
        lin_center.setOnClickListener(mTabClickListener);
        lin_nearby.setOnClickListener(mTabClickListener);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewPager1);
        mViewPager.setAdapter(mPagerAdapter);
        // The listener reads the tab views, so they are assigned above before setCurrentItem(0)
        // can fire it.
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mViewPager.setCurrentItem(0);
        // A limit of 4 covers the farthest jump between pages, which is 3 (from 0 to 3). As a
        // result the state adapter keeps every page fragment alive instead of destroying and
        // rebuilding it on swipes.
        mViewPager.setOffscreenPageLimit(4);
        // Tapping the rel_faile panel hides it.
        rel_faile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                rel_faile.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds each page fragment on demand. A FragmentStatePagerAdapter can destroy and rebuild
     * pages that leave the offscreen window, but the limit set in onCreate keeps all four.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Index 0 gives Main1Activity, 1 gives NearByEventActivity and 2 gives RiliActivity.
            // Every other index, including 3, falls through to CenterActivity, so this order must
            // match the tab indices used above.
            return position == 0 ? new Main1Activity()
                    : position == 1 ? new NearByEventActivity()
                    : position == 2 ? new RiliActivity() : new CenterActivity();
        }

        @Override
        public int getCount() {
            return viewCount;
        }
    }

    /**
     * Deletes a file, or a whole directory tree depth first. Children are removed before their
     * directory, because a directory that still has entries cannot be deleted. A path that is
     * neither a file nor a directory, such as one that does not exist, is left alone. Example: for
     * a/ holding b.txt and c/d.txt, it deletes b.txt, d.txt, c and then a, with siblings in
     * listFiles order.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory cannot be listed. Null and empty are both
            // treated as having no children, so the directory itself is deleted at once.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * Reads a file from the app's assets as text, line by line through a BufferedReader. Line
     * breaks are dropped when lines are joined, so an asset with the lines "a" and "b" comes back
     * as "ab". Any exception, such as a missing asset, is printed and the result is reset to an
     * empty string, so a failed read looks the same as an empty file.
     */
    private String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
            Result = "";
        }
        return Result;
    }

    @Override
    protected void onDestroy() {
        // Clears the pager and adapter references so the destroyed activity no longer holds them.
        super.onDestroy();
        mViewPager = null;
        mPagerAdapter = null;
    }

    /**
     * The switch has no cases, so every message it receives is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * The categories request from onCreate ends here or in OnSuccess. Both bodies are empty, so
     * neither outcome changes anything on screen.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode,
                          briviza.http.YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json,
                          briviza.http.YWDAPI.Request request) {

    }

}
