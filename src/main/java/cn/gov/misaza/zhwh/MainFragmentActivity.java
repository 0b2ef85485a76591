/*
 * Hosts the app's main screen: a five-page fragment pager driven by a bottom tab bar, plus startup
 * work that runs on creation. Two sets of tab views share one click listener, which moves the
 * pager and recolors labels and icons, while the page-change listener recolors only the five-tab
 * set. onCreate can forward a "dest_id" launch extra to TestMainActivity and checks Bluetooth,
 * starting MyBeaconService or prompting the user. While the activity is resumed, a background loop
 * signals handler1 every 40 s, and handler1 issues a "stat" GET request on the main thread.
 * Home-fragment callbacks post messages to handler, which switches pages on the main thread.
 */
package cn.gov.misaza.zhwh;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.belnotro.adapter.NoScrollViewPager;
import com.belnotro.util.Configs;
import com.belnotro.util.YWDApplication;

import briviza.fragment.ArtTogetherFragment;
import briviza.fragment.HomeMainFragment;
import briviza.fragment.MuseumFragment;
import briviza.fragment.BelnotroCultureFragment;
import briviza.http.YWDAPI;
import briviza.service.MyBeaconService;
import briviza.utils.MyBluetoothManager;
import briviza.utils.SharePreferenceUtil;

import java.io.File;

import org.misaza.bwg.ui.TestMainActivity;

public class MainFragmentActivity extends FragmentActivity implements YWDAPI.RequestCallback {


    private static String PACKAGE_NAME = "cn.gov.misaza.zhwh";


    private LinearLayout rel_faile;

    private SharePreferenceUtil util;
    private YWDApplication app;


    /**
     * Built once when the class loads, by appending a relative path to whatever Configs.getFiles()
     * returns at that moment.
     */
    private final static String DBDIR3 = Configs.getFiles() + "config/html_tpl.txt";

    private final static String DBDIR2 = Configs.getFiles() + "config/home_tpl.txt";

    private PagerAdapter mPagerAdapter;

    /**
     * Five-tab set; these labels and the icons below map to pager pages 0 to 4 in order: main,
     * rili, feiyi, map, center.
     */
    private TextView btn_main, btn_rili, btn_feiyi, btn_map, btn_center;

    private ImageView img_main, img_rili, img_feiyi, img_map, img_center;

    private LinearLayout lin_main, lin_rili, lin_feiyi, lin_map, lin_center;

    /**
     * Second tab set; whhm, yzwh and bwg select pages 1, 2 and 3, so they share pages with rili,
     * feiyi and map.
     */
    private LinearLayout lin_whhm, lin_yzwh, lin_bwg;

    private TextView btn_whhm, btn_yzwh, btn_bwg;
    private ImageView img_whhm, img_yzwh, img_bwg;


