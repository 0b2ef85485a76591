/*
 * Runs the "my profile" screen: it shows login state, avatar and cache size, opens feature screens
 * only for a logged-in user, opens the two WeChat account QR pages, and switches push
 * notifications on or off. After the views are bound, onActivityCreated loads the application
 * object, the "saveUser" preference wrapper and the Umeng objects, then fills the WeChat titles
 * and, on first run only, starts a background poll for the push registration id. The poll sets
 * device_token and hands off through handler1, which sends the device bind request. WeChat
 * authorization data flows through umAuthListener into an openid login request, and OnSuccess
 * parses it with login() before handler updates the views. nickname and access_token are shared
 * between the auth callbacks and login().
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belnotro.util.CircularImage;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.activity.CommentListActivity;
import briviza.activity.NewLoginActivity;
import briviza.activity.OrderListActivity;
import briviza.activity.UserBookDoingActivity;
import briviza.activity.UserTaoBookActivity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.ui.MyCommentActivity;
import org.misaza.whhm.com.belnotro.bean.ServiceBean;

public class SelfFragment extends Fragment implements YWDAPI.RequestCallback {
	/**
	 * Used both as the request code for opening NewLoginActivity and as the result code that
	 * onActivityResult matches, so the login screen has to finish with 10001 for the header to
	 * update there.
	 */
	private static final int RESULT_LOGIN = 10001;
	/**
	 * Offline-data directory under Configs.getFiles(). Its size is shown on the clear-cache entry
	 * and its files are deleted by that entry.
	 */
	private static final String DBDIR = Configs.getFiles() + "offlinedata/";
	/**
	 * Built from the same string as DBDIR, so onResume sees them as equal and skips it rather than
	 * counting the same folder twice.
	 */
	private static final String GL_DBDIR = Configs.getFiles()
			+ "offlinedata/";

	@BindView(R.id.btn_book_activity)
	LinearLayout btnBookActivity;
	@BindView(R.id.btn_book_tao)
	LinearLayout btnBookTao;
	@BindView(R.id.tv_weixin1)
	TextView tvWeixin1;
	@BindView(R.id.tv_weixin2)
	TextView tvWeixin2;
	@BindView(R.id.rel_map)
	RelativeLayout relMap;
	@BindView(R.id.rel_public)
	RelativeLayout relPublic;
	/**
	 * Formatted cache size last shown in tvClear; recomputed on every onResume.
	 */
	String size = "";
	@BindView(R.id.btn_my_order)
	LinearLayout btnMyOrder;
	/**
	 * Service-account title and QR code, replaced by getWeixinContent and read by the rel_public
	 * entry. If parsing fails before it is reached, the default-constructed bean stays.
	 */
	private ServiceBean list_service = new ServiceBean();
	/**
	 * Operate-account title and QR code, read through the getOperate_* accessors by the rel_map
	 * entry.
	 */
	private ServiceBean list_operate = new ServiceBean();

	@BindView(R.id.btn_setting)
	ImageView btnSetting;
	@BindView(R.id.tv_is_map_guanzhu)
	TextView tvIsMapGuanzhu;
	@BindView(R.id.tv_map_guanzhu)
	TextView tvMapGuanzhu;
	@BindView(R.id.tv_is_public_guanzhu)
	TextView tvIsPublicGuanzhu;
	@BindView(R.id.tv_public_guanzhu)
	TextView tvPublicGuanzhu;
	@BindView(R.id.layout_top)
	RelativeLayout layoutTop;
	@BindView(R.id.im_avatar)
	CircularImage imAvatar;
	@BindView(R.id.btn_login)
	TextView btnLogin;
	@BindView(R.id.btn_logout)
	TextView btnLogout;

	@BindView(R.id.rel_login)
	RelativeLayout relLogin;


	@BindView(R.id.tv_feed_back)
	TextView tvFeedBack;
	@BindView(R.id.tv_clear)
	TextView tvClear;
	@BindView(R.id.tv_about)
	TextView tvAbout;

	@BindView(R.id.btn_myself_art_comment)
	LinearLayout btnMyselfArtComment;
	@BindView(R.id.btn_myself_venue_comment)
	LinearLayout btnMyselfVenueComment;
	@BindView(R.id.btn_my_memory)
	RelativeLayout btnMyMemory;
	@BindView(R.id.btn_my_comment)
	RelativeLayout btnMyComment;
	@BindView(R.id.btn_my_news)
	TextView btnMyNews;
	@BindView(R.id.btn_my_follow)
	LinearLayout btnMyFollow;
	@BindView(R.id.btn_my_signup)
	LinearLayout btnMySignup;
	@BindView(R.id.btn_my_collect)
	LinearLayout btnMyCollect;
	@BindView(R.id.btn_manager)
	TextView btnManager;


	// 微信授权
	private UMShareAPI mShareAPI = null;// 第三方授权

	/**
	 * Copy of the application's user name taken in onResume to choose between logged-in and
	 * logged-out header.
	 */
	private String userName = "";
	private YWDApplication app;
	/**
	 * Filled by umAuthListener after authorization and later sent as site_access_token with the
	 * openid login.
	 */
	private String access_token = "";// 微信登陆标识
	private String expires_in = "";// 微信token时限
	private String nickname = "";// 微信名称

	/**
	 * Persistent copy of user and device fields in the "saveUser" preferences. Login and logout
	 * write each field here and into the application object, and code reads from both.
	 */
	private SharePreferenceUtil util;
	/**
	 * Stays empty until a registration id is known. MyThread keeps polling for as long as it is
	 * empty, until the fragment is destroyed.
	 */
	private String device_token="";
	/**
	 * Umeng push agent; its enabled state decides which branch the settings button takes.
	 */
	private PushAgent mPushAgent;
	/**
	 * Polling thread started only by initUMeng; onDestroy interrupts it so it does not outlive the
	 * fragment.
	 */
	private Thread td1;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myself, container, false);
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (YWDApplication) getActivity().getApplicationContext();
		util = new SharePreferenceUtil(getActivity(),
				"saveUser");
		mShareAPI = UMShareAPI.get(getActivity());
		mPushAgent = PushAgent.getInstance(getActivity());
		getWeixinContent();
		initEvent();
	}

	/**
	 * Restores the stored registration id into device_token. The first-run flag is cleared right
	 * after initUMeng, so push enabling and polling happen once per install; later creations only
	 * reload the stored id.
	 */
	private void initEvent() {
		device_token=util.getDevice_token();
		if(util.getisFirst()) {
			initUMeng();
			util.setIsFirst(false);
		}

	}
	/**
	 * Enables push with a callback that only logs the id, then starts MyThread to poll for it.
	 */
	private void initUMeng() {
		// 开启推送服务，注册成功后回调该接口
		mPushAgent.enable(new IUmengRegisterCallback() {

			@Override
			public void onRegistered(String registrationId) {
				Log.e("device_token", registrationId);
			}
		});
		MyThread sr2 = new MyThread();// 建立一个新的实例
		td1 = new Thread(sr2, "td1");// 建立一个新的线程
		td1.start();// 启动一个线程
	}
	/**
	 * Receives the message MyThread sends when an id is found, so the button image change and the
	 * bind request happen on the handler's thread, not the polling thread. msg.what is not
	 * checked.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			btnSetting.setImageResource(R.mipmap.open_button);
			YWDAPI.Post("/device/bind")
					.setTag("bind")
					.setBelong("whhm")
				.addParam("device_token",device_token )
				.addParam("os","android" )
					.setCallback(SelfFragment.this).execute();
			super.handleMessage(msg);
		}
	};

	/**
	 * Polls the registration id about once per second while device_token is empty. Example: if the
	 * id first appears on the third poll, that pass posts a message, saves the id and sleeps once
	 * more; the loop test then sees a non-empty token and the thread ends.
	 */
	public class MyThread implements Runnable {
		@Override
		public void run() {
			while (device_token.equals("")) {
				try {
					Activity activity = getActivity();
					// A null activity means the fragment is no longer attached; returning ends the
					// thread instead of calling Umeng without a context.
					if (activity == null) {
						return;
					}
					device_token = UmengRegistrar.getRegistrationId(activity);
					// Only a non-empty id triggers the bind message and the saved copy; an empty
					// result just waits for the next pass.
					if (device_token.length() > 0) {
						Message message = new Message();
						message.what = 1;
						handler1.sendMessage(message);
						util.setDevice_token(device_token);
					}
					// An interrupt ends the loop.
					Thread.sleep(1000);// 可改线程延时时间
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Reads the WeChat configuration from the application as a JSON object holding "service" and
	 * "operate" entries; getString returns each nested object as text, which is then parsed again.
	 * A missing key throws JSONException at that point, so earlier beans are kept: if only
	 * "operate" is missing, list_service is filled while list_operate keeps its default.
	 */
	private void getWeixinContent() {
		try {
			JSONObject obj = new JSONObject(app.getWeixin());
			Log.e("TAG", "getWeixin: "+app.getWeixin());
			JSONObject service = new JSONObject(obj.getString("service"));
			// The service bean gets five fields (id, appkey, appsecret, title, qrcode); the
			// operate bean below gets only id, title and qrcode.
			list_service = new ServiceBean(service.getString("id"),
					service.getString("appkey"),
					service.getString("appsecret"),
					service.getString("title"), service.getString("qrcode"));
			JSONObject operate = new JSONObject(obj.getString("operate"));
			list_operate = new ServiceBean(operate.getString("id"),
					operate.getString("title"), operate.getString("qrcode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The null checks leave the layout's default text in place when a title was not loaded.
		if (list_service.getTitle() != null) {
			tvWeixin2.setText(list_service.getTitle());
		}
		if (list_operate.getOperate_title() != null) {
			tvWeixin1.setText(list_operate.getOperate_title());
		}
	}

	// 第三方授权
	private UMAuthListener umdelAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}

	};

	// 友盟授权登录
	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			Toast.makeText(getActivity().getApplicationContext(), "授权成功！",
					Toast.LENGTH_SHORT).show();
			access_token = data.get("access_token").toString();
			expires_in = data.get("expires_in").toString();
			mShareAPI.getPlatformInfo(getActivity(), platform,
					new UMAuthListener() {
						@Override
						public void onError(SHARE_MEDIA platform, int action,
								Throwable t) {
							Toast.makeText(getActivity()
									.getApplicationContext(), "授权失败！",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int action,
								Map<String, String> data) {
							// With null profile data nothing is sent and no message is shown.
							if (data != null) {
								String headimgurl = data.get("headimgurl")
										.toString();
								nickname = data.get("nickname").toString();
								String unionid = data.get("unionid").toString();
								String openid = data.get("openid").toString();
								// The unionid goes into both stores; the follow page later reads
								// it from util.
								app.setUnionid(unionid);
								util.setUnionid(unionid);
								YWDAPI.Post("/user/login/openid").setTag("weixin_login")
										.setBelong("user")
										.addParam("site", "weixin")
										.addParam("site_access_token", access_token)
										.addParam("expires_in", expires_in)
										.addParam("openid", openid)
										.addParam("screen_name", nickname)
										.addParam("avatar", headimgurl)
										.setCallback(SelfFragment.this)
										.execute();
							}
						}

						@Override
						public void onCancel(SHARE_MEDIA platform, int action) {
							Toast.makeText(getActivity().getApplicationContext(),
									"取消授权！", Toast.LENGTH_SHORT).show();
						}
					});
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getActivity().getApplicationContext(), "授权失败！",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getActivity().getApplicationContext(), "取消授权！",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Brings request results back to the views. what 1 comes from onFailure and shows a failure
	 * toast. what 2 comes from OnSuccess and shows the logout button, the WeChat nickname and the
	 * stored avatar. The name shown here is nickname even when the server returned another name;
	 * onResume later shows the stored name.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				btnLogout.setVisibility(View.VISIBLE);
				btnLogin.setText(nickname);
				YWDImage.Create(getActivity(),app.getUserAvatar(),200,200, 1,80,false).into(imAvatar);
				break;
			}
		}
	};

	/**
	 * Single click handler for all listed views. Most feature entries open only when the
	 * application holds a non-empty user name; otherwise they show a dialog whose confirm button
	 * opens NewLoginActivity with RESULT_LOGIN.
	 */
	@OnClick({ R.id.btn_login, R.id.btn_logout,R.id.btn_my_signup,R.id.btn_my_collect,
			R.id.rel_public,R.id.btn_my_news, R.id.btn_setting, R.id.btn_manager,
			R.id.tv_feed_back, R.id.tv_about, R.id.tv_clear,
			R.id.btn_book_activity, R.id.btn_book_tao,R.id.btn_my_memory,R.id.btn_my_comment,
			R.id.rel_map, R.id.btn_myself_art_comment, R.id.btn_myself_venue_comment,R.id.btn_my_order,
			R.id.btn_my_follow })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			// This entry decides login state from the stored access token instead of the user
			// name: a token shorter than four characters, including the empty one written by
			// logout, opens the login screen; otherwise nothing happens.
			if (util.getAccess_token().length() < 4) {
				Intent intent = new Intent(getActivity(),
						NewLoginActivity.class);
				startActivityForResult(intent, RESULT_LOGIN);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.layout_null);
			}
			break;
		case R.id.btn_logout:
			// Logout clears the name, token, avatar and unionid in both stores and on YWDAPI, then
			// resets the header. Push binding is left as it is.
			util.setUserName("");
			app.setUserName("");
			util.setAccess_token("");
			util.setUserAvatar("");
			YWDAPI.SetAccessToken("");
			app.setUserAvatar("");
			app.setAccess_token("");
			app.setUnionid("");
			util.setUnionid("");
			imAvatar.setImageResource(R.mipmap.headdefault);
			btnLogin.setText("点此登录");
			btnLogout.setVisibility(View.GONE);
			break;
		case R.id.tv_feed_back:
			Bundle setBundle = new Bundle();
			setBundle.putString("url", app.getFeedback_url());
			setBundle.putString("title", "意见反馈");
			Intent intent = new Intent(getActivity(), CenterWebViewActivity.class);
			intent.putExtras(setBundle);
			startActivity(intent);
			break;
		case R.id.tv_about:
			Bundle setBundle1 = new Bundle();
			setBundle1.putString("url", app.getAbout_url());
			setBundle1.putString("title", "关于");
			Intent intent1 = new Intent(getActivity(), CenterWebViewActivity.class);
			intent1.putExtras(setBundle1);
			startActivity(intent1);
			break;
		// On confirm, deletes the offline-data files and clears the "package" preferences. The
		// "saveUser" preferences that hold the login are a different file and are kept.
		case R.id.tv_clear: {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle("提醒");
			alert.setMessage("确定要清除所有缓存吗？");
			alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					DensityUtils.deleteFolderFile(DBDIR, true);
					SharedPreferences sp = getActivity().getSharedPreferences(
							"package", Context.MODE_PRIVATE);
					sp.edit().clear().commit();
					tvClear.setText("清除缓存");
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
			alert.show();

			break;
		}
		case R.id.btn_manager:
			Intent intent_manager = new Intent();
			// Opens the management login screen without the user-name check.
			intent_manager.setClass(getActivity(), org.misaza.whgl.ui.LoginActivity.class);
			startActivity(intent_manager);
			break;
			// Same login gate as the other feature entries; only the target screen differs.
			case R.id.btn_my_signup:
				if(app.getUserName().length()>0) {
					startActivity(new Intent(getActivity(), MySignUpEventActivity.class));
				}else {
					AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
					alert1.setTitle("提醒");
					alert1.setMessage("请先登录,登录后才可操作");
					alert1.setPositiveButton("好", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(getActivity(),
									NewLoginActivity.class);
							startActivityForResult(intent, RESULT_LOGIN);
							getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
					alert1.show();
				}
				break;
			case R.id.btn_my_collect:
				if(app.getUserName().length()>0) {
					startActivity(new Intent(getActivity(), MyLikedEventActivity.class));
				}else {
					AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
					alert1.setTitle("提醒");
					alert1.setMessage("请先登录,登录后才可操作");
					alert1.setPositiveButton("好", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(getActivity(),
									NewLoginActivity.class);
							startActivityForResult(intent, RESULT_LOGIN);
							getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
					alert1.show();
				}
				break;
		case R.id.btn_my_follow:
			if(app.getUserName().length()>0) {
				Bundle setBundle2 = new Bundle();
				// Appends "unionid=…&access_token=…" directly to app.getFollows(), so that base
				// string has to end where a query parameter can start. With base "X?", unionid "u"
				// and token "t", the URL is "X?unionid=u&access_token=t".
				setBundle2.putString("url", app.getFollows() + "unionid=" +util.getUnionid()+"&access_token="+util.getAccess_token());
				setBundle2.putString("title", "我的关注");

				Intent intent2 = new Intent(getActivity(), CenterWebViewActivity.class);
				intent2.putExtras(setBundle2);
				startActivity(intent2);
			}else {
				AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
				alert1.setTitle("提醒");
				alert1.setMessage("请先登录,登录后才可操作");
				alert1.setPositiveButton("好", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(getActivity(),
								NewLoginActivity.class);
						startActivityForResult(intent, RESULT_LOGIN);
						getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
				alert1.show();
			}
			break;
			case R.id.btn_book_activity:
				if(app.getUserName().length()>0) {
					startActivity(new Intent(getActivity(), UserBookDoingActivity.class));
				}else {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("提醒");
					builder.setMessage("请先登录,登录后才可操作");
					builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(getActivity(),
									NewLoginActivity.class);
							startActivityForResult(intent, RESULT_LOGIN);
							getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
					builder.show();
				}
				break;
			case R.id.btn_book_tao:
				if(app.getUserName().length()>0) {
					startActivity(new Intent(getActivity(), UserTaoBookActivity.class));
				}else {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("提醒");
					builder.setMessage("请先登录,登录后才可操作");
					builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(getActivity(),
									NewLoginActivity.class);
							startActivityForResult(intent, RESULT_LOGIN);
							getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
					builder.show();
				}
				break;
			case R.id.btn_myself_art_comment:
				if(app.getUserName().length()>0) {
					Intent intent5 = new Intent(getActivity(), CommentListActivity.class);

					Bundle bundle = new Bundle();
					// type 1 here and type 2 in the venue-comment entry tell CommentListActivity
					// which comment list to show.
					bundle.putInt("type", 1);
					intent5.putExtras(bundle);
					startActivity(intent5);
				}else {
					AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
					alert2.setTitle("提醒");
					alert2.setMessage("请先登录,登录后才可操作");
					alert2.setPositiveButton("好", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(getActivity(),
									NewLoginActivity.class);
							startActivityForResult(intent, RESULT_LOGIN);
							getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
					alert2.show();
				}
				break;
		case R.id.btn_my_order:
			if(app.getUserName().length()>0) {
				startActivity(new Intent(getActivity(), OrderListActivity.class));
			}else {
				AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
				alert1.setTitle("提醒");
				alert1.setMessage("请先登录,登录后才可操作");
				alert1.setPositiveButton("好", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(getActivity(),
								NewLoginActivity.class);
						startActivityForResult(intent, RESULT_LOGIN);
						getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
				alert1.show();
				}
			break;
			case R.id.btn_myself_venue_comment:
				if(app.getUserName().length()>0) {
					Intent intent5 = new Intent(getActivity(), CommentListActivity.class);

					Bundle bundle = new Bundle();
					bundle.putInt("type", 2);
					intent5.putExtras(bundle);
					startActivity(intent5);
				}else {
					AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
					alert2.setTitle("提醒");
					alert2.setMessage("请先登录,登录后才可操作");
					alert2.setPositiveButton("好", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(getActivity(),
									NewLoginActivity.class);
							startActivityForResult(intent, RESULT_LOGIN);
							getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
					alert2.show();
				}
				break;
		case R.id.btn_my_memory:
			if(app.getUserName().length()>0) {
				startActivity(new Intent(getActivity(), MyMemoryActivity.class));
			}else {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle("提醒");
				alert.setMessage("请先登录,登录后才可操作");
				alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(getActivity(),
								NewLoginActivity.class);
						startActivityForResult(intent, RESULT_LOGIN);
						getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
				alert.show();
			}
			break;
		case R.id.btn_my_comment:
			if(app.getUserName().length()>0) {
				startActivity(new Intent(getActivity(), MyCommentActivity.class));
			}else {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle("提醒");
				alert.setMessage("请先登录,登录后才可操作");
				alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(getActivity(),
								NewLoginActivity.class);
						startActivityForResult(intent, RESULT_LOGIN);
						getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
				alert.show();
			}
			break;
		case R.id.rel_map:
			Bundle setBundle3 = new Bundle();
			// The map entry shows the operate account's QR page; rel_public shows the service
			// account's.
			setBundle3.putString("url", list_operate.getOperate_qrcode());
			setBundle3.putString("title", list_operate.getOperate_title());
			Intent intent3 = new Intent(getActivity(), WeChatActivity.class);
			intent3.putExtras(setBundle3);
			startActivity(intent3);
			getActivity().overridePendingTransition(R.anim.push_up_in,
					R.anim.layout_null);
			break;
		case R.id.rel_public:
			Bundle setBundle4 = new Bundle();
			setBundle4.putString("url", list_service.getQrcode());
			setBundle4.putString("title", list_service.getTitle());
			Intent intent4 = new Intent(getActivity(), WeChatActivity.class);
			intent4.putExtras(setBundle4);
			startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.push_up_in,
					R.anim.layout_null);
			break;
			case R.id.btn_my_news:
				Bundle setBundle2 = new Bundle();
				// The news URL takes the token from the static YWDApplication accessor and starts
				// its query with "?".
				setBundle2.putString("url",app.getNews()+"?access_token="+YWDApplication.getAccess_token());
				Logger.e(app.getNews()+"?unionid="+util.getUnionid());
				setBundle2.putString("title","新闻报道");
				Intent intent2 = new Intent(getActivity(), CenterNewsWebViewActivity.class);
				intent2.putExtras(setBundle2);
				startActivity(intent2);
				break;
			case R.id.btn_setting:
			Log.e("TAG", "onClick: "+mPushAgent.isEnabled() );
			// Toggles push. If push is enabled or the device is registered, it unbinds the current
			// id from the server, reloads and saves the registration id, disables the agent and
			// saves the disabled flag. Otherwise it binds the current id, saves the enabled flag
			// and enables the agent.
			if (mPushAgent.isEnabled()||UmengRegistrar.isRegistered(getActivity())) {
				YWDAPI.Post("/device/unbind")
						.setTag("unbind")
						.setBelong("whhm")
						.addParam("device_token",device_token )
						.setCallback(SelfFragment.this).execute();
				device_token = UmengRegistrar.getRegistrationId(getActivity());
				util.setDevice_token(device_token);
				mPushAgent.disable();
				util.setEnabled(false);
			}
			else {
				YWDAPI.Post("/device/bind")
						.setTag("bind")
						.setBelong("whhm")
						.addParam("device_token",device_token )
						.addParam("os","android" )
						.setCallback(SelfFragment.this).execute();
				util.setEnabled(true);
				mPushAgent.enable(new IUmengRegisterCallback() {

					@Override
					public void onRegistered(String registrationId) {
						Log.e("device_token", registrationId);
					}
				});
			}
			Log.e("TAG", "onClick11111: "+mPushAgent.isEnabled() );
			// The icon and toast follow the agent's state read after the toggle, not the branch
			// that ran.
			if (mPushAgent.isEnabled()) {
				Toast.makeText(getActivity(),"推送已开启！",Toast.LENGTH_SHORT).show();
				btnSetting.setImageResource(R.mipmap.open_button);
			}else{
				Toast.makeText(getActivity(),"推送已关闭！",Toast.LENGTH_SHORT).show();
				btnSetting.setImageResource(R.mipmap.close_button);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		double size1 = getFileSize(DBDIR);
		double size4 = GL_DBDIR.equals(DBDIR) ? 0 : getFileSize(GL_DBDIR);
		double totle_size = size1 + size4;
		// A total of zero shows the label without a size in brackets.
		if (totle_size > 0) {
			size = DensityUtils.getFormatSize(totle_size);
			tvClear.setText("清理缓存 " + "(" + size + ")");
		} else {
			tvClear.setText("清理缓存");
		}
		userName = app.getUserName();
		// A non-empty name in the application object counts as logged in; the avatar is then
		// loaded from its stored URL.
		if (userName.length() > 0) {
			btnLogin.setText(userName);
			btnLogout.setVisibility(View.VISIBLE);
			YWDImage.Create(getActivity(),app.getUserAvatar(),200,200, 1,80,false).into(imAvatar);
		} else {
			imAvatar.setImageResource(R.mipmap.headdefault);
			btnLogin.setText("点此登录");
			btnLogout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取目录文件大小
	 * 
	 * @param path
	 * @return
	 */
	private double getFileSize(String path) {
		// A directory that does not exist counts as size 0 instead of being passed to
		// getFolderSize.
		double dir_size = 0;
		File d = new File(path);
		if (d.exists())
			dir_size = DensityUtils.getFolderSize(d);
		return dir_size;
	}

	@Override
	public void onDestroy() {
		if (td1 != null) {
			td1.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mShareAPI.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0) {
			return;
		}
		switch (resultCode) {
		case RESULT_LOGIN:
			btnLogout.setVisibility(View.VISIBLE);
			btnLogin.setText(data.getExtras().getString("name"));
			YWDImage.Create(getActivity(),app.getUserAvatar(),200,200, 1,80,false).into(imAvatar);
			break;
		}
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "weixin_login") {
			if (login(json.toString())) {
				YWDAPI.SetAccessToken(json.get("access_token").getAsString());
				handler.sendMessage(handler.obtainMessage(2));
				DialogFactory.hideRequestDialog();
			}
		}
	}

	// 微信登陆验证信息
	private boolean login(String results) {
		JSONObject jo;
		boolean is_true = false;
		try {
			jo = new JSONObject(results);
			boolean hasError = jo.getBoolean("error");
			if (!hasError) {
				String user = jo.getString("user");
				JSONObject jos = new JSONObject(user);
				// An empty server name falls back to the WeChat nickname taken during
				// authorization.
				if (jos.getString("name").length() == 0) {
					util.setUserName(nickname);
					app.setUserName(nickname);
				} else {
					util.setUserName(jos.getString("name"));
					app.setUserName(jos.getString("name"));

				}

				// Each value is written to both the preferences and the application object so that
				// later reads from either one match.
				util.setAccess_token(jo.getString("access_token"));
				util.setUserAvatar(jos.getString("avatar"));
				util.setUserId(jos.getString("userid"));
				app.setUserId(jos.getString("userid"));
				app.setUserAvatar(jos.getString("avatar"));
				app.setAccess_token(jo.getString("access_token"));
				is_true = true;
			}

		} catch (JSONException e) {
		}
		return is_true;
	}

}
