/*
 * Shows the photo wall of memories for the destination chosen in the hosting activity. Setup reads
 * the destination id and name from the parent, passes the PhotoWallScrollView back to it, wires
 * the bar buttons and requests the memory list. OnSuccess stores the parsed list through
 * JSONContents, then posts message 0 to a handler that hides the empty panel and refreshes the
 * wall. Adding a memory needs a stored access token; without one a dialog offers the login screen.
 * Social sign-in listeners fetch the platform profile after authorization and post it to an openid
 * login endpoint, and login() stores that reply in preferences and the application object.
 */
package org.misaza.bwg.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.activity.NewLoginActivity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.photowallfalls.PhotoWallScrollView;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * Both the memory list reply and the openid login reply come back through OnSuccess and onFailure,
 * and the request tag tells them apart.
 */
public class YWDFragmentMemory extends Fragment implements YWDAPI.RequestCallback {
    private TestMainActivity parentActivity;
    private PhotoWallScrollView view;
    private ImageButton btn_add_memory;
    /**
     * Taken from the parent activity and sent as the destid parameter of every list request.
     */
    private String dest_id;
    private String dest_name = "";
    private TextView tv_bar_title;
    private TextView tv_add_memory;
    private LinearLayout lin_no_pic;
    private SharePreferenceUtil util;
    private YWDApplication app;
    /**
     * Request code for the login screen; onActivityResult does not check it and passes every
     * result on to mShareAPI.
     */
    private static final int RESULT_LOGIN = 10001;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memory, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mShareAPI must be set here, before any activity result arrives, because its field
        // initializer leaves it null and onActivityResult calls it unconditionally.
        mShareAPI = UMShareAPI.get(getActivity());
        util = new SharePreferenceUtil(getActivity(), "saveUser");
        // The cast throws ClassCastException if the host activity is not a TestMainActivity.
        parentActivity = (TestMainActivity)getActivity();
        app = (YWDApplication) getActivity().getApplicationContext();
        dest_id = parentActivity.getDest_id();
        dest_name =parentActivity.getDest_name();

