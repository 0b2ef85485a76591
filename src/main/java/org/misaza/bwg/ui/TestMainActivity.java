/*
 * Loads one destination from the "/v2/dest" endpoint and shows it as a swipeable set of fragment
 * pages under a row of tab buttons. onCreate reads the "dest_id" and "dest_name" extras, picks a
 * language and fires the request. OnSuccess parses the reply and posts message 1 to the handler;
 * getJson then decides between "dest" (has children) and "scenic", works out viewCount, notice
 * counts and map data, and posts message 2, which installs MyPagerAdapter. The tab listener and
 * page listener turn buttons into page indices, cross-fade the title bars and slide the indicator.
 * Fragments read the shared fields through the public getters and setters. The "around" button
 * chains further requests and ends by starting a map activity.
 */
package org.misaza.bwg.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.ScreenUtils;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.photowallfalls.PhotoWallScrollView;
import org.misaza.bwg.com.belnotro.bean.Guides;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * Serves as the YWDAPI callback for every request it issues; OnSuccess and onFailure tell the
 * replies apart only by the request tag.
 */
public class TestMainActivity extends FragmentActivity implements YWDAPI.RequestCallback
{
	/**
	 * dest_id comes from the "dest_id" extra; baidu_lnglat stays null until getJson copies it from
	 * the dest reply.
	 */
	private String dest_id , baidu_lnglat;

	/**
	 * onCreate overwrites this with the "dest_name" extra; when that extra is empty, getJson
	 * replaces it with the name the server returns.
	 */
	private String dest_name = "";

	/**
	 * dest_contents holds the parsed "dest" reply for this screen; shangji_dest_contents holds the
	 * parent destination fetched by the "dest_map" request for the around button.
	 */
	private YWDDest dest_contents = null,shangji_dest_contents = null;
	/**
	 * Built in getJson from dest_contents.getScenic(); its cover is sent along when the around map
	 * is opened.
	 */
	private YWDScenic scenic_contents = null;
	/**
	 * Replaced by get_dest_childs and passed to the map activities under the "dest_childs" extra.
	 */
	private ArrayList<HashMap<String, Object>> list_dest_childs = new ArrayList<HashMap<String, Object>>();
	/**
	 * Number of pager pages. getJson lowers it from 5: by 1 for "scenic" (no map page), by 1 when
	 * there are no notices, by 2 outside "ch", or by 1 in "ch" with no guides. Example: "scenic",
	 * notices present, "ch", guides present gives 4. It also sizes the indicator as screenWidth /
	 * (viewCount + 1).
	 */
	private int  viewCount = 5;
	
	/**
	 * Filled by getChilds with key destinations. list_common_dest gets non-key entries whose
	 * category list contains "scenic".
	 */
	private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();

	/**
	 * Width of the tab indicator image, set once in getJson.
	 */
	private int width = 0;
	/**
	 * Set by fragments through setIn_scenic. It decides which request chain the around button
	 * starts.
	 */
	private boolean in_scenic = false;

	/**
	 * Replaced by getChilds with the guides parsed from the reply. getDetail hands out this same
	 * list object.
	 */
	private List<Guides> listGuides = new ArrayList<Guides>();

	public List<Guides> getDetail()
	{
		return listGuides;
	}

	public void setIn_scenic(boolean in_scenic)
	{
		this.in_scenic = in_scenic;
	}

	public String getDest_id()
	{
		return dest_id;
	}

	public String getDest_name()
	{
		return dest_name;
	}

	public int getUnread_count()
	{
		return unread_count;
	}

	public void setUnread_count(int unread_count)
	{
		this.unread_count = unread_count;
	}

	/**
	 * Unread notice count from the dest reply. setNoticeText lowers it, and messages 8 and 7 show
	 * or hide the badge from it.
	 */
	private int unread_count = 0;

	/**
	 * Baidu range copied from dest_contents in getJson; null before the reply is parsed.
	 */
	public String getRange()
	{
		return range;
	}

	public String getBaidu_lnglat()
	{
		return baidu_lnglat;
	}

	/**
	 * Width and height read from the map's "size" array, with element 0 as width and element 1 as
	 * height; both are 0 when size is "null".
	 */
	public int getSize_width()
	{
		return size_width;
	}

	public int getSize_height()
	{
		return size_height;
	}

	public String getMap_path()
	{
		return map_path;
	}

	public ArrayList<HashMap<String, Object>> getList_importance_dest()
	{
		return list_importance_dest;
	}

	public ArrayList<HashMap<String, Object>> getList_common_dest()
	{
		return list_common_dest;
	}
	
	/**
	 * Fragments register their scroll views and lists through these setters, so a second tap on
	 * the same tab can scroll that page back to the top.
	 */
	public void setScenic_scroll_view(MyScrollView scenic_scroll_view)
	{
		this.scenic_scroll_view = scenic_scroll_view;
	}
	
	public void setDest_scroll_view(MyScrollView dest_scroll_view)
	{
		this.dest_scroll_view = dest_scroll_view;
	}
	
	public void setMemory_scroll_view(PhotoWallScrollView memory_scroll_view)
	{
		this.memory_scroll_view = memory_scroll_view;
	}
	public void setLv_notice(ListView lv_notice)
	{
		this.lv_notice = lv_notice;
	}
	
	public void setLv_topic(ListView lv_topic)
	{
		this.lv_topic = lv_topic;
	}
	
	public void setLv_guides(ListView lv_guides)
	{
		this.lv_guides = lv_guides;
	}

	/**
	 * type is "" until getJson sets "dest" or "scenic". Until then every type.equals("dest") test
	 * in the listeners is false, so they take the scenic branch.
	 */
	private String type = "", range = "";
	private MyScrollView scenic_scroll_view,dest_scroll_view;
	private PhotoWallScrollView memory_scroll_view;
	private ListView lv_notice,lv_topic,lv_guides;
	
