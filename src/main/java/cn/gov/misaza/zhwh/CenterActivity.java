/*
 * Holds the user-centre tab as a fragment: account area, my comments, my follows, feedback, about,
 * share and cache clearing. Views are looked up after the activity is created, and every tap goes
 * through one onClick switch on the view id. Login state is judged by the application's user name,
 * where an empty name means logged out. onResume refreshes the cache-size label and the account
 * area each time the tab comes back. Logout and cache clearing change shared state in place: the
 * saved "saveUser" preferences, the application object, the API token and the offline-data folder.
 */
package cn.gov.misaza.zhwh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.util.CircularImage;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.io.File;

@SuppressLint("NewApi")
public class CenterActivity extends Fragment implements View.OnClickListener {
    private CircularImage im_avatar;
    private RelativeLayout rel_login;
    private TextView tv_my_comment, tv_my_guanzhu, tv_feed_back, tv_about, tv_share, tv_clear, tv_package;
    private YWDApplication app;
    private TextView btn_logout, btn_login;
    /**
     * Wraps the "saveUser" preferences that keep the login data. Logout clears these values
     * together with the copies held in memory by the application object.
     */
    private SharePreferenceUtil util;
    private String userName = "";
    /**
     * Built once when the class loads. The size shown in onResume and the delete done by the
     * clear-cache dialog both use this same folder.
     */
    private static final String DBDIR = Configs.getFiles() + "offlinedata/";
    /**
     * Keeps the last formatted cache size and is only set when the folder has a size above zero.
     */
    String size = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_center, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, not in onCreateView, because getView() only returns the layout
        // after onCreateView has returned it.
        app = (YWDApplication) getActivity().getApplicationContext();
        util = new SharePreferenceUtil(getActivity(), "saveUser");
        im_avatar = (CircularImage) getView().findViewById(R.id.im_avatar);
        tv_my_comment = (TextView) getView().findViewById(R.id.tv_my_comment);
        tv_feed_back = (TextView) getView().findViewById(R.id.tv_feed_back);
        tv_about = (TextView) getView().findViewById(R.id.tv_about);
        tv_share = (TextView) getView().findViewById(R.id.tv_share);
        btn_logout = (TextView) getView().findViewById(R.id.btn_logout);
        // Only the underline flag is added; the paint keeps its other flags.
        btn_logout.getPaint().setUnderlineText(true);
        tv_clear = (TextView) getView().findViewById(R.id.tv_clear);
        tv_my_guanzhu = (TextView) getView().findViewById(R.id.tv_my_guanzhu);
        btn_login = (TextView) getView().findViewById(R.id.btn_login);
        rel_login = (RelativeLayout) getView().findViewById(R.id.rel_login);