        view = (PhotoWallScrollView)getView().findViewById(R.id.my_scroll_view);
        parentActivity.setMemory_scroll_view(view);
        // The title, back and add controls are looked up in the activity's layout, not in this
        // fragment's view, so they belong to the host's bar.
        tv_bar_title = (TextView)getActivity().findViewById(R.id.tv_memory_title);
        tv_add_memory = (TextView) getView().findViewById(R.id.tv_add_memory);
        tv_bar_title.setText(dest_name);
        ImageButton btn_back = (ImageButton) getActivity().findViewById(R.id.btn_memory_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        lin_no_pic = (LinearLayout) getView().findViewById(R.id.lin_no_pic);
        btn_add_memory =(ImageButton)getActivity().findViewById(R.id.btn_add_memory);
        btn_add_memory.setColorFilter(0xffb33e3e);
        btn_add_memory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored token longer than four characters counts as logged in. An empty token
                // has length 0 and leads to the login dialog.
                if(util.getAccess_token().length()>4) {
                    Intent intent = new Intent(getActivity(), CameraAty.class);
                    startActivity(intent);
                }else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                            // Started from the fragment, so the result is delivered to this
                            // fragment's onActivityResult.
                            startActivityForResult(intent, RESULT_LOGIN);
                            // Called right after starting the activity so that the slide-in
                            // animation applies to that transition.
                            getActivity().overridePendingTransition(R.anim.push_up_in , R.anim.layout_null);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Empty handler; the dialog still closes when the button is pressed.
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create();
                    alert.show();

                }
            }
        });

        // The empty panel is chosen from whatever list SetContent already holds at creation time.
        // If the request below later succeeds, the handler hides the panel.
        if(SetContent.getList_more_memorys().size()>0){
            lin_no_pic.setVisibility(View.GONE);
        }else{
            lin_no_pic.setVisibility(View.VISIBLE);
            // Giving the panel a click listener makes it clickable, so taps on it stop there even
            // though nothing happens.
            lin_no_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Uses the same token check and login dialog as the bar's add button.
            tv_add_memory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(util.getAccess_token().length()>4) {
                        Intent intent = new Intent(getActivity(), CameraAty.class);
                        startActivity(intent);
                    }else{
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("提醒");
                        alert.setMessage("请先登录,登录后才可操作");
                        alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                startActivityForResult(intent, RESULT_LOGIN);
                                getActivity().overridePendingTransition(R.anim.push_up_in , R.anim.layout_null);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                        alert.show();

                    }
                }
            });
        }

        // The tag list_memory is how OnSuccess recognises this reply.
        YWDAPI.Get("/memory/list")
                .setTag("list_memory")
                .setBelong("bwg")
                .addParam("destid",dest_id)
                .setCallback(this)
                .execute();
    }

    /**
     * Created during fragment construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has left its screen there is nothing to draw on.
            if (getActivity() == null) {
                return;
            }
            // Only what 0 is handled; any other message is ignored.
            switch (msg.what){
                case 0:
                    lin_no_pic.setVisibility(View.GONE);
                    view.refresh();
                    break;
            }
        }
    };

    /**
     * Returns true only when the reply's error flag is false and every key read below exists. The
     * user field holds a JSON string that is parsed a second time. A JSONException returns false,
     * but any values already written before it stay stored.
     */
    private boolean login(String results){
        boolean state = false;
        try{
            JSONObject jo= new JSONObject(results.toString());
            boolean error = jo.getBoolean("error");
            if(!error)
            {
                String user = jo.getString("user");
                JSONObject jos = new JSONObject(user);
                // An empty server name falls back to the nickname saved by the platform profile
                // callback. For example, a name "" stores that nickname, while a name "Li" stores
                // "Li".
                if(jos.getString("name").length()==0) {
                    util.setUserName(nickname);
                    app.setUserName(nickname);
                }
                else {
                    util.setUserName(jos.getString("name"));
                    app.setUserName(jos.getString("name"));
                }
                // The token, avatar and user id are written both to preferences and to the
                // application object, so later reads from either place match.
                util.setAccess_token(jo.getString("access_token"));
                util.setUserAvatar(jos.getString("avatar"));
                util.setUserId(jos.getString("userid"));
                app.setUserId(jos.getString("userid"));
                app.setUserAvatar(jos.getString("avatar"));
                app.setAccess_token(jo.getString("access_token"));
                state = true;
            }
        }catch (JSONException e)
        {

        }

        return state;
    }

    private UMShareAPI mShareAPI =null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result on, including the login screen's, so the share API can finish its
        // authorization flow.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each callback shows a toast with the platform's name and the outcome.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(),platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Clicking a platform on the share board shares a fixed text to that platform and reports
     * through umShareListener.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                    .withText("多平台分享").share();
        }
    };

    /**
     * All three callbacks are empty.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    /**
     * Filled by umAuthListener and later sent in the openid login request. login() reads nickname
     * as its name fallback.
     */
    private String access_token = "";
    private String expires_in = "";
    private String nickname = "";
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getActivity(), "授权成功！",Toast.LENGTH_SHORT).show();
            // The toString calls throw if the platform leaves out access_token or expires_in.
            access_token = data.get("access_token").toString();
            expires_in = data.get("expires_in").toString();
            // Second step: authorization alone does not give the profile, so the profile is
            // fetched before logging in.
            mShareAPI.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // With null data there is no login request and no message.
                    if(data!=null) {
                        String headimgurl = data.get("headimgurl").toString();
                        nickname = data.get("nickname").toString();
                        String unionid = data.get("unionid").toString();
                        String openid = data.get("openid").toString();

                        // The reply comes back to OnSuccess under the tag weixin_login, carrying
                        // the token and expiry saved above.
                        YWDAPI.Post("/user/login/openid")
                                .setTag("weixin_login")
                                .setBelong("user")
                                .addParam("site", "weixin")
                                .addParam("site_access_token", access_token)
                                .addParam("expires_in", expires_in)
                                .addParam("openid", openid)
                                .addParam("screen_name", nickname)
                                .addParam("avatar", headimgurl)
                                .setCallback(YWDFragmentMemory.this)
                                .execute();
                    }
                }
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Toast.makeText(getActivity(), "授权失败！",Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    Toast.makeText(getActivity(), "取消授权！",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getActivity(), "授权失败！",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getActivity(), "取消授权！",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Failures of both requests are ignored.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Tags are compared with ==, so a branch runs only when the request hands back the same
        // string object that was set.
        if(request.getTag()=="list_memory")
        {
            // Passes dest_name along with the reply; a false result leaves the wall as it is.
            boolean state = JSONContents.getMemoryList(json.toString(),dest_name);
            if(state==true)
            {
                // View changes go through the handler, which also skips them once the fragment has
                // no activity.
                handler.sendMessage(handler.obtainMessage(0));
            }

        }else if(request.getTag()=="weixin_login"){
            boolean state = login(json.toString());
            if(state==true)
            {
                // Read from the top level of the reply and set on YWDAPI so that later requests
                // carry it.
                String access_token = json.get("access_token").getAsString();
                YWDAPI.SetAccessToken(access_token);
                DialogFactory.hideRequestDialog();
            }
        }

        // Runs for every successful reply, whatever its tag.
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again only when the application's exit flag is set. The flag is
        // then cleared, so a set flag causes a single reload. On the first resume this can repeat
        // the request made in onActivityCreated.
        if (app.isExit()) {
            YWDAPI.Get("/memory/list")
                    .setTag("list_memory")
                    .setBelong("bwg")
                    .addParam("destid", dest_id)
                    .setCallback(this)
                    .execute();
        }
        app.setExit(false);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