    private NoScrollViewPager mViewPager;
    /**
     * Page count reported by MyPagerAdapter.getCount. getItem builds positions 0 to 3 explicitly
     * and gives SelfFragment to every other position, so raising this adds more SelfFragment
     * pages.
     */
    private int viewCount = 5;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fragment_main);
        // Assumes the application class is YWDApplication; the cast fails at startup otherwise.
        app = (YWDApplication) getApplicationContext();


        rel_faile = (LinearLayout) this.findViewById(R.id.rel_faile);

        lin_main = (LinearLayout) this.findViewById(R.id.lin_main);
        lin_rili = (LinearLayout) this.findViewById(R.id.lin_rili);
        lin_feiyi = (LinearLayout) this.findViewById(R.id.lin_feiyi);
        lin_map = (LinearLayout) this.findViewById(R.id.lin_map);
        lin_center = (LinearLayout) this.findViewById(R.id.lin_center);

        btn_main = (TextView) this.findViewById(R.id.btn_main);
        // Highlights the first tab by hand so the bar matches page 0 from the start, before any
        // page-change callback.
        btn_main.setTextColor(0xffe43d2a);
        btn_rili = (TextView) this.findViewById(R.id.btn_rili);
        btn_feiyi = (TextView) this.findViewById(R.id.btn_feiyi);
        btn_map = (TextView) this.findViewById(R.id.btn_map);
        btn_center = (TextView) this.findViewById(R.id.btn_center);

        img_main = (ImageView) this.findViewById(R.id.img_main);
        img_rili = (ImageView) this.findViewById(R.id.img_rili);
        img_feiyi = (ImageView) this.findViewById(R.id.img_feiyi);
        img_map = (ImageView) this.findViewById(R.id.img_map);
        img_center = (ImageView) this.findViewById(R.id.img_center);

        lin_whhm = (LinearLayout) this.findViewById(R.id.ll_whhm);
        lin_yzwh = (LinearLayout) this.findViewById(R.id.ll_yzwh);
        lin_bwg = (LinearLayout) this.findViewById(R.id.ll_bwg);
        btn_whhm = (TextView) this.findViewById(R.id.btn_whhm);
        btn_yzwh = (TextView) this.findViewById(R.id.btn_yzwh);
        btn_bwg = (TextView) this.findViewById(R.id.btn_bwg);
        img_whhm = (ImageView) this.findViewById(R.id.img_whhm);
        img_yzwh = (ImageView) this.findViewById(R.id.img_yzwh);
        img_bwg = (ImageView) this.findViewById(R.id.img_bwg);

        // All eight tab containers share one listener, which dispatches on the clicked view's id.
        lin_bwg.setOnClickListener(mTabClickListener);
        lin_yzwh.setOnClickListener(mTabClickListener);
        lin_whhm.setOnClickListener(mTabClickListener);
        lin_main.setOnClickListener(mTabClickListener);
        lin_rili.setOnClickListener(mTabClickListener);
        lin_feiyi.setOnClickListener(mTabClickListener);
        lin_map.setOnClickListener(mTabClickListener);
        lin_center.setOnClickListener(mTabClickListener);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager = (NoScrollViewPager) this.findViewById(R.id.viewPager1);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mViewPager.setCurrentItem(0);
        // With five pages, a limit of 5 on each side keeps every page created so far alive, so
        // switching tabs does not destroy and rebuild fragments.
        mViewPager.setOffscreenPageLimit(5);


        // Tapping this layout hides it; nothing in this activity makes it visible again.
        rel_faile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rel_faile.setVisibility(View.GONE);

            }
        });

        // When launched with a "dest_id" extra, opens TestMainActivity on top with dest_name,
        // dest_id and type "dest". The pager is still fully set up underneath, so going back
        // returns to page 0. A missing dest_name is passed on as null.
        if (getIntent().getExtras() != null) {
            //需要跳转活动时

            if (getIntent().getExtras().getString("dest_id") != null) {
                String destid = getIntent().getExtras().getString("dest_id");
                Log.e("TAG", "onCreate: MainActivity:destid==" + destid);
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", getIntent().getExtras().getString("dest_name"));
                setBundle.putString("dest_id", destid);

                setBundle.putString("type", "dest");
                Intent destIntent = new Intent(this, TestMainActivity.class);
                destIntent.putExtras(setBundle);
                startActivity(destIntent);
            }
        }
        //初始化蓝牙相关操作
        if (MyBluetoothManager.isBluetoothSupported()) {
            //如果蓝牙是打开的有系统的一个方法可以直接判断
            if (MyBluetoothManager.isBluetoothEnabled()) {
                // 蓝牙已打开，启动信标服务
                Log.e("TAG", "initBluetooth: 蓝牙打开");
                Intent beaconIntent = new Intent(this, MyBeaconService.class);
                // Runs only when Bluetooth is already on at creation. Starting an already running
                // service delivers a new start request to it instead of creating a second
                // instance.
                startService(beaconIntent);

            } else {
                // Only opens the system Bluetooth settings. This path does not start the beacon
                // service, so turning Bluetooth on there has no effect here until onCreate runs
                // again.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("蓝牙未打开").setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                }).setNegativeButton("取消", null).show();

            }
        } else {
            Toast.makeText(this, "您的手机未支持蓝牙", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * 删除文件夹
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error as well as for an empty directory; both cases
            // just try to delete the directory itself.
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

    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ids map to pages as lin_main 0, lin_rili and ll_whhm 1, lin_feiyi and ll_yzwh 2,
            // lin_map and ll_bwg 3, lin_center 4. In most cases the page switch comes first, so
            // the colors set here override whatever the page-change listener applied. In the
            // lin_feiyi case the switch comes last, but both paths give page 2 the same five-tab
            // colors.
            switch (v.getId()) {
                case R.id.lin_main:
                    mViewPager.setCurrentItem(0);
                    resetBtn();
                    btn_main.setTextColor(0xffe43d2a);
                    btn_rili.setTextColor(0xff999999);
                    btn_feiyi.setTextColor(0xff999999);
                    btn_map.setTextColor(0xff999999);
                    btn_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.icon_tabbar_home_selected);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                    img_map.setImageResource(R.mipmap.btn_bottom_map);
                    img_center.setImageResource(R.mipmap.icon_tabbar_personal);
                    break;
                case R.id.lin_rili:
                    mViewPager.setCurrentItem(1);
                    resetBtn();
                    btn_main.setTextColor(0xff999999);
                    btn_rili.setTextColor(0xffe43d2a);
                    btn_feiyi.setTextColor(0xff999999);
                    btn_map.setTextColor(0xff999999);
                    btn_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.icon_tabbar_home);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili_select);
                    img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                    img_map.setImageResource(R.mipmap.btn_bottom_map);
                    img_center.setImageResource(R.mipmap.icon_tabbar_personal);
                    break;
                case R.id.lin_feiyi:
                    resetBtn();
                    btn_main.setTextColor(0xff999999);
                    btn_rili.setTextColor(0xff999999);
                    btn_feiyi.setTextColor(0xffe43d2a);
                    btn_map.setTextColor(0xff999999);
                    mViewPager.setCurrentItem(2);
                    btn_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.icon_tabbar_home);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi_select);
                    img_map.setImageResource(R.mipmap.btn_bottom_map);
                    img_center.setImageResource(R.mipmap.icon_tabbar_personal);
                    break;
                case R.id.lin_map:
                    mViewPager.setCurrentItem(3);
                    resetBtn();
                    btn_main.setTextColor(0xff999999);
                    btn_rili.setTextColor(0xff999999);
                    btn_feiyi.setTextColor(0xff999999);
                    btn_map.setTextColor(0xffe43d2a);
                    btn_center.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.icon_tabbar_home);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                    img_map.setImageResource(R.mipmap.btn_bottom_map_select);
                    img_center.setImageResource(R.mipmap.icon_tabbar_personal);
                    break;
                case R.id.ll_whhm: {
                    // Page 1 is also rili's page, so when the page-change listener fires for it,
                    // it marks the rili tab as well. Both tab sets can then show a selection at
                    // once.
                    mViewPager.setCurrentItem(1);
                    resetBtn();
                    btn_whhm.setTextColor(0xffe43d2a);
                    img_whhm.setImageResource(R.mipmap.icon_tabbar_whhm_selected);
                }
                break;
                case R.id.ll_yzwh: {
                    mViewPager.setCurrentItem(2);
                    resetBtn();
                    btn_yzwh.setTextColor(0xffe43d2a);
                    img_yzwh.setImageResource(R.mipmap.icon_tabbar_culture_selected);
                }
                break;
                case R.id.ll_bwg: {
                    mViewPager.setCurrentItem(3);
                    resetBtn();
                    btn_bwg.setTextColor(0xffe43d2a);
                    img_bwg.setImageResource(R.mipmap.icon_tabbar_museum_selected);
                }
                break;
                case R.id.lin_center:
                    mViewPager.setCurrentItem(4);
                    resetBtn();
                    btn_center.setTextColor(0xffe43d2a);
                    btn_main.setTextColor(0xff999999);
                    btn_rili.setTextColor(0xff999999);
                    btn_feiyi.setTextColor(0xff999999);
                    btn_map.setTextColor(0xff999999);
                    img_main.setImageResource(R.mipmap.icon_tabbar_home);
                    img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                    img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                    img_map.setImageResource(R.mipmap.btn_bottom_map);
                    img_center.setImageResource(R.mipmap.icon_tabbar_personal_selected);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The tab click listener, page-change listener and handler do not read or write this field.
     */
    private int Selected = -1;
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Recolors only the five-tab set and leaves whhm, yzwh and bwg unchanged. It also fires
        // for programmatic page switches from the tab listener and handler. Positions outside 0 to
        // 4 change nothing.
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                btn_main.setTextColor(0xffe43d2a);
                btn_rili.setTextColor(0xff999999);
                btn_feiyi.setTextColor(0xff999999);
                btn_map.setTextColor(0xff999999);
                btn_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.icon_tabbar_home_selected);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                img_map.setImageResource(R.mipmap.btn_bottom_map);
                img_center.setImageResource(R.mipmap.icon_tabbar_personal);
            } else if (position == 1) {
                btn_main.setTextColor(0xff999999);
                btn_rili.setTextColor(0xffe43d2a);
                btn_feiyi.setTextColor(0xff999999);
                btn_map.setTextColor(0xff999999);
                btn_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.icon_tabbar_home);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili_select);
                img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                img_map.setImageResource(R.mipmap.btn_bottom_map);
                img_center.setImageResource(R.mipmap.icon_tabbar_personal);
            } else if (position == 2) {
                btn_main.setTextColor(0xff999999);
                btn_rili.setTextColor(0xff999999);
                btn_feiyi.setTextColor(0xffe43d2a);
                btn_map.setTextColor(0xff999999);
                btn_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.icon_tabbar_home);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi_select);
                img_map.setImageResource(R.mipmap.btn_bottom_map);
                img_center.setImageResource(R.mipmap.icon_tabbar_personal);
            } else if (position == 3) {
                btn_main.setTextColor(0xff999999);
                btn_rili.setTextColor(0xff999999);
                btn_feiyi.setTextColor(0xff999999);
                btn_map.setTextColor(0xffe43d2a);
                btn_center.setTextColor(0xff999999);
                img_main.setImageResource(R.mipmap.icon_tabbar_home);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                img_map.setImageResource(R.mipmap.btn_bottom_map_select);
                img_center.setImageResource(R.mipmap.icon_tabbar_personal);
            } else if (position == 4) {
                btn_main.setTextColor(0xff999999);
                btn_rili.setTextColor(0xff999999);
                btn_feiyi.setTextColor(0xff999999);
                btn_map.setTextColor(0xff999999);
                btn_center.setTextColor(0xffe43d2a);
                img_main.setImageResource(R.mipmap.icon_tabbar_home);
                img_rili.setImageResource(R.mipmap.btn_bottom_rili);
                img_feiyi.setImageResource(R.mipmap.btn_bottom_feiyi);
                img_map.setImageResource(R.mipmap.btn_bottom_map);
                img_center.setImageResource(R.mipmap.icon_tabbar_personal_selected);
            }

        }
    };

    /**
     * FragmentStatePagerAdapter calls getItem only when it needs a new fragment for a position.
     * Setup done here, such as the home listener, applies only to fragments created through this
     * method.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment;

            if (position == 0) {
                HomeMainFragment homeFragment = new HomeMainFragment();
                // Both callbacks post messages to handler rather than switching pages directly.
                // The page change therefore runs on the main looper after the fragment's callback
                // has returned.
                homeFragment.setOnChangePagerListener(new HomeMainFragment.onChangePagerListener() {

                    @Override
                    public void onChangeListenr(final int i, String type) {
                        // No component or package is set, so this is an implicit broadcast
                        // delivered to any receiver registered for "com.viewpager.setItem",
                        // carrying the id and type.
                        Intent intent = new Intent();
                        intent.putExtra("id", i);
                        intent.putExtra("type", type);
                        intent.setAction("com.viewpager.setItem");
                        sendBroadcast(intent);
                        // Message 0 makes handler highlight whhm and show page 1.
                        handler.sendMessage(handler.obtainMessage(0));
                    }

                    @Override
                    public void onMuseum() {
                        // Message 1 makes handler highlight bwg and show page 3.
                        handler.sendMessage(handler.obtainMessage(1));
                    }

                });
                mFragment = homeFragment;
            } else if (position == 1) {
                mFragment = new ArtTogetherFragment();
            } else if (position == 2) {
                mFragment = new BelnotroCultureFragment();
            } else if (position == 3) {
                mFragment = new MuseumFragment();
            } else {
                // Any position not matched above, which is 4 when viewCount is 5, gets a
                // SelfFragment.
                mFragment = new SelfFragment();
            }


            return mFragment;
        }

        @Override
        public int getCount() {
            return viewCount;
        }
    }

    /**
     * Receives the results of handler1's "stat" requests. Neither callback does anything, so
     * responses and failures are discarded.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's references to the pager and adapter after teardown. Any later
        // handler message that touches mViewPager would then fail.
        mViewPager = null;
        mPagerAdapter = null;
        // Clears the shared application flag so a running stat loop exits after its current sleep.
        app.setThread(false);
    }


    /**
     * Volatile so the background loop sees the new thread that onResume writes from the main
     * thread. A loop whose own thread no longer matches this field stops.
     */
    private volatile Thread statThread;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        app.setThread(true);
        MyThread thread = new MyThread();
        Thread ts = new Thread(thread, "td1");
        statThread = ts;
        ts.start();

    }

    /**
     * Polls until the application's thread flag goes false, which onPause and onDestroy do, or
     * until a newer instance started by onResume replaces it. The
     * flag is read only after each 40 s sleep, so the loop ends up to 40 s after the flag is
     * cleared. Each onResume starts a new instance.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            // 每40秒发送一次统计请求，直到标志被关闭
            while (app.isThread() && statThread == Thread.currentThread()) {
                try {
                    // The first signal goes out 40 s after resume, not immediately.
                    Thread.sleep(40 * 1000);

                    // handler1 does not look at what, so the value 1 has no effect.
                    Message l_msg = new Message();
                    l_msg.what = 1;
                    handler1.sendMessage(l_msg);
                } catch (InterruptedException e) {

                }

            }
        }
    }

    /**
     * Created in a field initializer on the main thread, so messages run there. Each message sends
     * one GET to "/law/feedback/a" tagged "stat", with this activity as callback. The flag is
     * checked before each sleep, not after it, so a pause during a sleep still yields one more
     * request. Example: pausing 30 s into a sleep still sends a request at the 40 s mark, and only
     * then does the loop stop.
     */
    @SuppressLint("HandlerLeak")
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            YWDAPI.Get("/law/feedback/a").setTag("stat").setCallback(MainFragmentActivity.this).execute();
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing the flag here stops the stat loop while the activity is not in the foreground;
        // onResume sets it again and starts a fresh loop.
        app.setThread(false);
    }

    /**
     * Greys the labels and icons of main, whhm, yzwh, bwg and center only. It never touches rili,
     * feiyi or map, so callers recolor those themselves.
     */
    private void resetBtn() {
        img_main.setImageResource(R.mipmap.icon_tabbar_home);
        img_whhm.setImageResource(R.mipmap.icon_tabbar_whhm);
        img_yzwh.setImageResource(R.mipmap.icon_tabbar_culture);
        img_bwg.setImageResource(R.mipmap.icon_tabbar_museum);
        img_center.setImageResource(R.mipmap.icon_tabbar_personal);
        btn_main.setTextColor(0xff999999);
        btn_whhm.setTextColor(0xff999999);
        btn_yzwh.setTextColor(0xff999999);
        btn_bwg.setTextColor(0xff999999);
        btn_center.setTextColor(0xff999999);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms close the activity. Example: a press at t shows the
        // toast and stores t. A press at t+1500 gives 1500, which is not over 2000, so the
        // activity finishes. A press at t+2500 instead shows the toast again and restarts the
        // window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(MainFragmentActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the event keeps the default back handling from finishing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    resetBtn();
                    btn_whhm.setTextColor(0xffe43d2a);
                    img_whhm.setImageResource(R.mipmap.icon_tabbar_whhm_selected);
                    mViewPager.setCurrentItem(1);
                    break;
                case 1:
                    resetBtn();
                    btn_bwg.setTextColor(0xffe43d2a);
                    img_bwg.setImageResource(R.mipmap.icon_tabbar_museum_selected);
                    mViewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    };

}
