/*
 * Shows the home screen: on start it requests "/home", parses the reply into HomeListBean items
 * and pages them through a gallery, with a sliding side menu and a bottom tab row. The network
 * callbacks only post what 0 or 1 to the Handler, which swaps between the gallery and a retry
 * panel and, on 1, builds the adapter and listeners in initImportantDest. The gallery's touch
 * listener saves touch coordinates, and its item click later reads them to pick one of up to four
 * items shown on a page. The activity also binds to NatureService and, while resumed, listens for
 * its playback broadcasts to keep YWDApplication's music state in step.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.belnotro.media.NatureService;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.Request;

import java.util.ArrayList;
import java.util.List;

import com.belnotro.adapter.GalleryView;
import org.misaza.bwg.com.belnotro.adapter.ListDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.SlidingMenu;
import org.misaza.bwg.com.belnotro.bean.HomeListBean;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

public class HomeActivity extends Activity implements YWDAPI.RequestCallback{

	/**
	 * Replaced on each successful reply; the page counts and click positions index into it.
	 */
	private List<HomeListBean> homeList=new ArrayList<HomeListBean>();
	private GalleryView gallery;
	ListDestAdapter keyDestAdapter;
	private ImageButton btn_search;
	private ImageButton btn_scan;
	
	private RelativeLayout lin_center;
	private LinearLayout lin_home;
	private LinearLayout lin_activity;
	private LinearLayout lin_map;
	
	private YWDApplication app;
	private SlidingMenu mMenu;

	private boolean isOpenMenu=false;
	
	private ImageButton ivMore;
	private LinearLayout rel_faile;
	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * thread's Looper; what 0 shows the retry panel, and what 1 shows the gallery and rebuilds its
	 * adapter.
	 */
	private Handler handle=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				gallery.setVisibility(View.GONE);
				rel_faile.setVisibility(View.VISIBLE);
				break;
			case 1:
			    rel_faile.setVisibility(View.GONE);
				gallery.setVisibility(View.VISIBLE);
				initImportantDest();
				break;
			}
		}
		
	};

    /**
     * x3 and y3 hold the midpoints of the adjusted screen, and x and y hold the latest gallery
     * touch; the item click handler compares them to choose a quadrant.
     */
    private float x1,x2,x3,x4;
    private float y1,y2,y3,y4;
    private float x,y;
    private float screenHeigth,screenWidth;
    
    /**
     * Set to the selected page by the gallery, then reused by the item click as the index of the
     * first item on that page.
     */
    private int new_position=0;
    
    /**
     * Set by initImportantDest; the click handler uses both to detect a short final page.
     */
    int page_size=0;
    int last_page_size=0;
    private TextView tv_page,tv_page1;
    
    
    private PushAgent mPushAgent;
    int progress=-1;
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_bwg);
        
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
                    Log.i("device_token",registrationId);
            }
        });
        
        // Height minus 110dp converted to pixels, and width minus 50 pixels; halving these in x3
        // and y3 gives the quadrant split.
        screenHeigth = ScreenUtils.getScreenHeight(this)-DensityUtils.dp2px(this, 110);// 获取屏幕高度
        screenWidth = ScreenUtils.getScreenWidth(this)-50;// 获取屏幕宽度
        
        x1=70;
        y1=70;
        x2=screenWidth;
        y2=screenHeigth;
        x3=screenWidth/2;
        y3=screenHeigth/2;
        
        app=(YWDApplication) getApplicationContext();
        tv_page=(TextView)findViewById(R.id.tv_page);
        tv_page1=(TextView)findViewById(R.id.tv_page1);

  	    
         ivMore = (ImageButton) findViewById(R.id.ivMore);
         rel_faile=(LinearLayout)findViewById(R.id.rel_faile);
         // Tapping the retry panel repeats the same "/home" request with the progress dialog
         // shown.
         rel_faile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogFactory.showRequestDialog(HomeActivity.this);
		        YWDAPI.Get("/home")
		        .setTag("home")
		        .setBelong("bwg")
		        .setCallback(HomeActivity.this)
		        .execute();
			}
		});
         mMenu = (SlidingMenu) findViewById(R.id.id_menu);
         // Flips isOpenMenu in step with the menu toggle and resets the tab highlight to the home
         // tab.
         ivMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(isOpenMenu){
					isOpenMenu=false;
				}else{
					isOpenMenu=true;
				}
				
				mMenu.toggle();
				lin_home.setBackgroundColor(0xFF2CBCEB);
				lin_center.setBackgroundColor(0xFF2F3840);
				lin_activity.setBackgroundColor(0xFF2F3840);
				lin_map.setBackgroundColor(0xFF2F3840);
			}
		});
		
        // Assigns the tab views that the menu button's listener recolours; this runs before any
        // click can fire.
        initView();
        // Binding is asynchronous, so natureBinder stays null until onServiceConnected runs.
        connectToNatureService();  
    
		btn_search=(ImageButton)findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,SearchActivity.class);
				startActivity(intent);
			}
		});
		  btn_scan=(ImageButton)findViewById(R.id.btn_scan);
          btn_scan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,ZXingCaptureActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
			}
		});
		// Initial load; the reply comes back through OnSuccess or onFailure with the tag "home".
		DialogFactory.showRequestDialog(this);
        YWDAPI.Get("/home")
        .setTag("home")
        .setBelong("bwg")
        .setCallback(this)
        .execute();
      
    }

  private void initView(){
	  gallery = (GalleryView) findViewById(R.id.mygallery);

	  lin_center=(RelativeLayout)findViewById(R.id.lin_center);
      // Each tab listener gives the clicked tab the colour 0xFF2CBCEB and the other three
      // 0xFF2F3840.
      lin_center.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
	        
			lin_home.setBackgroundColor(0xFF2F3840);
			lin_center.setBackgroundColor(0xFF2CBCEB);
			lin_activity.setBackgroundColor(0xFF2F3840);
			lin_map.setBackgroundColor(0xFF2F3840);
		}
	  });
      lin_home=(LinearLayout)findViewById(R.id.lin_home);
      lin_home.setBackgroundColor(0xFF2CBCEB);
      // Behaves like the menu button: it toggles the menu and the isOpenMenu flag.
      lin_home.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(isOpenMenu){
				isOpenMenu=false;
			}else{
				isOpenMenu=true;
			}
			
			mMenu.toggle();
			lin_home.setBackgroundColor(0xFF2CBCEB);
			lin_center.setBackgroundColor(0xFF2F3840);
			lin_activity.setBackgroundColor(0xFF2F3840);
			lin_map.setBackgroundColor(0xFF2F3840);
			
		}
	  });
      lin_activity=(LinearLayout)findViewById(R.id.lin_activity);
      lin_activity.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeActivity.this,MyActivityActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
			lin_home.setBackgroundColor(0xFF2F3840);
			lin_center.setBackgroundColor(0xFF2F3840);
			lin_activity.setBackgroundColor(0xFF2CBCEB);
			lin_map.setBackgroundColor(0xFF2F3840);
		}
	  });
      lin_map=(LinearLayout)findViewById(R.id.lin_map);
      lin_map.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
        
			lin_home.setBackgroundColor(0xFF2F3840);
			lin_center.setBackgroundColor(0xFF2F3840);
			lin_activity.setBackgroundColor(0xFF2F3840);
			lin_map.setBackgroundColor(0xFF2CBCEB);
		}
	  });
  }
  
	@Override
	public void onFailure(String ErrorCode, int HttpCode, Request request) {
		if(request.getTag()=="home"){	
			DialogFactory.hideRequestDialog();
			handle.sendMessage(handle.obtainMessage(0));
		}
	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		if(request.getTag()=="home"){
			homeList=JSONContents.listHome(json.toString());
			SetContent.setListData(homeList);
			if(homeList.size()>0){
				handle.sendMessage(handle.obtainMessage(1));
			}else{
				handle.sendMessage(handle.obtainMessage(0));
			}
			DialogFactory.hideRequestDialog();
		}
	}
	
	/**
	 * Called by the Handler on what 1, once homeList holds at least one item; it sets the page
	 * labels, the adapter and the gallery listeners.
	 */
	private void initImportantDest() {

		// The first three items get one page each and the rest go four to a page, with a partial
		// group adding one more page. With 10 items, (10-3)/4+3 = 4 and (10-3)%4 = 3, so page_size
		// becomes 5 and the label reads /5; with 3 or fewer items the count is the list size.
		if(homeList.size()>3){
			page_size=(homeList.size()-3)/4+3;
			last_page_size=(homeList.size()-3)%4;
			if(last_page_size>0){
				page_size=page_size+1;
			}
			tv_page1.setText("/"+page_size);
		}else{
			tv_page1.setText("/"+homeList.size());
		}
		
		tv_page.setText("1");
		
		// A new adapter is built on each call, so a retry rebuilds the gallery from the current
		// list.
		keyDestAdapter=new ListDestAdapter(HomeActivity.this,homeList);
        gallery.setAdapter(keyDestAdapter);

        gallery.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Disallowing intercept keeps the sliding menu from taking the swipe. Returning
				// false lets the gallery still handle every event whose position is stored here.
				mMenu.requestDisallowInterceptTouchEvent(true);
				
				x=event.getX();
				y=event.getY();
				Log.i("sssss", x+","+y);
				
				return false;
			}
		});
       
         
       
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	// The label is 1-based; new_position keeps the 0-based page.
            	tv_page.setText(""+(position+1));
            	new_position=position;
               
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gallery.setSelection(0);
        gallery.scrollBy(10, 0);
       
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				// posit stays -1 when the touch falls on an empty slot, and then nothing opens.
				int posit=-1;

				// Pages 0 to 2 each show one item, so the page index is the item index.
				if(position<=2){
					posit=position;
				}else{
					// This is the first item on a four-item page: position 3 gives 3, position 4
					// gives 7, and position 5 gives 11.
					new_position=(position-3)*3+position;
					boolean on_short_last_page=(page_size==(position+1))&(last_page_size>0);
					// On a short final page, the top-left slot always has an item, top-right needs
					// two items and bottom-left needs three; bottom-right never opens anything.
					// For 10 items the last page (position 4) starts at 7 with three items, so a
					// bottom-right tap opens nothing.
					if(on_short_last_page){
						if(x>x3){
							if(y<y3){
								if(last_page_size>1){
									posit=new_position+1;
								}
							}
						}else{
							if(y>y3){
								if(last_page_size>2){
									posit=new_position+2;
								}
							}else{
								posit=new_position;
							}
						}
					}else{
						// Quadrant offsets are top-left +0, top-right +1, bottom-left +2 and
						// bottom-right +3, with the screen midpoints as the boundaries.
						if(x>x3){
							if(y>y3){
								posit=new_position+3;
							}else{
								posit=new_position+1;
							}
						}else{
							if(y>y3){
								posit=new_position+2;
							}else{
								posit=new_position;
							}
						}
					}
				
					
				}
				
				if(posit!=-1){
					// Opens TestMainActivity for the chosen destination with its name, its id and
					// the type "dest".
					String destid=homeList.get(posit).getDestid();
					Bundle setBundle = new Bundle();
					setBundle.putString("dest_name", homeList.get(posit).getName());
					setBundle.putString("dest_id", destid);
					setBundle.putString("type", "dest");
				    Intent intent=new Intent(HomeActivity.this,TestMainActivity.class);
				    intent.putExtras(setBundle);
					startActivity(intent);
				}
			}
		});
       
    }
	
   @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so broadcasts arrive only while
        // the activity is in front.
        registerReceiver();

		// natureBinder is null until the service connection completes; once it is set, the app's
		// play flag is copied from the binder's state.
		if(natureBinder !=null){
			if (natureBinder.isPlaying()) {
				app.setIsPlayMusic(true);
			} else {
				app.setIsPlayMusic(false);
			}
			natureBinder.notifyActivity();
		 }
		
	     MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, which creates a new progressReceiver each time.
        unregisterReceiver(progressReceiver);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isBound holds the result of bindService, so an unbind follows only a successful bind.
        if(isBound){
        	 unbindService(serviceConnection);
        }
    }
    private void registerReceiver() {
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.shiyou.media.STOP");
        intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
        registerReceiver(progressReceiver, intentFilter);
    }
    
    private ProgressReceiver progressReceiver;
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
          
           if("com.shiyou.media.UPDATE_PROGRESS".equals(action)) {
				intent.getIntExtra("com.shiyou.media.UPDATE_PROGRESS", 0);
			 }else if("com.shiyou.media.STOP".equals(action)) {
				// A stop broadcast pauses playback through the binder and clears the app's music
				// name and play flag.
				natureBinder.pausePlay();
				app.setMusic_name("");
				app.setIsPlayMusic(false);
			}else if(("com.shiyou.media.UPDATE_SECONDARYPROGRESS").equals(action)){
				int second_progress = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
				// Divides NatureService.duration by 1000 first, then applies the percentage in
				// integer arithmetic: 200000 and 50 give 200*50/100 = 100. The result is only
				// logged.
				int progress = NatureService.duration / 1000 * second_progress/100 ;
            	Log.i("sssss", second_progress+","+progress);
			}
            
        }
    }
    private NatureService.NatureBinder natureBinder;
    private boolean isBound=false;
    private ServiceConnection serviceConnection = new ServiceConnection() {

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Saved so that onResume and the stop broadcast can query and control playback.
        natureBinder = (NatureService.NatureBinder) service;
    }

};
    private void connectToNatureService() {
        Intent intent = new Intent(this, NatureService.class);
        // BIND_AUTO_CREATE starts the service if needed; the returned flag decides whether
        // onDestroy unbinds.
        isBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
