/*
 * Runs the app's main screen, a four-page swipeable pager with a bottom bar of four tabs whose
 * text colour and icon mark the page being shown. Before building the views, it copies saved user
 * settings into the shared application object and picks the source of three HTML templates. After
 * an app upgrade, or when no cached copy exists, they come from the bundled assets; otherwise they
 * come from cached files under the configured files directory. When the cached main template is
 * missing, it also requests "/config", and getConfig writes the returned templates to that cache
 * and stores the weixin data and the about and feedback links. onResume sends the user to the
 * login screen once a logout flag is set.
 */
package org.misaza.whgl.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnotro.util.Configs;
import org.misaza.whgl.com.belnotro.util.SharePreferenceUtil;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

/**
 * Serves as the callback for its own config request, so the reply arrives in OnSuccess or
 * onFailure below.
 */
public class MainFragmentActivity extends FragmentActivity implements YWDAPI.RequestCallback {
    private ViewPager mViewPager;
    private LinearLayout lin_main, lin_rili, lin_nearby, lin_center;
    private LinearLayout rel_faile;
    private ImageView img_main, img_rili, img_nearby, img_center;
    private TextView tv_main, tv_rili, tv_nearby, tv_center;
    private PagerAdapter mPagerAdapter;
    private YWDApplication app;
    private PushAgent mPushAgent;
    private SharePreferenceUtil util;
    /**
     * The versionCode of this fixed package name is compared with the stored code; the running
     * package's own name is not what gets looked up.
     */
    private static String PACKAGE_NAME = "cn.gov.misaza.zhwh";
    /**
     * All three cache paths sit under Configs.getFiles(), the directory that an upgrade deletes in
     * full, so an upgrade also removes these cached templates.
     */
    private static final String HTML_TPL_FILE = Configs.getFiles() + "config/html_tpl.txt";
    private static final String EVENT_TPL_FILE = Configs.getFiles() + "config/event_tpl.txt";
    private static final String HOME_TPL_FILE = Configs.getFiles() + "config/home_tpl.txt";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fragment_main_whgl);
        initEvent();
    }

    /**
     * Page count returned by the adapter. getItem maps every position from 3 upward to the same
     * page class, so raising only this value adds repeats of that page.
     */
    private int viewCount = 4;

    private void initEvent() {
        // Turns on push registration; the registration id passed back is not used.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
            }
        });
        app = (YWDApplication) getApplicationContext();
        // Values saved in the "whgl_saveUser" preferences during an earlier run are copied into
        // the application object, where other screens read them.
        util = new SharePreferenceUtil(this,
                "whgl_saveUser");
        app.setWhgl_userAvatar(util.getUserAvatar());
        app.setWhgl_userName(util.getUserName());
        YWDApplication.setWhgl_unionid(util.getUnionid());
        app.setWhgl_about_url(util.getAbout());
        app.setWhgl_feedback_url(util.getFeedBack());
        app.setWhgl_weixin(util.getWeiXin());
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    PACKAGE_NAME, 0);
            int currentVersion = info.versionCode;
            int lastVersion = util.getCode();
            // For example, an installed versionCode of 12 against a stored 11 takes this branch:
            // the cache is wiped and the templates come from the assets.
            if (currentVersion > lastVersion) {

                String filesPath = Configs.getFiles();
                File filesDir = new File(filesPath);
                if (filesDir.exists()) {
                    // Deletes the whole files directory, not just the templates, so any other data
                    // cached there is lost too.
                    RecursionDeleteFile(filesDir);
                }
                // With the new code stored, the next launch takes the else branch. Because
                // html_tpl.txt was just deleted, that launch loads the assets again and makes the
                // config request, which this branch never makes.
                util.setCode(currentVersion);
                app.setWhgl_html_tpl(getFromAssets("html_tpl.txt"));
                app.setWhgl_event_tpl(getFromAssets("event_tpl.txt"));
                app.setWhgl_home_tpl(getFromAssets("home_tpl.txt"));
                app.setIsNewAPP(true);
            } else {
                app.setIsNewAPP(false);
                // Only html_tpl.txt decides between cache and assets. The event and home templates
                // fall back to the assets when their own cached file is missing.
                File files_main = new File(HTML_TPL_FILE);
                if (!files_main.exists()) {
                    app.setWhgl_html_tpl(getFromAssets("html_tpl.txt"));
                    app.setWhgl_event_tpl(getFromAssets("event_tpl.txt"));
                    app.setWhgl_home_tpl(getFromAssets("home_tpl.txt"));
                    // Requests the server config with an empty updateon, and the reply reaches
                    // OnSuccess tagged "config". The asset templates loaded above stay in use for
                    // this run, because getConfig only writes the cache files.
                    YWDAPI.Get("/config").setTag("config").addParam("icon_format", "png").addParam("updateon", "").setCallback(this).execute();
                } else {
                    app.setWhgl_html_tpl(Utils.file2String("utf-8", HTML_TPL_FILE));
                    app.setWhgl_event_tpl(new File(EVENT_TPL_FILE).exists() ? Utils.file2String("utf-8", EVENT_TPL_FILE) : getFromAssets("event_tpl.txt"));
                    app.setWhgl_home_tpl(new File(HOME_TPL_FILE).exists() ? Utils.file2String("utf-8", HOME_TPL_FILE) : getFromAssets("home_tpl.txt"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If the package lookup threw, all of the template setup above was skipped and the
        // application object keeps its earlier template values; the views below are built either
        // way.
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
        lin_main.setOnClickListener(mTabClickListener);
        lin_rili.setOnClickListener(mTabClickListener);
        lin_center.setOnClickListener(mTabClickListener);
        lin_nearby.setOnClickListener(mTabClickListener);
        // Tab clicks move the pager, and page changes repaint the tabs, so a swipe and a click
        // leave the bar looking the same.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewPager1);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Opens on page 1, the ListEventFragment page that the lin_nearby tab selects.
        mViewPager.setCurrentItem(1);
        // A limit of 4 covers all three other pages, so none of the four fragments is destroyed
        // while the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        // Tapping rel_faile only hides it.
        rel_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_faile.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deletes depth-first, removing each directory after its children, because File.delete fails
     * on a non-empty directory. Return values are not checked, so a file that can't be deleted
     * silently keeps its parent directory in place.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // listFiles returns null when the directory can't be read; that case is handled like
            // an empty directory, with a single delete attempt.
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    RecursionDeleteFile(f);
                }
                file.delete();
            }
        }
    }

    /**
     * Reads an asset file into one string. Lines are joined with no separator, so "a\nb" comes
     * back as "ab". Any failure, such as a missing asset, yields "" instead of an exception.
     */
    private String getFromAssets(String fileName) {
        String Result = "";
        BufferedReader bufReader = null;
        try {
            //Return an AssetManager instance for your application's package
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";

            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any text read before the failure, so the result is either the whole file or
            // empty.
            Result = "";
        } finally {
            // Closing the reader also closes the wrapped asset stream; an error on close is
            // ignored.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                }
            }
        }
        return Result;
    }

    /**
     * Tabs map to pages as follows: lin_main to 0, lin_nearby to 1, lin_rili to 2, lin_center to
     * 3, matching the adapter. Each case paints the chosen tab with the highlight colour and its
     * "_select_" icon and the other three in grey. onPageSelected repeats this painting, so a
     * change to a tab's look must be made in both places.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_main:
                    MainFragmentActivity.this.mViewPager.setCurrentItem(0);

                    // Color.rgb(43, 188, 235) marks the selected tab and Color.rgb(153, 153, 153)
                    // marks the rest, both here and in onPageSelected.
                    tv_main.setTextColor(Color.rgb(43, 188, 235));
                    tv_nearby.setTextColor(Color.rgb(153, 153, 153));
                    tv_rili.setTextColor(Color.rgb(153, 153, 153));
                    tv_center.setTextColor(Color.rgb(153, 153, 153));
                    img_main.setImageResource(R.mipmap.btn_bottom_main_select_whgl);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_whgl);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili_whgl);
                    img_center.setImageResource(R.mipmap.btn_bottom_center_whgl);
                    break;
                case R.id.lin_rili:
                    MainFragmentActivity.this.mViewPager.setCurrentItem(2);
                    tv_main.setTextColor(Color.rgb(153, 153, 153));
                    tv_nearby.setTextColor(Color.rgb(153, 153, 153));
                    tv_rili.setTextColor(Color.rgb(43, 188, 235));
                    tv_center.setTextColor(Color.rgb(153, 153, 153));
                    img_main.setImageResource(R.mipmap.btn_bottom_main_whgl);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_whgl);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili_select_whgl);
                    img_center.setImageResource(R.mipmap.btn_bottom_center_whgl);
                    break;
                case R.id.lin_center:
                    MainFragmentActivity.this.mViewPager.setCurrentItem(3);
                    tv_main.setTextColor(Color.rgb(153, 153, 153));
                    tv_nearby.setTextColor(Color.rgb(153, 153, 153));
                    tv_rili.setTextColor(Color.rgb(153, 153, 153));
                    tv_center.setTextColor(Color.rgb(43, 188, 235));
                    img_main.setImageResource(R.mipmap.btn_bottom_main_whgl);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_whgl);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili_whgl);
                    img_center.setImageResource(R.mipmap.btn_bottom_center_select_whgl);
                    break;
                case R.id.lin_nearby:
                    MainFragmentActivity.this.mViewPager.setCurrentItem(1);
                    tv_main.setTextColor(Color.rgb(153, 153, 153));
                    tv_nearby.setTextColor(Color.rgb(43, 188, 235));
                    tv_rili.setTextColor(Color.rgb(153, 153, 153));
                    tv_center.setTextColor(Color.rgb(153, 153, 153));
                    img_main.setImageResource(R.mipmap.btn_bottom_main_whgl);
                    img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_select_whgl);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili_whgl);
                    img_center.setImageResource(R.mipmap.btn_bottom_center_whgl);
                    break;
                default:
                    break;
            }
        }
    };

    private int Selected = -1;
    /**
     * Repaints the bar whenever a page becomes current, whether by swipe or tab click, using the
     * same position-to-tab mapping as mTabClickListener. Positions outside 0 to 3 leave the bar
     * unchanged.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            if (position == 0) {
                tv_main.setTextColor(Color.rgb(43, 188, 235));
                tv_nearby.setTextColor(Color.rgb(153, 153, 153));
                tv_rili.setTextColor(Color.rgb(153, 153, 153));
                tv_center.setTextColor(Color.rgb(153, 153, 153));
                img_main.setImageResource(R.mipmap.btn_bottom_main_select_whgl);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_whgl);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili_whgl);
                img_center.setImageResource(R.mipmap.btn_bottom_center_whgl);
            } else if (position == 1) {
                mViewPager.setCurrentItem(1);
                tv_main.setTextColor(Color.rgb(153, 153, 153));
                tv_nearby.setTextColor(Color.rgb(43, 188, 235));
                tv_rili.setTextColor(Color.rgb(153, 153, 153));
                tv_center.setTextColor(Color.rgb(153, 153, 153));
                img_main.setImageResource(R.mipmap.btn_bottom_main_whgl);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_select_whgl);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili_whgl);
                img_center.setImageResource(R.mipmap.btn_bottom_center_whgl);
            } else if (position == 2) {
                mViewPager.setCurrentItem(2);
                tv_main.setTextColor(Color.rgb(153, 153, 153));
                tv_nearby.setTextColor(Color.rgb(153, 153, 153));
                tv_rili.setTextColor(Color.rgb(43, 188, 235));
                tv_center.setTextColor(Color.rgb(153, 153, 153));
                img_main.setImageResource(R.mipmap.btn_bottom_main_whgl);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_whgl);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili_select_whgl);
                img_center.setImageResource(R.mipmap.btn_bottom_center_whgl);
            } else if (position == 3) {
                tv_main.setTextColor(Color.rgb(153, 153, 153));
                tv_nearby.setTextColor(Color.rgb(153, 153, 153));
                tv_rili.setTextColor(Color.rgb(153, 153, 153));
                tv_center.setTextColor(Color.rgb(43, 188, 235));
                img_main.setImageResource(R.mipmap.btn_bottom_main_whgl);
                img_nearby.setImageResource(R.mipmap.btn_bottom_nearby_whgl);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili_whgl);
                img_center.setImageResource(R.mipmap.btn_bottom_center_select_whgl);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Creates a fresh fragment whenever the pager asks. As a state adapter, it may drop a fragment
     * later and rebuild it through getItem from its saved state.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // 0 gives NoticeActivity, 1 ListEventFragment, 2 LinkmanActivity, and any other
            // position WeiXinActivity. Each of these must be a Fragment, since getItem returns
            // that type.
            if (position == 0) {
                fragment = new NoticeActivity();
            } else if (position == 1) {
                fragment = new ListEventFragment();
            } else if (position == 2) {
                fragment = new LinkmanActivity();
            } else {
                fragment = new WeiXinActivity();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return viewCount;
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only the config reply is handled here; its JSON is passed on as text for getConfig to
        // parse, and both of getConfig's results lead to no further action.
        if (request.getTag() == "config") {
            if (getConfig(json.toString())) {

            } else {


            }
        }
    }

    /**
     * Expects {"updateon", "config": {"html_tpl", "home_tpl", "event_tpl", "weixin", "urls":
     * {"about", "feedback"}}}. config, weixin and urls may arrive as objects or as JSON text,
     * because getString turns either into text that is then parsed. A missing key throws
     * JSONException and gives false, but earlier steps are not undone; for example, updateon is
     * already saved when "urls" turns out to be absent.
     */
    private boolean getConfig(String results) {
        try {
            JSONObject jsonObject = new JSONObject(results);
            String updateon = jsonObject.getString("updateon");
            util.setUpdateon(updateon);
            JSONObject result = new JSONObject(jsonObject.getString("config"));

            // An empty template leaves its cached file unchanged, or still missing, so the next
            // startup falls back to the existing cache or the asset copy.
            if (result.getString("html_tpl").length() != 0) {
                DensityUtils.string2File(result.getString("html_tpl"), HTML_TPL_FILE);
            }
            if (result.getString("home_tpl").length() != 0) {
                DensityUtils.string2File(result.getString("home_tpl"), HOME_TPL_FILE);
            }
            if (result.getString("event_tpl").length() != 0) {
                DensityUtils.string2File(result.getString("event_tpl"), EVENT_TPL_FILE);
            }
            // weixin goes into the application object for this run and into preferences, which
            // initEvent reads back on the next launch.
            JSONObject obj = new JSONObject(result.getString("weixin"));
            app.setWhgl_weixin(obj.toString());
            util.setWeixin(obj.toString());
            // The about and feedback links are stored the same two ways: in preferences for later
            // launches and in the application object for now.
            JSONObject urls = new JSONObject(result.getString("urls"));
            util.setAbout(urls.getString("about"));
            util.setFeedBack(urls.getString("feedback"));
            app.setWhgl_about_url(urls.getString("about"));
            app.setWhgl_feedback_url(urls.getString("feedback"));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets this flag to log out. The flag is cleared here so the main screen
        // that opens after the next login does not send the user straight back to the login
        // screen.
        if (app.isWhgl_logout()) {
            Intent in_login = new Intent(MainFragmentActivity.this, LoginActivity.class);
            startActivity(in_login);
            app.setWhgl_logout(false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the pager and adapter references once the activity is destroyed.
        super.onDestroy();
        mViewPager = null;
        mPagerAdapter = null;
    }
}