	/**
	 * The views are looked up and language is chosen before the first request is sent, because the
	 * request sends language and its callbacks drive the handler, which touches those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_main);
		// Preferences named "saveUser" hold the saved language and the first-run language read by
		// initLanguage.
		util = new SharePreferenceUtil(this, "saveUser");
		getBundle = getIntent().getExtras();
		// Screen width in pixels; onPageScrolled and getJson use it for the indicator slots.
		screenWidth = ScreenUtils.getScreenWidth(this);
		dest_id = getBundle.getString("dest_id");
		dest_name = getBundle.getString("dest_name");
		Log.i("sssssss", "进来");
		initLanguage(); 
		lin_main_bar = (LinearLayout)findViewById(R.id.lin_main_bar);
		btn_dest_back = (ImageButton)findViewById(R.id.btn_dest_back);		
		btn_dest_back.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View view)
			{
				finish();				
			}
		});
		main_loading = (ProgressBar) findViewById(R.id.main_loading);
		rel_faile = (LinearLayout) findViewById(R.id.rel_faile);		
		lin_scenic_bar = (LinearLayout) findViewById(R.id.lin_scenic_bar);
		lin_memory = (LinearLayout) findViewById(R.id.lin_memory);
		lin_find = (LinearLayout) findViewById(R.id.lin_find);
		lin_dest = (LinearLayout) findViewById(R.id.lin_dest);
		
		lin_notice_bar = (LinearLayout)findViewById(R.id.lin_notice_bar);
		rel_map_bar = (RelativeLayout) findViewById(R.id.rel_map_bar);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		lin_find_bar = (LinearLayout) findViewById(R.id.lin_find_bar);		
		img_image = (ImageView)findViewById(R.id.img_image);		
		notice_dring = (ImageView)findViewById(R.id.notice_dring);
		tv_notice_bar_title = (TextView)findViewById(R.id.tv_notice_bar_title);
		tv_find_bar_title = (TextView)findViewById(R.id.tv_find_bar_title);
		tv_notic = (TextView) findViewById(R.id.tv_notic);
		rel_dring = (RelativeLayout) findViewById(R.id.rel_dring);
		tv_map_title = (TextView) findViewById(R.id.tv_map_title);		
		tv_bar_title = (TextView)findViewById(R.id.tv_dest_bar_title);
		tv_scenic_title = (TextView) findViewById(R.id.tv_scenic_bar_title);
		tv_bar_title.setText(dest_name);
		tv_scenic_title.setText(dest_name);
		tv_find_bar_title.setText(dest_name);
		tv_notice_bar_title.setText(dest_name);
		lin_memory_bar = (LinearLayout)findViewById(R.id.lin_memory_bar);
		
		btn_share = (ImageButton) findViewById(R.id.btn_dest_share);
		btn_scenic_share = (ImageButton) findViewById(R.id.btn_scenic_share);
		btn_details = (ImageButton) findViewById(R.id.btn_details);
		btn_around =(ImageButton) findViewById(R.id.btn_around);
		btn_dest = (ImageButton) findViewById(R.id.btn_dest);
		btn_find = (ImageButton) findViewById(R.id.btn_find);
		btn_dring = (ImageButton) findViewById(R.id.btn_dring);
		btn_memory = (ImageButton) findViewById(R.id.btn_memory);	
		// Page 0 is shown first, so every button is reset to white and only the details button
		// gets the highlight tint.
		resetColor();		
		btn_details.setColorFilter(0xffb33e3e);
		btn_around.setOnClickListener(mTabClickListener);
		btn_find.setOnClickListener(mTabClickListener);	
		btn_dest.setOnClickListener(mTabClickListener);	
		btn_dring.setOnClickListener(mTabClickListener);
		btn_memory.setOnClickListener(mTabClickListener);		
		btn_details.setOnClickListener(mTabClickListener);
		btn_share.setOnClickListener(mTabClickListener);
		btn_scenic_share.setOnClickListener(mTabClickListener);
		mViewPager = (ViewPager) findViewById(R.id.viewPager1);
		// Keeps up to five pages on each side alive. With at most five pages every fragment stays
		// created, so the views they registered through the setters stay attached.
		mViewPager.setOffscreenPageLimit(5);
		phoneInfo = new PhoneInfo(getApplicationContext());
		
		// Retry handler on the failure panel: it hides the panel, shows the spinner and sends the
		// same "dest" request again.
		rel_faile.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rel_faile.setVisibility(View.GONE);
				main_loading.setVisibility(View.VISIBLE);
				YWDAPI
						.Get("/v2/dest")
						.setTag("dest")
						.setBelong("bwg")
						.addParam("destid",
								getBundle.getString("dest_id"))
						.addParam(
								"field",
								"line,topic,photo,map,guide_count,notice_count,around_topic,readlike,comment")
						.addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
						.addParam("lang", language)
						.setCallback(TestMainActivity.this).execute();
			}
		});
		SetContent.clear_memorys();
		Log.i("sssssss", "dest开始");
		Log.i("yyyyyyy",  ""+getBundle.getString("dest_id"));
		// The "dest" tag routes the reply to DestMainContents in OnSuccess; the field list sets
		// which parts of the destination the server includes.
		YWDAPI
				.Get("/v2/dest")
				.setTag("dest")
				.setBelong("bwg")
				.addParam("destid", getBundle.getString("dest_id"))
				.addParam("field",
						"line,topic,photo,map,guide_count,notice_count,around_topic,readlike,comment")
				.addParam("deviceid", "" + phoneInfo.getPhoneInfoDeviceId())
				.addParam("lang",language).setCallback(this).execute();

		// Picks the localized button images. Share buttons are visible only for "ch". initLanguage
		// has already limited language to these four codes.
		if(language == "ch"){			
		btn_details.setImageResource(R.drawable.btn_details);
		btn_dest.setImageResource(R.drawable.btn_bottom_dest);
		btn_around.setImageResource(R.drawable.btn_around);	
		btn_scenic_share.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);	
		}else if(language == "en"){				
		btn_details.setImageResource(R.drawable.btn_details_en);
		btn_dest.setImageResource(R.drawable.btn_bottom_dest_en);
		btn_around.setImageResource(R.drawable.btn_around_en);
		btn_scenic_share.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);	
		}else if(language == "jp"){			
		btn_details.setImageResource(R.drawable.btn_details_jp);
		btn_dest.setImageResource(R.drawable.btn_bottom_dest_jp);
		btn_around.setImageResource(R.drawable.btn_around_jp);
		btn_scenic_share.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);	
		}else if(language == "kr"){			
		btn_details.setImageResource(R.drawable.btn_details_kr);
		btn_dest.setImageResource(R.drawable.btn_bottom_dest_kr);
		btn_around.setImageResource(R.drawable.btn_around_kr);
		btn_scenic_share.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);	
		}
	}
	/**
	 * 选择语言
	 */
	private void initLanguage()
	{
		if(util.getLanguage().equals("")){			
			if(util.getFirstLanguage().equals("ch")){
				language = "ch";
			}else if(util.getFirstLanguage().equals("en")){
				language = "en";
			}else if(util.getFirstLanguage().equals("jp")){
				language = "jp";
			}else if(util.getFirstLanguage().equals("kr")){
				language = "kr";
			}else{
				language = "en";
			}		
		}else{			
			if(util.getLanguage().equals("ch")){
				language = "ch";
			}else if(util.getLanguage().equals("en")){
				language = "en";
			}else if(util.getLanguage().equals("jp")){
				language = "jp";
			}else if(util.getLanguage().equals("kr")){
				language = "kr";
			}else{
				language = "en";
			}		
		}
	}
	
	/**
	 * Shared by fadeOutMainBar and cancelled in onDestroy. A java.util.Timer accepts no new tasks
	 * once cancelled, so the fade can run once per activity instance.
	 */
	Timer timer = new Timer();