        // Eight views send taps to this fragment's onClick. btn_login gets no listener, so its
        // text only shows the user name or the login prompt.
        tv_my_comment.setOnClickListener(this);
        tv_feed_back.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_my_guanzhu.setOnClickListener(this);
        rel_login.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert;
        Intent intent;
        switch (view.getId()) {
            case R.id.rel_login:
                // The login screen opens only when logged out. A tap while logged in does nothing.
                if (app.getUserName().length() <= 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                }
                break;
            case R.id.btn_logout:
                // Clears the user name, password, token, avatar and unionid from the saved
                // preferences, clears the matching values on the application object, and clears
                // the token on the API client. The next onResume then takes the logged-out branch.
                util.setUserName("");
                app.setUserName("");
                util.setPasswd("");
                util.setAccess_token("");
                util.setUserAvatar("");
                YWDAPI.SetAccessToken("");
                app.setUserAvatar("");
                app.setAccess_token("");
                app.setUnionid("");
                util.setUnionid("");
                // Resets the account area to the same state that onResume's logged-out branch
                // sets.
                im_avatar.setImageResource(R.mipmap.headdefault);
                btn_login.setText("点此登录");
                btn_logout.setVisibility(View.GONE);
                break;
            case R.id.tv_my_comment:
                // When logged out, an alert offers the login screen instead. Cancel only closes
                // the alert.
                if (app.getUserName().length() > 0) {
                    startActivity(new Intent(getActivity(), MyCommentsActivity.class));
                } else {
                    alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create();
                    alert.show();
                }
                break;
            case R.id.tv_my_guanzhu:
                if (app.getUserName().length() > 0) {
                    Bundle followBundle = new Bundle();
                    // The token is joined with "&", so it is added as one more query parameter.
                    // For example, a follows URL of ".../follow?x=1" with token "abc" becomes
                    // ".../follow?x=1&access_token=abc".
                    followBundle.putString("url", app.getFollows() + "&access_token=" + YWDApplication.getAccess_token());
                    followBundle.putString("title", "我的关注");
                    Intent followIntent = new Intent(getActivity(), CenterWebViewActivity.class);
                    followIntent.putExtras(followBundle);
                    startActivity(followIntent);
                } else {
                    alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create();
                    alert.show();
                }
                break;
            // Feedback and about need no login, so they open straight away with a URL and a title
            // in the bundle.
            case R.id.tv_feed_back:
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putString("url", app.getFeedback_url());
                feedbackBundle.putString("title", "意见反馈");
                Intent feedbackIntent = new Intent(getActivity(), CenterWebViewActivity.class);
                feedbackIntent.putExtras(feedbackBundle);
                startActivity(feedbackIntent);
                break;
            case R.id.tv_share:
                ShareContent shareContent = new ShareContent();
                shareContent.mTitle = "鄞州智慧文化";
                shareContent.mTargetUrl = app.getShare();
                shareContent.mText = "鄞州智慧文化 Android APP";
                UMImage image = new UMImage(getActivity(), "http://www.images.example/image/20140917/0937405418e5e4cf01b1.jpg@250w_250h.jpg");
                // The content list holds one copy of the same content for each of the five
                // platforms, in display-list order, and each platform result is reported through
                // umShareListener.
                new ShareAction(getActivity())
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setContentList(shareContent, shareContent, shareContent, shareContent, shareContent)
                        .withMedia(image)
                        .setListenerList(umShareListener, umShareListener)
                        .open();
                break;
            case R.id.tv_about:
                Bundle aboutBundle = new Bundle();
                aboutBundle.putString("url", app.getAbout_url());
                aboutBundle.putString("title", "关于");
                Intent aboutIntent = new Intent(getActivity(), CenterWebViewActivity.class);
                aboutIntent.putExtras(aboutBundle);
                startActivity(aboutIntent);
                break;
            case R.id.tv_clear:
                alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("提醒");
                alert.setMessage("确定要清除所有缓存吗？");
                alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes the offline-data folder that onResume measures.
                        DensityUtils.deleteFolderFile(DBDIR, true);
                        SharedPreferences sp = getActivity().getSharedPreferences("package", Context.MODE_PRIVATE);
                        // commit() writes the cleared "package" preferences at once, before the
                        // label is reset.
                        sp.edit().clear().commit();
                        // The label drops the size right away. onResume measures the folder again
                        // the next time the tab is shown.
                        tv_clear.setText("清除缓存");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
                alert.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing folder counts as size 0, so the label shows no size.
        File dir = new File(DBDIR);
        double dir_size = 0;
        if (dir.exists()) {
            dir_size = DensityUtils.getFolderSize(dir);
        }
        // A size of 0 shows the plain label. A positive size is formatted by DensityUtils and
        // shown in brackets after the label.
        if (dir_size > 0) {
            size = DensityUtils.getFormatSize(dir_size);
            tv_clear.setText("清除缓存 (" + size + ")");
        } else {
            tv_clear.setText("清除缓存");
        }
        userName = app.getUserName();
        // A non-empty user name shows the name, the saved avatar and the logout link. Otherwise
        // the default avatar and the login prompt are shown.
        if (userName.length() > 0) {
            btn_logout.setVisibility(View.VISIBLE);
            btn_login.setText(userName);
            YWDImage.Create(getActivity(), app.getUserAvatar(), 100, 100, 2, 10, false)
                    .into(im_avatar);
        } else {
            im_avatar.setImageResource(R.mipmap.headdefault);
            btn_login.setText("点此登录");
            btn_logout.setVisibility(View.GONE);
        }
    }

    /**
     * Each share result shows a toast that starts with the platform's name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            // Shares a fixed text to the platform that was picked, reporting the result through
            // umShareListener.
            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener).withText("多平台分享").share();
        }
    };
}
