/*
 * Runs the sign-in screen: a password login posted to /member/login, and social logins that get a
 * token and profile through UMShareAPI and post them to /member/login/openid. Both kinds of
 * request report back to this activity's OnSuccess or onFailure. Those hide the progress dialog
 * and post a code to the handler: 2 after login() has stored the member's nickname, token and
 * avatar, 1 for a rejected reply and 3 for a network or server failure. The isLogin flag is shared
 * by the auth listeners and onResume, and decides whether coming back to the screen closes a
 * dialog left open by a social authorization.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity  implements YWDAPI.RequestCallback {
	private EditText et_username;
	private EditText ed_pass;
	private ImageButton btn_clear;
	private Button btn_login;
	private TextView btn_register;
	private ImageView btn_back;
	// ---------用户数据---------
	private String phonenumber = "";// 手机号码
	/**
	 * Copied from the password field when the login button is tapped; login() writes this value to
	 * preferences after a successful reply.
	 */
	private String password = "";// 密码
	// 获取应用数据
	private YWDApplication application;
	/**
	 * Created in onCreate over the "saveUser" preferences; login() fills it with the member's
	 * details.
	 */
	private SharePreferenceUtil util;
	
	/**
	 * Social-login values, filled by umAuthListener and its profile callback before the openid
	 * request is built.
	 */
	private String qq_openid ="";
	private LinearLayout lin_qq_login;
	private LinearLayout lin_weixin_login;
	
	private LinearLayout lin_sina_login;
	private String  access_token ="";
	private String  expires_in="";
	private String  uid="";
	private String nickname="";
	private UMShareAPI mShareAPI = null;
	/**
	 * Set false by each social-login tap and by the auth error and cancel callbacks, and set true
	 * when authorization completes; onResume closes the request dialog only while it is false.
	 */
	private boolean isLogin=true;
	 
	
	 /**
	  * Passed to every deleteOauth call made before a new authorization; its callbacks do nothing,
	  * so the deletion's outcome never changes the login flow.
	  */
	 private UMAuthListener umdelAuthListener = new UMAuthListener() {

	        @Override
	        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data){
	             
	        }

	        @Override
	        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

	        }

	        @Override
	        public void onCancel(SHARE_MEDIA platform, int action) {
	           
	        }
	    };
    //授权开始
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        	// Setting the flag here keeps a later onResume from closing the progress dialog while
        	// the profile fetch and server request are still running.
        	isLogin=true;
        	Toast.makeText(getApplicationContext(), "授权成功！", Toast.LENGTH_SHORT).show();
	       access_token =data.get("access_token").toString();//许可码
	       expires_in = data.get("expires_in").toString();//过期时间
	       // Only SHARE_MEDIA.SINA reads uid at this step; the Sina request later sends it as its
	       // openid.
	       if(platform==SHARE_MEDIA.SINA){//新浪需要单独
	    	uid = data.get("uid").toString();
	       }
	       // The server request is sent from this profile callback because it needs both the token
	       // read above and fields from the profile.
	       mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
		        @Override
		        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> datas) {
		        	if(datas!=null){
		    	        // Each platform maps different profile fields: QQ sends the profile's
		    	        // openid, SINA sends the uid from the token step, and WEIXIN also sends
		    	        // its nickname and avatar URL. All three set a distinct tag on the same
		    	        // endpoint.
		    	        if(platform==SHARE_MEDIA.QQ){
		    	        	nickname = datas.get("screen_name").toString();
		    	        	qq_openid = datas.get("openid").toString();
		    	        	YWDAPI.Post("/member/login/openid").setBelong("user").setTag("qq_login").addParam("site", "qq").addParam("site_access_token", access_token).addParam("expires_in", expires_in).addParam("openid", qq_openid).setCallback(LoginActivity.this).execute();
		    	        }else if(platform==SHARE_MEDIA.SINA){
		    	        	nickname = datas.get("screen_name").toString();
		    	        	YWDAPI.Post("/member/login/openid").setTag("weibo_login").setBelong("user").addParam("site", "weibo").addParam("site_access_token", access_token).addParam("expires_in", expires_in).addParam("openid", uid).setCallback(LoginActivity.this).execute();
		    	        }else if(platform==SHARE_MEDIA.WEIXIN){
		    	        	String openid = datas.get("openid").toString();
		    	        	String headimgurl = datas.get("headimgurl").toString();
		    	        	// This local variable shadows the nickname field, so the field is not
		    	        	// updated on the WEIXIN path.
		    	        	String nickname = datas.get("nickname").toString();
		    	        	YWDAPI.Post("/member/login/openid").setTag("weixin_login").setBelong("user").addParam("site", "weixin").addParam("site_access_token", access_token).addParam("expires_in", expires_in).addParam("openid", openid).addParam("screen_name", nickname).addParam("avatar", headimgurl).setCallback(LoginActivity.this).execute();
		    	        }
		        	}
		        }
		        @Override
		        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		        	// A failed profile fetch ends the attempt the same way as a failed
		        	// authorization: dialog closed, flag cleared, error toast.
		        	DialogFactory.hideRequestDialog();
		        	isLogin=false;
		    		Toast.makeText(getApplicationContext(), "授权失败！", Toast.LENGTH_SHORT).show();
		        }
		        @Override
		        public void onCancel(SHARE_MEDIA platform, int action) {
		        	DialogFactory.hideRequestDialog();
		        	isLogin=false;
		    		Toast.makeText(getApplicationContext(), "取消授权！", Toast.LENGTH_SHORT).show();
		        }
		    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        	DialogFactory.hideRequestDialog();
        	isLogin=false;
    		Toast.makeText(getApplicationContext(), "授权失败！", Toast.LENGTH_SHORT).show();
	    }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        	DialogFactory.hideRequestDialog();
        	isLogin=false;
    		Toast.makeText(getApplicationContext(), "取消授权！", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

		// The application object carries the exit flag and the logged-in user's name, avatar and
		// token for other screens.
		application = (YWDApplication) getApplicationContext();
		// Must be set before any social button is tapped and before onActivityResult, which both
		// call into it.
		mShareAPI = UMShareAPI.get(this);

		// -------清空输入-----
		btn_clear = (ImageButton) this.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_username.setText("");
				btn_clear.setVisibility(View.GONE);
			}
		});
		// -------注册-----
		btn_register = (TextView) this.findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this,RegisterActivity.class);
				startActivity(i);
			}
		});
		// 判断是否退出....如果true的话,进入后退出
		application.setExit(false);

		// -------返回按钮-----
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
				overridePendingTransition(R.anim.layout_null,R.anim.slide_down_out);
			}
		});
		// ---保存登录信息---
		util = new SharePreferenceUtil(LoginActivity.this, "saveUser");

		lin_qq_login = (LinearLayout) this.findViewById(R.id.lin_qq_login);//qq登录
		et_username = (EditText) this.findViewById(R.id.et_username);// 手机号码
		et_username.addTextChangedListener(new TextWatcher() {
			
			private int cou = 0;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				// The before + count value is overwritten by the field's full length, so the
				// checks use the total text; typing a third digit gives 3, not 1.
				cou = et_username.length();
				// The clear button is visible only while the username field has text.
				if (cou > 0) {
					// 显示清除按钮
					btn_clear.setVisibility(View.VISIBLE);
				} else {
					// 隐藏清除按钮
					btn_clear.setVisibility(View.GONE);
				}
				// 登陆按钮
				if ((cou > 0) & (ed_pass.getText().toString().length() > 0)) {
					// The button is enabled and blue only when both fields have text, and disabled
					// and grey otherwise. The password watcher repeats this rule, so edits to
					// either field keep the button in step.
					btn_login.setEnabled(true);
					btn_login
							.setBackgroundColor(Color.rgb(0x2c, 0xbc, 0xeb));
				} else {
					btn_login.setEnabled(false);
					btn_login
							.setBackgroundColor(Color.rgb(0xd4, 0xd4, 0xd4));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		ed_pass = (EditText) this.findViewById(R.id.ed_pass);// 密码
		ed_pass.addTextChangedListener(new TextWatcher() {
			private int cou = 0;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				// The current length of the password field is used, as in the username watcher.
				cou = ed_pass.length();
				// 登陆按钮
				if ((cou > 0)
						& (et_username.getText().toString().length() > 0)) {
					btn_login.setEnabled(true);
					btn_login
							.setBackgroundColor(Color.rgb(0x2c, 0xbc, 0xeb));
				} else {
					btn_login.setEnabled(false);
					btn_login
							.setBackgroundColor(Color.rgb(0xd4, 0xd4, 0xd4));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// Assigned after the watchers that use it are attached, which relies on no text change
		// firing before this line runs.
		btn_login = (Button) this.findViewById(R.id.btn_login);// 登陆按钮
		// The button starts disabled and is enabled only by the watchers once both fields hold
		// text.
		btn_login.setEnabled(false);
		btn_login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				phonenumber = et_username.getText().toString();
				password = ed_pass.getText().toString();
			        // 不验证手机号格式
				if(phonenumber.length() > 0) {
					if (password.length() > 0) {
							// The dialog opened here is closed in OnSuccess or onFailure once the
							// request ends.
							DialogFactory.showRequestDialog(LoginActivity.this);
							YWDAPI.Post("/member/login").setTag("login").setBelong("user").addParam("username", phonenumber).addParam("password", password).setCallback(LoginActivity.this).execute();
					} else {
						Toast.makeText(getApplicationContext(), "请输入密码！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入正确账号！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		lin_qq_login.setOnClickListener(new OnClickListener() {//qq登录
			
			@Override
			public void onClick(View v) {
				// Each platform button follows the same order: mark the login pending, show the
				// dialog, delete the platform's earlier authorization, then start a new one whose
				// result arrives in umAuthListener.
				isLogin=false;
		    	DialogFactory.showRequestDialog(LoginActivity.this);
		    	mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, umdelAuthListener);
		    	mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
			}
		});
		
		
		lin_weixin_login = (LinearLayout) this.findViewById(R.id.lin_weixin_login);//微信登录
		lin_weixin_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isLogin=false;
		    	DialogFactory.showRequestDialog(LoginActivity.this);
		    	mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, umdelAuthListener);
		    	mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
			}
		});
		lin_sina_login = (LinearLayout) this.findViewById(R.id.lin_sina_login);//新浪登录
		lin_sina_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isLogin=false;
		    	DialogFactory.showRequestDialog(LoginActivity.this);
		    	mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.SINA, umdelAuthListener);
		    	mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		 // Returning while the flag is still false, after a social tap that has not completed,
		 // closes the stranded dialog and re-arms the flag.
		 if(!isLogin){
		    	DialogFactory.hideRequestDialog();
		    	isLogin=true;
		    }
	};
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	        super.onActivityResult(requestCode, resultCode, data);
	        // The result is forwarded to UMShareAPI so that the authorization started by
	        // doOauthVerify can reach its listener.
	        mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onStart() {
		super.onStart();

		// onCreate clears the exit flag, so a first start is never finished here; if the flag is
		// set true later, the next start closes this screen and clears the flag again.
		if (application.isExit()) {
			this.finish();
			application.setExit(false);
		}
	}

	/**
	 * Returns true only when the reply's "error" is false and the member's nickname, access_token
	 * and avatar can all be read. Any JSONException, for example a missing "error" key, returns
	 * false.
	 */
	private boolean login(String results) {
		try {
			JSONObject jo = new JSONObject(results);
			boolean hasError = jo.getBoolean("error");
			if (!hasError) {
				// 更新信息
				String user = jo.getString("member");
				// The member value is read as a string and parsed again, so it must itself hold a
				// JSON object.
				JSONObject jos = new JSONObject(user);
				// ----------Application 保存数据----------------
				util.setUserName(jos.getString("nickname"));
				application.setUserName(jos.getString("nickname"));
				util.setPasswd(password);
				util.setAccess_token(jos.getString("access_token"));
				util.setUserAvatar(jos.getString("avatar"));
				// The new token is handed to YWDAPI as well as saved, so requests made after this
				// login carry it.
				briviza.http.YWDAPI.SetAccessToken(jos.getString("access_token"));
				application.setUserAvatar(jos.getString("avatar"));
				application.setAccess_token(jos.getString("access_token"));

				return true;
			}
		} catch (JSONException e) {
		}
		return false;
	}
	
	public void onFailure(String ErrorCode, int HttpCode,
			briviza.http.YWDAPI.Request request) {
		// An error reply with a code rejects the credentials; anything else (no reply, an HTTP error or
		// an unreadable reply, code "error") is a network or server failure.
		handler.sendMessage(handler.obtainMessage(HttpCode == 200 && !"error".equals(ErrorCode) ? 1 : 3));
		// Hidden after the message is queued; the handler shows its toast on its next turn.
		DialogFactory.hideRequestDialog();

	}

	/**
	 * Any reply that is not a success for login(), such as one with "error" true, is reported with
	 * code 1, the wrong-credentials toast.
	 */
	public void OnSuccess(JsonObject json, briviza.http.YWDAPI.Request request) {
		if (login(json.toString())) {
			handler.sendMessage(handler.obtainMessage(2));
		} else {
			handler.sendMessage(handler.obtainMessage(1));
		}
		DialogFactory.hideRequestDialog();
	}

	/**
	 * Tests the input against a pattern: "1", then "3" and any digit or one of 59, 58, 88, 89 or
	 * 81, then exactly eight digits. For example, "13912345678" matches, while "12912345678" does
	 * not.
	 */
	public static boolean stringFilter(String input)
			throws PatternSyntaxException {
		// 正则表达式规则
		String regEx = "^[1]([3][0-9]{1}|59|58|88|89|81)[0-9]{8}$";

		// 编译正则表达式
		Pattern p = Pattern.compile(regEx);

		Matcher m = p.matcher(input);
		// 字符串是否与正则表达式相匹配
		return m.find();
	}

	/**
	 * Message codes: 1 rejected credentials, 2 successful login, 3 network or server failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "登录失败!用户名或密码错误",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// The screen closes before the toast, which uses the application context and can
				// still be shown.
				LoginActivity.this.finish();
				Toast.makeText(getApplicationContext(), "登录成功！！！！!",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "登录失败!请检查网络后重试",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Uses the same exit animation as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.layout_null,R.anim.slide_down_out);
	}
}
