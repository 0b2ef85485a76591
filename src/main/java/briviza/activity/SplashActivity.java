/*
 * Splash screen that asks for location, storage, phone, SMS and camera permissions and, once all
 * are granted, prepares shared state on the YWDApplication object before handing off to
 * MainFragmentActivity. After the grant, initEvent sets a density bucket, applies or records the
 * language and starts a location fix. It then copies saved user fields from SharePreferenceUtil
 * into the application, requests the home index, copies asset folders and schedules the hand-off.
 * Next it issues a config request whose parameters and template sources depend on whether the
 * stored version code is lower than the installed one. Results return through onFailure and
 * OnSuccess, matched by tag, and a failed index request clears isFinish so the delayed hand-off
 * does not open the main screen.
 */
package briviza.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.gov.misaza.zhwh.MainFragmentActivity;
import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.GetLocation;
import briviza.utils.SharePreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnotro.util.Utils;

public class SplashActivity extends Activity implements YWDAPI.RequestCallback {
    private static final String DBDIR = Configs.getFiles() + "icons/";
    /**
     * Package whose versionCode is compared with the stored code to decide whether this run
     * follows an install or upgrade.
     */
    private static String PACKAGE_NAME = "cn.gov.misaza.zhwh";
    private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";
    private static final String DEST_CATEGORYS_FILE = Configs.getFiles() + "config/dest_categorys.txt";
    /**
     * Saved template paths under Configs.getFiles(); getConfig writes them when the server sends
     * non-empty text, and initEvent reads them back on later runs, falling back to assets when a
     * file is absent.
     */
    private static final String HTML_TPL_FILE = Configs.getFiles() + "config/html_tpl.txt";
    private static final String ZHWH_HOME_TPL_FILE = Configs.getFiles() + "config/zhwh_home_tpl.txt";
    private static final String WHHM_HOME_TPL_FILE = Configs.getFiles() + "config/whhm_home_tpl.txt";
    private static final String EVENT_TPL_FILE = Configs.getFiles() + "config/event_tpl.txt";
    private YWDApplication app;
    private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_all = new ArrayList<HashMap<String, Object>>();
    /**
     * Cleared only when the home index request fails; the timed task in startToActivity checks it
     * before opening the main screen.
     */
    private boolean isFinish = true;
    SharePreferenceUtil util;
    private GetLocation getLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        // Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below, and onRequestPermissionsResult forwards the system's answer so one of them runs.
        // Nothing else is set up until agree() calls initEvent.
        PermissionGen.with(SplashActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.CAMERA
                )
                .request();

    }

    private void initEvent() {
        app = (YWDApplication) this.getApplicationContext();
        DisplayMetrics metric = this.getResources().getDisplayMetrics();
        double denSize = metric.density;

        // Buckets the display density into three values: 3.0 and up gives 3.0, from 2.0 to below
        // 3.0 gives 1.5, anything lower gives 1.0. For example, a density of 2.75 is stored as
        // 1.5.
        if (denSize >= 3.0) {
            app.density = 3.0;
        } else if (denSize >= 2.0 & denSize < 3.0) {
            app.density = 1.5;
        } else {
            app.density = 1.0;
        }

        // util must exist before getLanguage and the user fields below, which all read from the
        // "saveUser" preferences.
        util = new SharePreferenceUtil(this, "saveUser");
        getLanguage();
        loc();
        app.setUserId(util.getUserId());
        app.setUserAvatar(util.getUserAvatar());
        app.setUserName(util.getUserName());
        app.setAccess_token(util.getAccess_token());
        app.setUserPhone(util.getUserPhone());
        app.setFeedback_url(util.getFeedback_url());
        app.setAbout_url(util.getAbout_url());
        app.setWeixin(util.getWeiXin());
        ApiForGetHome();
        app.db_mkdir2();
        app.db_mkdir3();
        // The content, icons and config asset folders are passed to Utils.CopyAssetsDir with the
        // files directory as target, ahead of the file checks below.
        Utils.CopyAssetsDir(this, "content", Configs.getFiles());
        Utils.CopyAssetsDir(this, "icons", Configs.getFiles());
        Utils.CopyAssetsDir(this, "config", Configs.getFiles());
        // The hand-off is scheduled here, so it fires 2.5 s later whether or not the config
        // request below has answered.
        startToActivity();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            int currentVersion = pi.versionCode;
            int lastVersion = util.getCode();
            // A higher installed versionCode means a first run or an upgrade: templates are taken
            // from bundled assets and the new code is saved, so later runs take the else branch.
            if (currentVersion > lastVersion) {
                YWDAPI.Get("/config")
                        .setTag("config")
                        .setBelong("config")
                        .addParam("icon_format", "png")
                        .addParam("updateon", util.getUpdateon())
                        .setCallback(this)
                        .execute();
                util.setCode(currentVersion);
                app.setWhhm_home_tpl(getFromAssets("whhm_home_tpl.txt"));
                app.setZhwh_home_tpl(getFromAssets("zhwh_home_tpl.txt"));
                app.setEvent_tpl(getFromAssets("event_tpl.txt"));
                app.setIsNewAPP(true);
            } else {
                app.setIsNewAPP(false);
                File files_main = new File(HTML_TPL_FILE);
                File files_home = new File(DEST_CATEGORYS_FILE);
                // Only when both the HTML template and the destination categories file are missing
                // is updateon sent empty. If either exists, the stored updateon is sent and each
                // template is read from its file or, when that file is absent, from assets.
                if (!files_main.exists() && !files_home.exists()) {
                    YWDAPI.Get("/config")
                            .setTag("config")
                            .setBelong("config")
                            .addParam("icon_format", "png")
                            .addParam("updateon", "")
                            .setCallback(this)
                            .execute();
                } else {
                    YWDAPI.Get("/config")
                            .setTag("config")
                            .setBelong("config")
                            .addParam("icon_format", "png")
                            .addParam("updateon", util.getUpdateon())
                            .setCallback(this)
                            .execute();
                    app.setHtml_tpl(new File(HTML_TPL_FILE).exists() ? Utils.file2String("utf-8", HTML_TPL_FILE) : getFromAssets("html_tpl.txt"));
                    app.setZhwh_home_tpl(new File(ZHWH_HOME_TPL_FILE).exists() ? Utils.file2String("utf-8", ZHWH_HOME_TPL_FILE) : getFromAssets("zhwh_home_tpl.txt"));
                    app.setWhhm_home_tpl(new File(WHHM_HOME_TPL_FILE).exists() ? Utils.file2String("utf-8", WHHM_HOME_TPL_FILE) : getFromAssets("whhm_home_tpl.txt"));
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            // If getPackageInfo throws, no config request is sent and the new-app flag is never
            // set for this launch.
            e.printStackTrace();
        }
    }

    /**
     * The response is matched by the "index" tag in OnSuccess and onFailure, which store the JSON
     * text or an empty string on the application.
     */
    private void ApiForGetHome() {
        YWDAPI.Get("whhm/home/index")
                .setTag("index")
                .setCallback(this)
                .execute();
    }

    /**
     * The listener stops location on the first report of either kind, success or failure.
     */
    private void loc() {
        getLocation = new GetLocation(this);
        getLocation.getLocationCallback(new GetLocation.getLocationListener() {
            @Override
            public void locationSuccess() {
                getLocation.locStop();
            }

            @Override
            public void locationFaile() {
                getLocation.locStop();
            }
        });
        getLocation.locStart(SplashActivity.this);
    }

    /**
     * Extras from the launching intent, when present, are passed on to the main screen.
     */
    private void startToActivity() {
        final Intent i = new Intent(this, MainFragmentActivity.class);

        if (getIntent().getExtras() != null) {
            i.putExtras(getIntent().getExtras());
        }

        // The task runs on the Timer's own thread after 2500 ms; if the index request failed
        // before then, isFinish is false and this activity stays open.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                if (isFinish) {// 判断基础数据是否加载成功
                    startActivity(i);
                    finish();
                }
            }
        };
        timer.schedule(task, 2500);
    }

    /**
     * When no language has been saved, the system language code is stored through
     * setFirstLanguage, with branches compared against zh, en, ja and ko, and other codes stored
     * unchanged. When one has been saved, it is applied to this activity's resources instead.
     */
    private void getLanguage() {
        Locale locale = SplashActivity.this.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        Log.e("TAG", "getLanguage: ====" + language);
        if (util.getLanguage().equals("")) {
            if (language == "zh") {
                language = "ch";
            } else if (language == "en") {
                language = "en";
            } else if (language == "ja") {
                language = "jp";
            } else if (language == "ko") {
                language = "kr";
            }
            util.setFirstLanguage(language);
        } else {
            Configuration config = SplashActivity.this.getResources().getConfiguration();
            DisplayMetrics dm = SplashActivity.this.getResources().getDisplayMetrics();
            // Saved codes ch, en, jp and kr map to their Locale constants; any other saved value
            // falls back to Locale.getDefault().
            if (util.getLanguage().equals("ch")) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            } else if (util.getLanguage().equals("en")) {
                config.locale = Locale.ENGLISH;
            } else if (util.getLanguage().equals("jp")) {
                config.locale = Locale.JAPANESE;
            } else if (util.getLanguage().equals("kr")) {
                config.locale = Locale.KOREAN;
            } else {
                config.locale = Locale.getDefault();
            }
            getResources().updateConfiguration(config, dm);
        }
    }

    /**
     * Created on the thread that builds the activity, so toasts requested from callbacks are shown
     * through that thread's looper. Only what 2 shows anything; the 1 sent after a config success
     * falls to default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(getApplicationContext(), "网络不通畅！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // A config failure only shows a toast; an index failure clears the home JSON and isFinish,
        // which stops the pending hand-off if it has not yet fired.
        if (request.getTag() == "config") {
            handler.sendMessage(handler.obtainMessage(2));
        } else if (request.getTag() == "index") {
            app.setHomeJson("");
            isFinish = false;
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {//成功时调用
        // The config body is handed to getConfig as text, while the index body is stored as-is on
        // the application.
        if (request.getTag() == "config") {
            if (getConfig(json.toString())) {

            }
            handler.sendMessage(handler.obtainMessage(1));
        } else if (request.getTag() == "index") {
            app.setHomeJson(json.toString());
        }
    }

    /**
     * Returns true only when error is false and every required key parses. A missing key or
     * malformed JSON throws JSONException and yields false, though fields set before the failing
     * key stay set. updateon is saved before error is checked, so it is kept even for an error
     * response.
     */
    private boolean getConfig(String results) {
        boolean flag;
        try {
            Log.e("TAG", "getConfig: 执行");
            JSONObject jsonObject = new JSONObject(results);
            boolean error = jsonObject.getBoolean("error");
            String updateon = jsonObject.getString("updateon");
            util.setUpdateon(updateon);
            if (!error) {
                flag = true;
                JSONObject result = new JSONObject(jsonObject.getString("config"));
                JSONObject url = new JSONObject(result.getString("urls"));
                String follows = url.getString("follows");
                String about_url = url.getString("about");
                String feedback_url = url.getString("feedback");
                String share = url.getString("share");
                String singup = url.getString("signups");
                String member = url.getString("member");
                String news = url.getString("news");
                String news_view = url.getString("news_view");
                String wys = url.getString("wys");
                String culture = url.getString("culture");
                // Only wys, about, feedback and weixin are persisted to preferences, which
                // initEvent reads back on the next launch; the other URLs live only on the
                // application object.
                util.setWys_url(wys);
                util.setAbout_url(about_url);
                util.setFeedback_url(feedback_url);
                util.setWeixin(result.getString("weixin"));
                app.setWys(wys);
                app.setFollows(follows);
                app.setAbout_url(about_url);
                app.setFeedback_url(feedback_url);
                app.setShare(share);
                app.setSignups(singup);
                app.setMember(member);
                app.setNews(news);
                app.setNews_view(news_view);
                app.setWeixin(result.getString("weixin"));
                app.setWhgl_home_web_path(culture);

                // Each template is written to its file and set on the application only when
                // non-empty, so an empty string keeps the previously saved copy.
                if (result.getString("html_tpl").length() > 0) {
                    DensityUtils.string2File(result.getString("html_tpl"), HTML_TPL_FILE);
                    app.setHtml_tpl(result.getString("html_tpl"));
                }

                if (result.getString("zhwh_home_tpl").length() > 0) {
                    DensityUtils.string2File(result.getString("zhwh_home_tpl"), ZHWH_HOME_TPL_FILE);
                    app.setZhwh_home_tpl(result.getString("zhwh_home_tpl"));
                }

                if (result.getString("whhm_home_tpl").length() > 0) {
                    DensityUtils.string2File(result.getString("whhm_home_tpl"), WHHM_HOME_TPL_FILE);
                    app.setWhhm_home_tpl(result.getString("whhm_home_tpl"));
                }

                if (result.getString("event_tpl").length() > 0) {
                    DensityUtils.string2File(result.getString("event_tpl"), EVENT_TPL_FILE);
                    app.setEvent_tpl(result.getString("event_tpl"));
                }
            } else {
                flag = false;
            }
        } catch (JSONException e) {
            Log.e("TAG", "getConfig: 这边执行了");
            flag = false;
        }
        return flag;
    }

    /**
     * Lines are joined with no separator, so an asset holding "a" and "b" on two lines returns
     * "ab". A missing or unreadable asset returns what was read so far, or an empty string.
     */
    private String getFromAssets(String fileName) {
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
     * 只要将路径传进来，就可以删除路径下的所有文件夹以及文件
     */
    public static void RecursionDeleteFile(File file) {
        // Depth first: children are removed before their directory, since File.delete removes only
        // empty directories. A path that is neither a file nor a directory, such as one that does
        // not exist, is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error; in that case, as with an empty directory, a
            // single delete is attempted.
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
     * Returns the external storage root when mounted, otherwise a fixed message string, so callers
     * cannot tell the two apart by type.
     */
    public String getSDPath() {
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 获取跟目录
            return Environment.getExternalStorageDirectory().toString();
        }
        return "本机没有SD卡！";
    }

    /**
     * Runs the mount command and keeps the second space-separated field of each line mentioning
     * extSdCard, when that path is a directory. For a line like "/dev/x /storage/extSdCard vfat",
     * that is /storage/extSdCard. Any exception ends reading and returns what was collected.
     */
    public List getExtSDCardPath() {
        List lResult = new ArrayList();
        try {
            Runtime rt = Runtime.getRuntime();
            Process proc = rt.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                if (!line.contains("extSdCard"))
                    continue;
                String[] arr = line.split(" ");
                String path = arr[1];
                File file = new File(path);
                if (file.isDirectory()) {
                    lResult.add(path);
                }
            }
            isr.close();
        } catch (Exception e) {
        }
        return lResult;
    }

    /**
     * Called by PermissionGen when every permission in request 100 is granted; this is the only
     * path into initEvent.
     */
    @PermissionSuccess(requestCode = 100)
    public void agree() {
        initEvent();
    }

    /**
     * Any refused permission shows a dialog whose button finishes the activity, so in that case
     * initEvent and the timed hand-off never run.
     */
    @PermissionFail(requestCode = 100)
    private void disagree() {
        new AlertDialog.Builder(SplashActivity.this)
                .setTitle("提示")
                .setMessage("权限没有全部通过，请重启应用")
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets PermissionGen route the result to the annotated agree or disagree method.
        PermissionGen.onRequestPermissionsResult(SplashActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (false) {
            getLocation.locStop();
        }
    }
}