	/**
	 * Every 5 ms the timer thread posts a step to the UI thread that applies alpha and then lowers
	 * it by 0.01. After roughly 100 steps alpha is at or below 0, so the timer is cancelled and
	 * the main bar is hidden. Each call first resets alpha to 1.
	 */
	public void fadeOutMainBar()
	{
		alpha = 1f;
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						lin_main_bar.setAlpha(alpha);
						if (alpha <= 0)
						{
							timer.cancel();
							lin_main_bar.setVisibility(View.GONE);
						}
						alpha = alpha - 0.01f;
					}
				});
			}
		};
		timer.schedule(task, 0, 5);
	}

	/**
	 * Fade level shared between the timer steps of fadeOutMainBar.
	 */
	float alpha = 1f;


	/**
	 * Sets the text of the title inside the map bar; hideView and showView toggle that same title.
	 */
	public void setText(String name)
	{
		tv_map_title.setText(name);
	}
	
	public void hideView()
	{
		tv_map_title.setVisibility(View.GONE);
	}
	
	public void showView()
	{
		tv_map_title.setVisibility(View.VISIBLE);
	}
	
	public void setMapBar(boolean isGone)
	{
		if (isGone)
			rel_map_bar.setVisibility(View.GONE);
		else
			rel_map_bar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the loading spinner. Message 0 calls it on a failed load, and fragments can call it
	 * once their content is ready.
	 */
	public void setLoading()
	{
		Log.i("sssss", "main_loading");
		main_loading.setVisibility(View.GONE);
	}

	/**
	 * Lowers the unread count and refreshes the badge: message 8 shows the new number while it is
	 * above 0, message 7 hides it. Example: 1 becomes 0, so message 7 hides the badge.
	 */
	public void setNoticeText()
	{
		unread_count--;
		if (unread_count > 0)
			handler.sendMessage(handler.obtainMessage(8));
		else
			handler.sendMessage(handler.obtainMessage(7));
	}
	
	public void layout_bottom(boolean isGone)
	{
		if (isGone)
			layout_bottom.setVisibility(View.GONE);
		else
			layout_bottom.setVisibility(View.VISIBLE);
	}

	private PhoneInfo phoneInfo;

	/**
	 * Set by getJson when the dest reply has a non-empty map. It makes page 1 a YWDFragmentHandMap
	 * instead of a YWDFragmentBaiduMap, and makes getChilds store x/y positions.
	 */
	private boolean has_hand_map = false;

	public boolean isHas_hand_map()
	{
		return has_hand_map;
	}

	public void setHas_hand_map(boolean has_hand_map)
	{
		this.has_hand_map = has_hand_map;
	}	

	/**
	 * Message codes: 1 runs getJson, 2 builds the pager, 0 shows the failure panel after a failed
	 * load, 3 shows only the failure panel, 9 shows the "no surroundings" toast, 8 and 7 show or
	 * hide the unread badge.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				getJson();
				break;

			// A new adapter is created each time, so getCount picks up the viewCount that getJson
			// just finished. Selected is reset to 0 before setCurrentItem(0) so the idle-state
			// branch treats the first page as selected.
			case 2:
				if(type.equals("dest")){
					btn_dest.setVisibility(View.VISIBLE);				
				}else{
					 rel_map_bar.setVisibility(View.GONE);
				}
				rel_faile.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.VISIBLE);
				mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
				if (mPagerAdapter == null | mViewPager == null)
				{
				} else
				{
					mViewPager.setAdapter(mPagerAdapter);
					mViewPager.setOnPageChangeListener(mPageChangeListener);
					Selected = 0;
					mViewPager.setCurrentItem(0);
				}
				// Closes the request dialog that the around button may have opened; it also runs
				// on the first load.
				DialogFactory.hideRequestDialog();
				break;
			case 0:
				setLoading();
				rel_faile.setVisibility(View.VISIBLE);
				break;
			case 3:
				rel_faile.setVisibility(View.VISIBLE);
				break;
			
			case 9:
				Toast.makeText(getApplicationContext(), "该景点暂无周边内容",
						Toast.LENGTH_SHORT).show();
				break;
			case 8:
				tv_notic.setVisibility(View.VISIBLE);
				notice_dring.setVisibility(View.VISIBLE);
				tv_notic.setText("" + unread_count);
				break;
			case 7:
				tv_notic.setVisibility(View.GONE);
				notice_dring.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * FragmentStatePagerAdapter builds a fresh fragment through getItem whenever a page is needed.
	 * The page count is read from viewCount on each call.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter
	{
		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Page order for "dest" is details, hand-drawn or Baidu map, find (only when
			// guide_count > 0), memory, notice. For "scenic" it is scenic details, find (only when
			// guide_count > 0), memory, notice. Positions past the last listed page fall back to
			// the notice fragment. The page indices in mTabClickListener and mPageChangeListener
			// follow this same order. Outside "ch" find and memory are not counted, so the notice
			// page follows the map (or the scenic page).
			if (language != "ch" && position == (type.equals("dest") ? 2 : 1))
				return new YWDFragmentNotice();
			// Example in "ch" for "dest" with notices and guide_count 0: viewCount is 4, and
			// positions 0 to 3 give YWDFragmentDest, map, YWDFragmentMemory, YWDFragmentNotice.
			// Outside "ch", "dest" with notices has viewCount 3, so position 2 returns the notice
			// page early.
			return type.equals("dest") ? (position == 0 ? new YWDFragmentDest(): (position == 1 ?  (has_hand_map ?new YWDFragmentHandMap(): new YWDFragmentBaiduMap()) 
					     : (position == 2 ? (guide_count > 0 ? new YWDFragmentFind(): new YWDFragmentMemory()) : 
					    	 (position == 3 ? (guide_count > 0 ? new YWDFragmentMemory(): new YWDFragmentNotice()) : new YWDFragmentNotice())))) : (position == 0 ? new YWDFragmentScenic()
							: (position == 1 ? (guide_count == 0 ? new YWDFragmentMemory(): new YWDFragmentFind()) : 
								(position == 2 ? (guide_count == 0 ? new YWDFragmentNotice(): new YWDFragmentMemory()) : new YWDFragmentNotice())));			
		}

		@Override
		public int getCount()
		{
			return viewCount;
		}
	}

	private SharePreferenceUtil util;
	private String language;//语言
	ImageButton btn_share, btn_scenic_share;
	private int size_width, size_height;

	private String map_path;

	private ViewPager mViewPager;

	private PagerAdapter mPagerAdapter;

	private Bundle getBundle = null;

	private int screenWidth = 0;	


	/**
	 * notic_count is the total notice count and guide_count comes from the dest reply. Each
	 * select_* counts consecutive taps on one tab: a tap while it is above 0 scrolls that page to
	 * the top, and tapping another tab zeroes the others. select_details starts at 1 because page
	 * 0 is already showing.
	 */
	private int notic_count = 0,guide_count,select_dring = 0,select_details = 1,select_memory  = 0,select_find  = 0;
	
	
	
	private LinearLayout lin_memory, lin_find;
	private LinearLayout lin_dest, lin_memory_bar;

	private LinearLayout rel_faile, layout_bottom,lin_notice_bar,lin_scenic_bar;
	
	private TextView tv_notic;

	private RelativeLayout rel_dring, rel_map_bar;

	private TextView tv_map_title;

	private LinearLayout lin_find_bar,lin_main_bar;

	private ImageView img_image, notice_dring;

	private TextView tv_bar_title, tv_scenic_title,tv_find_bar_title,tv_notice_bar_title;

	private ProgressBar main_loading;

	private ImageButton btn_details, btn_dest, btn_around, btn_find,
			btn_dring, btn_memory,btn_dest_back;

	/**
	 * Maps each tab button to a page index in the order getItem builds them. The index moves when
	 * the find page is absent (guide_count 0) or when the screen is "scenic" (no map page).
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
			// Page 0 in both types. A repeated tap scrolls the dest or scenic scroll view
			// registered by the page's fragment.
			case R.id.btn_details:
				mViewPager.setCurrentItem(0);
				select_dring = 0;
				select_find = 0;
				select_memory = 0;
				if(select_details>0){
					if(type.equals("dest")){
						dest_scroll_view.scrollTo(0, 0);
					}else{
						scenic_scroll_view.scrollTo(0, 0);
					}
				}
				select_details++;
				break;
			// Page 1 in both types. For "scenic" a repeated tap also moves the topic and guide
			// lists back to their first row, as the find tab does.
			case R.id.btn_dest:
				select_details = 0;
				select_memory = 0;
				select_dring = 0;
				if (type.equals("scenic")){
					if(select_find > 0){
						lv_topic.setSelection(0);
						lv_guides.setSelection(0);
					}					
					select_find++;
				}					
				mViewPager.setCurrentItem(1);
				break;
			// For "scenic" the find page is page 1, right after the scenic page; for "dest" it is
			// page 2, after the map.
			case R.id.btn_find:
				select_details = 0;
				select_memory = 0;
				select_dring = 0;
				if (type.equals("scenic"))
				{
					if(select_find > 0){
						lv_topic.setSelection(0);
						lv_guides.setSelection(0);	
					}					
					select_find++;
					mViewPager.setCurrentItem(1);
				}
				else
				{
					mViewPager.setCurrentItem(2);
				}
				break;
			// Memory follows find when guides exist: "dest" goes to 3 or 2, "scenic" to 2 or 1.
			case R.id.btn_memory:
				select_details = 0;
				select_dring = 0;
				select_find = 0;
				if(select_memory > 0){
					memory_scroll_view.scrollTo(0, 0);
				}
				select_memory++;
				if (type.equals("dest"))
				{
					if (guide_count > 0)
					{
						mViewPager.setCurrentItem(3);
					}
					else
					{
						mViewPager.setCurrentItem(2);
					}
				}
				else
				{
					if(guide_count == 0){
						mViewPager.setCurrentItem(1);
					}else{
						mViewPager.setCurrentItem(2);
					}

				}
				break;
			// The notice page is last: "dest" goes to 4 with guides or 3 without, "scenic" to 3 or
			// 2. A repeated tap moves the notice list to its first row.
			case R.id.btn_dring:
				if (type.equals("dest"))
				{
					if (guide_count > 0)
						mViewPager.setCurrentItem(4);
					else
						mViewPager.setCurrentItem(3);
				}
				else
				{
					if(guide_count == 0)
						mViewPager.setCurrentItem(2);
					else
						mViewPager.setCurrentItem(3);
				}
				select_details = 0;
				select_memory = 0;
				select_find = 0;
				if(select_dring > 0){
					lv_notice.setSelection(0);
				}				
				select_dring++;
				break;				
				
			// Inside a scenic spot it loads the parent destination ("dest_map"), then its children
			// ("get_childs_list"), then opens a map activity. Otherwise it asks for surroundings
			// within 5000 ("get_dest_around"), then roads, then opens the around map. The dialog
			// shown here is closed in the callbacks.
			case R.id.btn_around:
				if(in_scenic){
					DialogFactory.showRequestDialog(TestMainActivity.this);
					YWDAPI
					.Get("/v2/dest")
					.setTag("dest_map")

					.addParam("destid",dest_contents.getParentid())
					.setBelong("bwg")
					.addParam("field", "line,topic,photo,map,guide_count,notice_count,around_topic,readlike,comment")
					.addParam("lang", language)
					.setCallback(TestMainActivity.this).execute();
				}else{
						DialogFactory.showRequestDialog(TestMainActivity.this);
						YWDAPI.Get("/v2/dest/around").setTag("get_dest_around")
						.setBelong("bwg")
						.addParam("destid",dest_id)
								.addParam("distance", "5000").addParam("lang", language).setCallback(TestMainActivity.this).execute();
				}				
				break;
			}
		}
	};

	/**
	 * -1 until the pager is built, then the page index from onPageSelected. It drives the
	 * indicator position and which bar stays visible when scrolling stops.
	 */
	private int Selected = -1;

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			Selected = position;
		}

		// Runs on every scroll frame with the left page's position and the fraction offset toward
		// the next page.
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels)
		{			
			Log.i("sss", position + "," + offset + "," + offsetPixels);
			// Slide the tab indicator along with the pager
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_image
					.getLayoutParams();
			if (Selected == 0 && position == 0)
			{
				// Each slot is screenWidth / (viewCount + 1) pixels. With 1080 px and viewCount 5
				// a slot is 180: Selected 1, position 1, offset 0.5 gives 90 + 180 = 270; Selected
				// 1, position 0, offset 0.5 gives -90 + 180 = 90. Only pages 0 to 4 are covered.
				lp.leftMargin = (int) ((screenWidth * 1.0 / (viewCount + 1)) * offset + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 1 && position == 0)
			{
				lp.leftMargin = (int) (-(screenWidth * 1.0 / (viewCount + 1)) * (1 - offset) + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 1 && position == 1)
			{
				lp.leftMargin = (int) ((screenWidth * 1.0 / (viewCount + 1)) * offset + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 2 && position == 1)
			{
				lp.leftMargin = (int) (-(screenWidth * 1.0 / (viewCount + 1)) * (1 - offset) + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 2 && position == 2)
			{
				lp.leftMargin = (int) ((screenWidth * 1.0 / (viewCount + 1)) * offset + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 3 && position == 2)
			{
				lp.leftMargin = (int) (-(screenWidth * 1.0 / (viewCount + 1)) * (1 - offset) + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 3 && position == 3)
			{
				lp.leftMargin = (int) ((screenWidth * 1.0 / (viewCount + 1)) * offset + Selected
						* (screenWidth / (viewCount + 1)));
			}
			else if (Selected == 4 && position == 3)
			{
				lp.leftMargin = (int) (-(screenWidth * 1.0 / (viewCount + 1)) * (1 - offset) + Selected
						* (screenWidth / (viewCount + 1)));
			}

			img_image.setLayoutParams(lp);
			// Cross-fade: the bar of the page on the left fades to 1 - offset while the next
			// page's bar fades to offset. Which bar is next depends on type and guide_count, in
			// the same order as getItem.
			if (type.equals("dest"))
			{
				if (position == 0)
				{					
					lin_main_bar.setAlpha(1 - offset);
					rel_map_bar.setAlpha(offset);
				}
				else if (position == 1)
				{
					rel_map_bar.setAlpha(1 - offset);
					if (guide_count == 0)
						lin_memory_bar.setAlpha(offset);
					else
						lin_find_bar.setAlpha(offset);
				}
				else if (position == 2)
				{
					if (guide_count == 0)
					{
						lin_memory_bar.setAlpha(1 - offset);						
							lin_notice_bar.setAlpha(offset);						
					}
					else
					{
						lin_find_bar.setAlpha(1 - offset);
						lin_memory_bar.setAlpha(offset);
					}
				}
				else if (position == 3)
				{
					if (guide_count == 0)
					{
						lin_notice_bar.setAlpha(1 - offset);
					}
					else
					{
						lin_memory_bar.setAlpha(1 - offset);
						lin_notice_bar.setAlpha(offset);
					}
				}
				else
				{
					lin_notice_bar.setAlpha(1 - offset);
				}
			}
			else
			{
				if (position == 0)
				{
					lin_scenic_bar.setAlpha(1 - offset);
					if (guide_count == 0)
					{
						lin_memory_bar.setAlpha(offset);						
					}
					else
					{
						lin_find_bar.setAlpha(offset);
					}
				}
				else if (position == 1)
				{
					
						if (guide_count == 0)
						{
							lin_memory_bar.setAlpha(1 - offset);							
							lin_notice_bar.setAlpha(offset);							
						}
						else
						{
							lin_find_bar.setAlpha(1 - offset);
							lin_memory_bar.setAlpha(offset);
						}
				}
				else if (position == 2)
				{
					if (guide_count == 0)
					{
						lin_notice_bar.setAlpha(1 - offset);
					}
					else
					{
						lin_memory_bar.setAlpha(1 - offset);
						lin_notice_bar.setAlpha(offset);
					}
				}
				else
				{
					lin_notice_bar.setAlpha(1 - offset);
				}
			}
		}

		// While dragging, every bar that could take part is made visible so the alpha cross-fade
		// can show. When scrolling stops, only the selected page's bar remains visible and its tab
		// button is tinted.
		@Override
		public void onPageScrollStateChanged(int state)
		{
			if (state == ViewPager.SCROLL_STATE_DRAGGING)
			{
				if (type.equals("dest"))
				{
					lin_notice_bar.setVisibility(View.VISIBLE);					
					lin_main_bar.setVisibility(View.VISIBLE);
					rel_map_bar.setVisibility(View.VISIBLE);
					lin_memory_bar.setVisibility(View.VISIBLE);
					if(guide_count > 0){
						lin_find_bar.setVisibility(View.VISIBLE);
					}else{
						lin_find_bar.setVisibility(View.GONE);
					}					
				}
				else
				{
					// With no notices there is no notice page for "scenic", so its bar stays
					// hidden during a drag.
					if(notic_count == 0){
						if (guide_count == 0)
						{
							lin_notice_bar.setVisibility(View.GONE);
							lin_scenic_bar.setVisibility(View.VISIBLE);							
							lin_memory_bar.setVisibility(View.VISIBLE);
							lin_find_bar.setVisibility(View.GONE);
						}
						else
						{
							lin_notice_bar.setVisibility(View.GONE);
							lin_scenic_bar.setVisibility(View.VISIBLE);
							lin_find_bar.setVisibility(View.VISIBLE);
							lin_memory_bar.setVisibility(View.VISIBLE);
						}
					}else{
						if (guide_count == 0)
						{
							lin_notice_bar.setVisibility(View.VISIBLE);
							lin_scenic_bar.setVisibility(View.VISIBLE);							
							lin_memory_bar.setVisibility(View.VISIBLE);
							lin_find_bar.setVisibility(View.GONE);
						}
						else
						{
							lin_notice_bar.setVisibility(View.VISIBLE);
							lin_scenic_bar.setVisibility(View.VISIBLE);
							lin_find_bar.setVisibility(View.VISIBLE);
							lin_memory_bar.setVisibility(View.VISIBLE);
						}
					}					
				}
			}
			else if (state == ViewPager.SCROLL_STATE_IDLE)
			{
				if (type.equals("dest"))
				{
					// Idle state for "dest": each Selected value maps to the page getItem placed
					// there.
					if (Selected == 0)
					{
						lin_notice_bar.setVisibility(View.GONE);
						lin_main_bar.setVisibility(View.VISIBLE);
						rel_map_bar.setVisibility(View.GONE);
						lin_memory_bar.setVisibility(View.GONE);
						lin_find_bar.setVisibility(View.GONE);
						resetColor();
						btn_details.setColorFilter(0xffb33e3e);						
					}
					else if (Selected == 1)
					{						
						lin_main_bar.setVisibility(View.GONE);
						lin_notice_bar.setVisibility(View.GONE);
						rel_map_bar.setVisibility(View.VISIBLE);
						lin_memory_bar.setVisibility(View.GONE);
						lin_find_bar.setVisibility(View.GONE);
						resetColor();
						btn_dest.setColorFilter(0xffb33e3e);
					}
					else if (Selected == 2 && language == "ch")
					{
						if (guide_count > 0)
						{
							lin_find_bar.setVisibility(View.VISIBLE);
							lin_memory_bar.setVisibility(View.GONE);
							resetColor();
							btn_find.setColorFilter(0xffb33e3e);
						}
						else
						{
							lin_memory_bar.setVisibility(View.VISIBLE);
							lin_find_bar.setVisibility(View.GONE);
							resetColor();
							btn_memory.setColorFilter(0xffb33e3e);
						}
						rel_map_bar.setVisibility(View.GONE);
						lin_main_bar.setVisibility(View.GONE);
						lin_notice_bar.setVisibility(View.GONE);
					}
					else if (Selected == 3)
					{
						if (guide_count > 0)
						{
							lin_memory_bar.setVisibility(View.VISIBLE);
							lin_notice_bar.setVisibility(View.GONE);
							resetColor();
							btn_memory.setColorFilter(0xffb33e3e);
						}
						else
						{
							lin_notice_bar.setVisibility(View.VISIBLE);
							lin_memory_bar.setVisibility(View.GONE);
							resetColor();
							btn_dring.setColorFilter(0xffb33e3e);
						}
						lin_main_bar.setVisibility(View.GONE);
						rel_map_bar.setVisibility(View.GONE);
						lin_find_bar.setVisibility(View.GONE);
					}
					else if (Selected == 4 || Selected == 2)
					{
						// Page 2 is the notices page too in a language other than "ch".
						lin_main_bar.setVisibility(View.GONE);
						rel_map_bar.setVisibility(View.GONE);
						lin_find_bar.setVisibility(View.GONE);
						lin_notice_bar.setVisibility(View.VISIBLE);
						lin_memory_bar.setVisibility(View.GONE);
						resetColor();
						btn_dring.setColorFilter(0xffb33e3e);
					}
				}
				else
				{
					// Idle state for "scenic", shifted one page left because there is no map page.
					if (Selected == 0)
					{
						lin_notice_bar.setVisibility(View.GONE);
						lin_scenic_bar.setVisibility(View.VISIBLE);
						lin_find_bar.setVisibility(View.GONE);
						lin_memory_bar.setVisibility(View.GONE);
						resetColor();
						btn_details.setColorFilter(0xffb33e3e);
					}
					else if (Selected == 1)
					{
						if (guide_count == 0)
						{
							lin_find_bar.setVisibility(View.GONE);
							lin_memory_bar.setVisibility(View.VISIBLE);
							resetColor();
							btn_memory.setColorFilter(0xffb33e3e);
						}
						else
						{
							lin_find_bar.setVisibility(View.VISIBLE);
							lin_memory_bar.setVisibility(View.GONE);
							resetColor();
							btn_find.setColorFilter(0xffb33e3e);
						}
						lin_scenic_bar.setVisibility(View.GONE);
						lin_notice_bar.setVisibility(View.GONE);
					}
					else if (Selected == 2)
					{
						if (guide_count == 0)
						{
							lin_notice_bar.setVisibility(View.VISIBLE);
							lin_memory_bar.setVisibility(View.GONE);
							resetColor();
							btn_dring.setColorFilter(0xffb33e3e);
						}
						else
						{
							lin_notice_bar.setVisibility(View.GONE);
							lin_memory_bar.setVisibility(View.VISIBLE);
							resetColor();
							btn_memory.setColorFilter(0xffb33e3e);
						}
						lin_scenic_bar.setVisibility(View.GONE);
						lin_find_bar.setVisibility(View.GONE);
					}
					else if (Selected == 3)
					{
						lin_memory_bar.setVisibility(View.GONE);
						lin_scenic_bar.setVisibility(View.GONE);
						lin_find_bar.setVisibility(View.GONE);
						lin_notice_bar.setVisibility(View.VISIBLE);
						resetColor();
						btn_dring.setColorFilter(0xffb33e3e);
					}
				}
			}
		}
	};

	/**
	 * Does nothing when dest_contents is null, so no pager is built. It must finish viewCount
	 * before posting message 2, because the adapter reads viewCount when the pager is built.
	 */
	private void getJson()
	{		
		if (dest_contents != null)
		{
			scenic_contents = JSONContents.ScenicMainContents(dest_contents
					.getScenic());
			// A destination with children is "dest" and gets a map page; one without children is
			// "scenic" and loses that page.
			if (Integer.valueOf(dest_contents.getChild_count().toString()) > 0)
			{
				type = "dest";
				lin_dest.setVisibility(View.VISIBLE);
			}
			else
			{
				type = "scenic";
				lin_dest.setVisibility(View.GONE);
				viewCount--;
			}
			if (dest_name.length() == 0)
			{
				dest_name = dest_contents.getName();
				tv_bar_title.setText(dest_name);
				tv_scenic_title.setText(dest_name);
				tv_find_bar_title.setText(dest_name);
				tv_notice_bar_title.setText(dest_name);
			}

			guide_count = Integer.valueOf(dest_contents.getGuide_count());
			try
			{
				// If the notice or map JSON throws, the rest of this try block is skipped (map
				// info, range and page-count changes), but the indicator width and message 2 still
				// run.
				JSONObject notice = new JSONObject(dest_contents.getNotice());
				notic_count = notice.getInt("total_count");
				unread_count = notice.getInt("unread_count");
				
				// The map counts as present only when the string is neither empty nor the text
				// "null"; & evaluates both tests.
				if ((!dest_contents.getMap().equals(""))
						& (!dest_contents.getMap().equals("null")))
				{
					JSONObject obj = new JSONObject(dest_contents.getMap());
					map_path = obj.getString("path");
					if (obj.getString("size").equals("null"))
					{
						size_height = 0;
						size_width = 0;
					}
					else
					{
						JSONArray size = obj.getJSONArray("size");
						if (size.length() > 0)
						{
							size_height = size.getInt(1);
							size_width = size.getInt(0);
						}
					}
					has_hand_map = true;
				}
				else
				{
					has_hand_map = false;
				}
				range = dest_contents.getBaidu_range();
				baidu_lnglat = dest_contents.getBaidu_lnglat();
				if (unread_count > 0)
					handler.sendMessage(handler.obtainMessage(8));
				else
					handler.sendMessage(handler.obtainMessage(7));
				// With no notices the notice button and bar are hidden and the notice page is
				// dropped.
				if(notic_count == 0){
					rel_dring.setVisibility(View.GONE);
					lin_notice_bar.setVisibility(View.GONE);
					viewCount--;
				}				
				// Outside "ch" both the memory and find pages are dropped whatever guide_count is.
				// Example: "scenic" with no notices gives 5 - 1 - 1 - 2 = 1 page.
				if(language!="ch"){
					lin_memory.setVisibility(View.GONE);
					lin_memory_bar.setVisibility(View.GONE);
					lin_find.setVisibility(View.GONE);
					lin_find_bar.setVisibility(View.GONE);
					viewCount =  viewCount-2;
				}else{
				lin_memory.setVisibility(View.VISIBLE);
				lin_memory_bar.setVisibility(View.GONE);
				if(guide_count == 0){
					lin_find.setVisibility(View.GONE);
					lin_find_bar.setVisibility(View.GONE);
					viewCount--;
				}else{
					lin_find.setVisibility(View.VISIBLE);
					lin_find_bar.setVisibility(View.GONE);
				}				
				}
			}
			catch (JSONException e)
			{
				Log.e("TAG", "getJson: "+e.toString());
				e.printStackTrace();
			}			
			// One extra slot is added to the divisor: with 1080 px and viewCount 4 the indicator
			// is 1080 / 5 = 216 px wide.
			width = screenWidth / (viewCount + 1);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_image
					.getLayoutParams();
			params.width = width;
			img_image.setLayoutParams(params);
			handler.sendMessage(handler.obtainMessage(2));
		}		
	}

	/**
	 * Parses a children reply into the two destination lists and the guides. Returns true only
	 * when "error" is "false" and every entry parses. An exception partway through leaves whatever
	 * was added so far and returns false. The lists are cleared only after the root object and its
	 * "error" field parse.
	 */
	private boolean getChilds(String results)
	{
		boolean success = false;
		try
		{
			JSONObject jo = new JSONObject(results);
			String flag = jo.getString("error");
			list_importance_dest.clear();
			list_common_dest.clear();
			if (flag.equals("false"))
			{
				JSONObject dest = new JSONObject(jo.getString("dest"));
				String guides = dest.getString("guides");
				listGuides = DensityUtils.set_guides(guides);
				JSONArray array = new JSONArray(jo.getString("childs"));
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.opt(i);
					String is_key_dest = obj.getString("is_key_dest");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("poitype", obj.getString("poitype"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));

					// A "scenic" value of the text "null" gives empty levels and ticket "false".
					String str_scenic = obj.getString("scenic");
					if (str_scenic.equals("null"))
					{
						map.put("levels", "");
						map.put("ticket", "false");
					}
					else
					{
						JSONObject scenic = new JSONObject(
								obj.getString("scenic"));
						map.put("levels", scenic.getString("levels"));
						map.put("ticket", scenic.getString("ticket"));
					}
					map.put("dest_types", obj.getString("dest_types"));
					map.put("category", obj.getString("category"));
					// baidu_lnglat is [lon, lat]. The text "null" gives empty strings; an empty
					// array adds neither key.
					String str_baidu = obj.getString("baidu_lnglat");
					if (str_baidu.equals("null"))
					{
						map.put("myLon", "");
						map.put("myLat", "");
					}
					else
					{
						JSONArray baidu_lnglat = obj
								.getJSONArray("baidu_lnglat");
						if (baidu_lnglat.length() > 0)
						{
							map.put("myLon", baidu_lnglat.get(0));
							map.put("myLat", baidu_lnglat.get(1));
						}
					}
					map.put("is_key_dest", is_key_dest);
					String str_xy = obj.getString("xy");
					// Without a hand-drawn map no x/y is stored. Key destinations are always kept;
					// other entries are kept only when their category array contains "scenic".
					if (!has_hand_map)
					{
						if (is_key_dest.equals("true"))
							list_importance_dest.add(map);
						else
						{
							boolean isScenic = false;
							JSONArray category = obj.getJSONArray("category");
							for (int j = 0; j < category.length(); j++)
							{
								String str_category = category.getString(j);
								if (str_category.equals("scenic"))
									isScenic = true;
							}
							if (isScenic)
								list_common_dest.add(map);
						}
					}
					else
					{
						// With a hand-drawn map, x and y come from the "xy" array, or both are the
						// integer -500 when xy is the text "null".
						if (!str_xy.equals("null"))
						{
							JSONArray xy = obj.getJSONArray("xy");
							if (xy.length() > 0)
							{
								map.put("x", xy.get(0));
								map.put("y", xy.get(1));
							}
						}
						else
						{
							map.put("x", -500);
							map.put("y", -500);
						}
						if (is_key_dest.equals("true"))
							list_importance_dest.add(map);
						else
						{
							boolean isScenic = false;
							JSONArray category = obj.getJSONArray("category");
							for (int j = 0; j < category.length(); j++)
							{
								String str_category = category.getString(j);
								if (str_category.equals("scenic"))
									isScenic = true;
							}
							if (isScenic)
								list_common_dest.add(map);
						}
					}
				}
				success = true;
			}
			else
			{
				success = false;
			}
		}
		catch (JSONException e)
		{
		}
		return success;
	}

	/**
	 * Around failures show the "no surroundings" toast; "dest" and "childs" failures show the
	 * failure panel. The request dialog is closed in every case.
	 */
	@Override
	public void onFailure(String ErrorCode, int HttpCode,
			YWDAPI.Request request)
	{
		if (request.getTag() == "get_dest_around"){					
			
			handler.sendMessage(handler.obtainMessage(9));
		}			
		else if (request.getTag() == "dest" || request.getTag() == "childs")
			handler.sendMessage(handler.obtainMessage(0));
		DialogFactory.hideRequestDialog();
	}

	/**
	 * Dispatches on the request tag. "dest" feeds the first page build; the around chains go
	 * "get_dest_around" then "get_dest_roads", or "dest_map" then "get_childs_list".
	 */
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request)
	{
		Log.i("sssss", "进来" + request.getTag());
		Log.i("sssss", json.toString());
		if (request.getTag() == "dest")
		{
			// On a successful parse the result is also handed to SetContent, then message 1 runs
			// getJson. A null parse shows the failure panel through message 0.
			dest_contents = JSONContents.DestMainContents(json.toString());
			if (dest_contents != null)
			{
				SetContent.setDest_content(dest_contents);
				handler.sendMessage(handler.obtainMessage(1));
			}
			else
			{
				Log.e("TAG", "sssssss: null");
				handler.sendMessage(handler.obtainMessage(0));
			}				
		}
		else if (request.getTag() == "childs")
		{
			// A parsed children reply rebuilds the pager with message 2; a failed parse shows the
			// failure panel and closes the dialog.
			if (getChilds(json.toString()))
			{
				Log.i("sssss", "进来" + request.getTag());
				handler.sendMessage(handler.obtainMessage(2));
			}
			else
			{
				handler.sendMessage(handler.obtainMessage(3));
				DialogFactory.hideRequestDialog();
			}
		}
		else if (request.getTag() == "get_dest_around")
		{
			// Surroundings are parsed by JSONContents.get_around; only on success is the roads
			// request sent. Otherwise the dialog is closed with no message.
			if (JSONContents.get_around(json.toString()))
			{
				YWDAPI
						.Get("dest/roads")
						.setTag("get_dest_roads")
						.setBelong("bwg")
						.addParam("destid", dest_id)
						.setCallback(TestMainActivity.this).execute();
			}
			else
			{
				DialogFactory.hideRequestDialog();
			}
		}		
		else if (request.getTag() == "dest_map")
		{
			// The parent destination of this scenic spot. Only when it parses are its children
			// requested, using the same parent id.
			shangji_dest_contents = JSONContents.DestMainContents(json.toString());
			if(shangji_dest_contents!=null){
				YWDAPI.Get("dest/childs").setTag("get_childs_list")
				.setBelong("bwg").addParam("destid", dest_contents.getParentid()).setCallback(TestMainActivity.this)
						.execute();
			}
			else
			{
				DialogFactory.hideRequestDialog();
			}
		}		
		else if (request.getTag() == "get_childs_list"){
			// get_dest_childs returns true in every case shown, so the launch below is always
			// attempted. A JSONException while building the extras skips the launch.
			if(get_dest_childs(json.toString())){
				Bundle setBundle = new Bundle();
				try{
				setBundle.putInt("topic_count", Integer.valueOf(shangji_dest_contents.getTopic_count()));
				setBundle.putString("destid", dest_id);
				setBundle.putString("name", dest_name);
				setBundle.putString("Baidu_range", shangji_dest_contents.getBaidu_range());
				// Same "empty or the text null" test as getJson. A hand map opens
				// YWDAddressHandMapActivity with center and size read as [x, y] and [width,
				// height]; otherwise YWDAddressBaiduMapActivity opens.
				if ((!shangji_dest_contents.getMap().equals("")) & (!shangji_dest_contents.getMap().equals("null")))
				{
					JSONObject obj = new JSONObject(shangji_dest_contents.getMap());
					Intent intent = new Intent(this,
							YWDAddressHandMapActivity.class);

					JSONArray array_center = new JSONArray(obj
							.getString("center"));
					int center1 = Integer.valueOf(array_center.get(0).toString());
					int center2 = Integer.valueOf(array_center.get(1).toString());
					JSONArray array_size = new JSONArray(obj.getString("size"));
					int size_width = Integer.valueOf(array_size.get(0).toString());
					int size_height = Integer.valueOf(array_size.get(1).toString());

					// This puts topic_count again from dest_contents, replacing the parent's value
					// set above.
					setBundle.putInt("topic_count", Integer.valueOf(dest_contents.getTopic_count()));
					setBundle.putString("mapUrl", obj.getString("path"));
					setBundle.putInt("center1", center1);
					setBundle.putInt("center2", center2);
					setBundle.putInt("size_height", size_height);
					setBundle.putInt("size_width", size_width);					
					intent.putExtra("dest_childs", list_dest_childs);
					intent.putExtras(setBundle);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this,
							YWDAddressBaiDuMapActivity.class);
					intent.putExtra("dest_childs", list_dest_childs);
					intent.putExtras(setBundle);
					startActivity(intent);
                }
				
			}catch(JSONException e){}
		}
			// Closes the dialog opened by the around button, whether or not an activity was
			// started.
			DialogFactory.hideRequestDialog();
		}
		else if (request.getTag() == "get_dest_roads")
		{
			// Once roads parse, the around map opens with around_all 0 and this screen's name, id,
			// position, range, cover and topic count.
			if (JSONContents.get_dest_roads(json.toString()))
			{
				Intent intent = new Intent(this,
						YWDAroundDestBaiduMapActivity.class);
				Bundle setBundle = new Bundle();
				setBundle.putInt("around_all", 0);
				setBundle.putString("dest_name", dest_name);
				setBundle.putString("Baidu_lnglat",
						dest_contents.getBaidu_lnglat());
				setBundle.putString("Cover", scenic_contents.getCover());
				setBundle.putString("dest_id", dest_id);
				setBundle.putString("Baidu_range",
						dest_contents.getBaidu_range());
				setBundle.putInt("topic_count", Integer.valueOf(dest_contents.getTopic_count()));
				intent.putExtras(setBundle);
				startActivity(intent);
			}
			DialogFactory.hideRequestDialog();
		}
	}

	/**
	 * Fills a new list_dest_childs from the "childs" array. Any JSONException restarts parsing
	 * from the "dests" array into the same list, so entries added before the exception remain. The
	 * second format stores myLon1/myLat1, the raw xy string and the media fields.
	 */
	private boolean get_dest_childs(String results)
	{
		try
		{
			list_dest_childs = new ArrayList<HashMap<String, Object>>();
			JSONObject jo = new JSONObject(results.toString());
			if (jo.getString("error").equals("false"))
			{
				String result = jo.getString("childs");
				JSONArray json_array = new JSONArray(result);
				for (int i = 0; i < json_array.length(); i++)
				{
					JSONObject obj = (JSONObject) json_array.opt(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("altitude", obj.getString("altitude"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));
					map.put("baidu_lnglat", obj.getString("baidu_lnglat"));
					map.put("dest_types", obj.getString("dest_types"));
					// Entries with destid "-1" get an empty category.
					if (obj.getString("destid").equals("-1"))
					{
						map.put("category", "");
					}
					else
					{
						map.put("category", obj.getString("category"));
					}
					map.put("dest_types", obj.getString("dest_types"));
					map.put("poitype", obj.getString("poitype"));

					if (obj.getString("baidu_lnglat").equals("null"))
					{
						map.put("myLon", "");
						map.put("myLat", "");
					}
					else
					{
						JSONArray lnglat = new JSONArray(
								obj.getString("baidu_lnglat"));
						if (lnglat.length() > 0)
						{
							map.put("myLon", lnglat.get(0));
							map.put("myLat", lnglat.get(1));
						}
						else
						{
							map.put("myLon", "");
							map.put("myLat", "");
						}
					}
					map.put("is_key_dest", obj.getString("is_key_dest"));
					map.put("panoramas", obj.getString("panoramas"));
					map.put("photogroups", obj.getString("photogroups"));
					map.put("photo_count", obj.getString("photo_count"));
					// Here a null xy is stored as the string "-500", unlike getChilds, which
					// stores integers.
					if (obj.getString("xy").equals("null"))
					{
						map.put("x", "-500");
						map.put("y", "-500");
					}
					else
					{
						JSONArray xy = new JSONArray(obj.getString("xy"));
						map.put("x", xy.get(0));
						map.put("y", xy.get(1));
					}

					list_dest_childs.add(map);
				}
			}
		}
		catch (JSONException e)
		{
			// The response may list its entries under "dests" instead of "childs"
			try
			{
				JSONObject jo = new JSONObject(results.toString());
				if (jo.getString("error").equals("false"))
				{
					String result = jo.getString("dests");
					JSONArray json_array = new JSONArray(result);
					for (int i = 0; i < json_array.length(); i++)
					{
						JSONObject obj = (JSONObject) json_array.opt(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("destid", obj.getString("destid"));
						map.put("name", obj.getString("name"));
						map.put("altitude", obj.getString("altitude"));
						map.put("cover", obj.getString("cover"));
						map.put("type", obj.getString("type"));
						if (obj.getString("destid").equals("-1"))
						{
							map.put("category", obj.getString("category"));
							map.put("scenicarea", "");
						}
						else
						{
							map.put("category", obj.getString("category"));
							map.put("scenicarea", obj.getString("scenicarea"));
						}
						map.put("dest_types", obj.getString("dest_types"));
						map.put("poitype", obj.getString("poitype"));
						JSONArray lnglat = new JSONArray(
								obj.getString("baidu_lnglat"));
						if (lnglat.length() > 0)
						{
							map.put("myLon1", lnglat.get(0));
							map.put("myLat1", lnglat.get(1));
						}
						else
						{
							map.put("myLon1", "");
							map.put("myLat1", "");
						}

						map.put("is_key_dest", obj.getString("is_key_dest"));
						map.put("baidu_range", obj.getString("baidu_range"));
						map.put("xy", obj.getString("xy"));
						map.put("videos", obj.getString("videos"));
						map.put("audios", obj.getString("audios"));
						map.put("panoramas", obj.getString("panoramas"));
						map.put("photogroups", obj.getString("photogroups"));
						map.put("photo_count", obj.getString("photo_count"));
						list_dest_childs.add(map);
					}
				}
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Tints all six tab buttons opaque white. Callers then tint the selected button with the
	 * highlight color.
	 */
	private void resetColor(){
		btn_details.setColorFilter(0xffffffff);	
		btn_dest.setColorFilter(0xffffffff);
		btn_find.setColorFilter(0xffffffff);
		btn_memory.setColorFilter(0xffffffff);
		btn_dring.setColorFilter(0xffffffff);
		btn_around.setColorFilter(0xffffffff);
		
	}
	
	/**
	 * Cancelling the timer stops fade steps from posting to a destroyed activity. Switching to the
	 * empty layout and clearing the pager and parsed data drops the references this activity held.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		timer.cancel();
		setContentView(R.layout.empty_view);
		mViewPager = null;
		mPagerAdapter = null;
		dest_contents = null;
		scenic_contents = null;
		System.gc();
	}

}
