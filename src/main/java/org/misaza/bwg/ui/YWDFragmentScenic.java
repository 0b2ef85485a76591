/*
 * Shows the detail page of one scenic spot inside a TestMainActivity host. Destination data
 * already cached in SetContent is parsed by getJson on the main-thread handler, which then fills
 * the cover, info rows, HTML description, media strip and photo album lists. Network requests go
 * through YWDAPI with this fragment as the callback. OnSuccess and onFailure pick the follow-up by
 * request tag, often by posting a numbered message to the handler. Audio plays through a bound
 * NatureService binder, whose broadcasts are received only between onResume and onPause, and
 * picking a language flag stores the choice and restarts the screen.
 */
package org.misaza.bwg.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.ImagePagerActivity;
import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.activity.NewLoginActivity;
import briviza.activity.SetLanguageLoadingActivity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewMoreCommentAdapter;
import org.misaza.bwg.com.belnotro.adapter.MusicAdapter;
import org.misaza.bwg.com.belnotro.adapter.MyWebView;
import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.Lishi;
import org.misaza.bwg.com.belnotro.bean.Videos;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDJSBridge;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import cn.gov.misaza.zhwh.AddCommentActivity;

/**
 * Each YWDAPI request built here passes this fragment to setCallback, so every reply, whichever
 * screen action started it, arrives in OnSuccess or onFailure and is told apart only by the tag
 * string set on the request.
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled", "JavascriptInterface" })
public class YWDFragmentScenic extends Fragment implements YWDAPI.RequestCallback{
	
	/**
	 * 变量区：定义变量
	 */
	private static final String DBDIR3 = Configs.getFiles() + "config/html_tpl1.txt";
	//公共变量
	private View view;
	// Language code set by initLanguage to one of ch, en, jp or kr before the first request is
	// built in onActivityCreated; it is sent as the lang parameter of the comment and dest
	// requests.
	private String language;
	// The host is cast to TestMainActivity, so this fragment cannot be attached to any other
	// activity; the host supplies the dest id and name and receives the scroll view and the
	// in-scenic flag.
	private TestMainActivity parentActivity;
	private YWDApplication app ;
	// dest_name starts as the host's name and is replaced in getJson by the name from the parsed
	// scenic content.
	private String dest_id,dest_name;
	private SharePreferenceUtil util;
	private PhoneInfo phoneInfo;
	private Bundle savedState;
	private int notic_count;
		
	//控件
	private TextView no_desc,read_count,read_like_count,tv_levels,tv_summary,
	tv_address_in,tv_address_out,tv_other,tv_ticket,tv_title,add_comment,
	tv_distance,tv_phone,tv_cover_count,tv_level,tv_alias,tv_open_time,tv_webaddress;
	// btn_back and btn_back1 sit in the host's bar and are crossfaded by the scroll listener, one
	// fading in as the other fades out; both finish the activity when tapped.
	private ImageButton btn_back,btn_back1,btn_share,btn_share_sina,btn_share_qzone,
	btn_share_weixin,btn_share_qq,btn_share_weixinquan,btn_liked;
	private TextView tv_bottom_line,tv_bar_title;
	private LinearLayout lin_bar_alpha,lin_main_bar;
	private LinearLayout main_bar,lin_levels;
	private LinearLayout lin_summary;
	private RelativeLayout lin_desc;
	private Button btn_map,btn_call;
	private ProgressBar bar_loading;
	private ListHeightAdater lv_comment;
	private ImageView img_cover;
	private MyScrollView ScrollView;
	private WebView wv_desc;
	private MyWebView wv_desc_webview;
	// Height in dp, as a numeric string, reported by the description page through a console
	// message; handler message 8 turns it into the WebView's layout height.
	private String height = "";

	//语言控件
	private ImageView line_china, line_english, line_japan, line_korea;
	private RelativeLayout rl_china, rl_english, rl_japan, rl_korea;
	//信息栏
	private LinearLayout lin_media,rel_faile;
	private RelativeLayout rel_main,rel_end,rel_shangji;
	private RelativeLayout rel_address_in,rel_address_out,rel_ticket,rel_other,
	rel_alias,rel_level,rel_open_time,rel_phone,rel_webaddress;
	
	//控件变量
	private String levels_count = "";
	// Placeholder until onActivityCreated replaces it with a converted dp size; the scroll
	// listener divides the scroll offset by it to get the bar's alpha.
	private float cover_height = 500;
	private boolean is = true;
	// Like state kept as the strings "true" or "false", copied from the dest content and flipped
	// locally by the like button without waiting for the server.
	private String liked = "";
	private int like_count = 0;
	public int ScrollViewY = 0;
	private ListViewMoreCommentAdapter CommentAdapter;
	
	private WebSettings settings;
	// dest_contents is the spot itself; shangji_dest_contents holds the parent dest fetched when
	// the map button is tapped, and is read again when the child list reply arrives.
	private YWDDest dest_contents = null,shangji_dest_contents = null;
	private YWDScenic scenic_contents = null;
	// Comma-joined level names built in getJson; it stays empty when the content has no levels,
	// which hides both level rows.
	private String str_levels = "";
	private String str_alias = "";
	private String str_other = "";
	// Every entry of the scenicareas array concatenated with no separator; it is only tested for
	// emptiness to decide whether rel_shangji stays visible.
	private String str_scenicareas = "";
	private String str_address;
	// Set in getJson when the path array holds an area entry equal to the parent id; it switches
	// the address section between the in-area map button and the outside route planner.
	private boolean in_scenic = false;
	
	//水平listview
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	// Strip showing musicList, which getJson fills in a fixed order: at most one panorama item
	// first, then every audio, then every video. The item's type string decides what a tap does.
	private HorizontalListView hListViewAudio;
	private MusicAdapter hListViewAudioAdapter;	
	
	//评论列表、全景
	private ArrayList<HashMap<String,Object>> list_comments = new ArrayList<HashMap<String,Object>>(); 
	// Only the first panorama of the dest is kept; its id and title go to AllMapActivity when the
	// panorama item of the media strip is tapped.
	private String panoramaid = "";
	private String panorama_title= "";
	
	//所有的子景点和POI
	private ArrayList<HashMap<String,Object>> list_dest_childs = new ArrayList<HashMap<String,Object>>(); 
	
	//所有的相册信息
	private ArrayList<HashMap<String,Object>> list_head_all = new ArrayList<HashMap<String,Object>>(); 
	//每个组的相册信息---相册封面
	private ArrayList<HashMap<String, Object>> list_head_group = new ArrayList<HashMap<String, Object>>();
	//每张相册照片的详细信息--轮播图片内容
	private ArrayList<HashMap<String, Object>> list_head_detail= new ArrayList<HashMap<String, Object>>();
	
	//分享内容
	private UMImage image;
	// Share text built in getJson from the name and summary; every share button reuses it together
	// with share_TargetUrl and the cover image.
	private String share_contents= "";
	private String share_TargetUrl = "";
	private UMShareAPI mShareAPI =  null;
	// Null until onServiceConnected runs; playback calls and the unbind in onDestroy depend on it
	// being set.
	private NatureService.NatureBinder natureBinder;
	// Created anew on each onResume and unregistered on each onPause, so registration and removal
	// stay paired.
	private ProgressReceiver progressReceiver;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation only; views are looked up later in onActivityCreated because findViewById also
		// reaches into the host activity's layout, which must exist by then.
		return inflater.inflate(R.layout.fragment_scenic, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.savedState = savedInstanceState;
		parentActivity = (TestMainActivity) getActivity();
		util = new SharePreferenceUtil(getActivity(),"saveUser");
		app = (YWDApplication)getActivity().getApplicationContext();
		// Binding is asynchronous, so natureBinder is still null when this call returns.
		connectToNatureService();
		phoneInfo = new PhoneInfo(getActivity());
		// Must run before the comment request below: it ends with initLanguage, which sets the
		// language sent as the lang parameter.
		findViewById();
		mShareAPI = UMShareAPI.get( getActivity() );
		// Fade distance of the top bar, 205 dp passed through DensityUtils.dp2px; it replaces the
		// 500 placeholder before any scroll event can use it.
		cover_height = DensityUtils.dp2px(getActivity().getApplicationContext(),205);
		
	   	dest_name = parentActivity.getDest_name();
	   	dest_id = parentActivity.getDest_id();
	   	tv_bar_title.setText(dest_name);	   	
	   	parentActivity.fadeOutMainBar();
	   	tv_title.setText(dest_name);
	   	// Content is taken from the shared SetContent holder rather than fetched here; the failure
	   	// view's click listener is the path that fetches it when this is null.
	   	dest_contents = SetContent.getDest_content();
	   	
	   	//获取评论
	   	YWDAPI.Get("/comments").setTag("refresh_comments").setBelong("bwg").addParam("destid", dest_id).addParam("lang", language)
				.setCallback(this).execute();
	   	
	   	// The comments request above runs alongside parsing; its reply, tagged refresh_comments,
	   	// posts message 6 to fill the list or 7 to show the end row. Parsing itself is deferred to
	   	// handler message 1, so it runs on a later turn of the main loop.
	   	if(dest_contents != null){	   			
	   		SetContent.setDest_content(dest_contents);
	   		handler.sendMessage(handler.obtainMessage(1));   
	   	}else{
	   		// With no cached content the failure view is shown; tapping it sends the dest request,
	   		// whose reply comes back through OnSuccess to message 1.
	   		rel_main.setVisibility(View.GONE);
	   		rel_faile.setVisibility(View.VISIBLE);
	   	}
	   	parentActivity. setLoading();
	}
		
	// Parses the cached dest content and its scenic JSON into the fields read by initView, the
	// media strip and the album, then builds the visible page. It appends to musicList and the
	// album lists without clearing them, so each run adds its items after those already there. A
	// JSONException stops parsing where it occurs; what was gathered so far is kept and the page
	// is still built below.
	private void getJson() {	
		scenic_contents = JSONContents.ScenicMainContents(dest_contents.getScenic());
		dest_name = scenic_contents.getName();
		tv_title.setText(dest_name);
	    tv_bar_title.setText(dest_name);	    
	    if(language != "ch"){
	    	tv_bar_title.setTextSize(12);
	    }
	    
	    // The share image uses the cover URL with a fixed size suffix appended.
	    image = new UMImage(getActivity(),scenic_contents.getCover()+"@250w_250h.jpg");	   	  
	    share_contents = "#"+ dest_name +"# "+ dest_contents.getSummary();
	    // Example: a 150-character text is longer than 140, so only its first 135 characters are
	    // kept; a text of exactly 140 characters is left whole.
	    if (share_contents.length() > 140){
	   		share_contents = share_contents.substring(0, 135);
	   	}
	    share_TargetUrl  = "http://portal.example/bwg/dest/"+ dest_id +".html";
	    // These values go to the application object so other screens can read the current dest
	    // without it being passed to them.
	    app.setDest_id(dest_id);
	    app.setBaidu_rang(dest_contents.getBaidu_range());
	    app.setBaidu_lnglat(dest_contents.getBaidu_lnglat());
	    app.setCover(scenic_contents.getCover());
	    app.setDest_name(dest_name);
	    // History entry; it is appended only when no existing entry has the same dest id with type
	    // scenic, so revisiting the spot does not add a second one.
	    Lishi lishi = new Lishi(dest_id, "scenic", dest_name ,scenic_contents.getAudios(),scenic_contents.getVideos());
	    ArrayList<Lishi> array_lishi = app.getLv_lishi();	
	    boolean is = false;
	    // Scans every entry and does not stop at the first match; the local flag shadows the field
	    // of the same name.
	    for(int i = 0; i < array_lishi.size(); i++){
	    	boolean equals = dest_id.equals(array_lishi.get(i).getDestid());
			if(equals & array_lishi.get(i).getDesttype().equals("scenic")){
	    		is  = true;
	    	 }
	    }
	    if(!is){
		   	array_lishi.add(lishi);
		    app.setLv_lishi(array_lishi);
	    }
	    
	    try {
	    	//获取景点所属区域
	    	String path = dest_contents.getPath();
	    	// path is a JSON array of entries with destid, type and name fields; the entry that
	    	// matches the parent id and has type area supplies the name shown in the address row.
	    	if (path != null){
	    		JSONArray array_path = new JSONArray(path);
				for (int i = 0; i < array_path.length();i++){
					JSONObject obj = (JSONObject) array_path.opt(i);
					if(obj.getString("destid").equals(dest_contents.getParentid()) & obj.getString("type").equals("area")){
						in_scenic = true;
						parentActivity.setIn_scenic(true);
						str_address = obj.getString("name");
					}
				}
	    	}	    	
	    	
	    	//获取全景
	    	JSONArray panoramas = new JSONArray(dest_contents.getPanoramas());
	    	// Only index 0 is read, so a dest with several panoramas exposes just its first; an
	    	// empty array leaves panoramaid and panorama_title empty.
	    	for (int i = 0; i < panoramas.length(); i++) {
	    		 JSONObject panorama = (JSONObject) panoramas.opt(i);
	    		 if(i == 0){
	    			 panoramaid = panorama.getString("panoramaid");
	    			 panorama_title = panorama.getString("title");
	    		 }
	    	}
		    
		    //景点等级列表
		    String json_levels = scenic_contents.getLevels();	
			if(json_levels != null){
				JSONArray levels = new JSONArray(json_levels);
				// Example: a levels array ["A","B"] gives levels_count "2" and str_levels "A,B";
				// the last element gets no trailing comma.
				levels_count = levels.length() + "";
				for (int i = 0; i < levels.length(); i++) {
					 if(i == levels.length()-1){
						 str_levels += levels.get(i).toString();
					 }else{
						 str_levels += levels.get(i).toString()+",";
					 }
				 }
			 }
			String json_alias = scenic_contents.getAlias();	
			// Joined the same way as the levels, so ["X","Y"] becomes "X,Y".
			if(json_alias != null){
				JSONArray alias = new JSONArray(json_alias);
				for (int i = 0; i < alias.length(); i++) {
					 if(i == alias.length()-1){
						 str_alias += alias.get(i).toString();
					 }else{
						 str_alias += alias.get(i).toString()+",";
					 }
				 }
			}
		      
			//底部媒体栏
			JSONArray array_panoramas = new JSONArray(dest_contents.getPanoramas());
	    	// The panorama array is parsed again here; its first element becomes the strip's lead
	    	// item, and its id must be a numeric string because it is read with Long.valueOf.
	    	for (int i = 0; i < array_panoramas.length(); i++){
	    		 JSONObject panoramaObj = (JSONObject) array_panoramas.opt(i);
	    		 if(i == 0){
	    			 MusicInfo music = new MusicInfo(Long.valueOf(panoramaObj.getString("panoramaid")),"map", "720°全景","",
	    					   panoramaObj.getString("cover"),"");
	    			 musicList.add(music);
	    		 }
            } 
	    	// Audio items carry the file path, duration and id 0; the title later identifies the
	    	// playing track through app.getMusic_name.
	    	List<Audios> audio = DensityUtils.set_audios(scenic_contents.getAudios());
	    	for (int i = 0; i < audio.size(); i++){
	   		 	MusicInfo music = new MusicInfo(0,"audio", audio.get(i).getTitle() ,audio.get(i).getPath(),
	   				   "",audio.get(i).getDuration());
	   		 	musicList.add(music);
	    	}
	    	// Video items share the MusicInfo shape with type videos; the path is opened in an
	    	// external player on tap.
	    	List<Videos> videos = DensityUtils.set_videos(scenic_contents.getVideos());
	    	for (int i = 0; i < videos.size(); i++) {
	   		 	MusicInfo music = new MusicInfo(0, "videos", videos.get(i).getTitle() ,videos.get(i).getPath(),
	   				   "",videos.get(i).getDuration());
	   		 	musicList.add(music);
	    	}
           
           //获取上级信息
           JSONArray scenicareas = new JSONArray(dest_contents.getScenicareas());
    	   // Every element is appended with no separator, so the code below only checks whether
    	   // the result is empty.
    	   for (int i = 0; i < scenicareas.length(); i++){
    		 	str_scenicareas += scenicareas.get(i).toString();
            } 
           
		   //取相册信息
           JSONArray array_photogroups = new JSONArray(scenic_contents.getPhotogroups());
           // Album counters: belong is the group index, starting at -1 so the first group becomes
           // 0; detail_posit indexes list_head_detail and all_posit indexes list_head_all.
           int belong = -1;
           int detail_posit = 0;
           int all_posit = 0;
           // Each group adds one header entry before its first photo, to list_head_all and
           // list_head_group, and one entry per photo, to list_head_all and list_head_detail.
           // Example with groups of 3 and 2 photos: the group 0 header gets all_posit 0 and
           // detail_posit 0, and its photos get all_posit 1 to 3 and detail_posit 0 to 2. The
           // group 1 header gets all_posit 4 and detail_posit 3, and its photos get all_posit 5
           // and 6. A group with no photos adds nothing.
           for (int i = 0; i < array_photogroups.length();i++){
				JSONObject obj = (JSONObject) array_photogroups.opt(i);				
				JSONArray array_photos = new JSONArray(obj.getString("photos"));
				for (int j = 0; j < array_photos.length();j++){
					JSONObject photo = (JSONObject) array_photos.opt(j);	
					if (j == 0) {
						belong++;
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("name", obj.getString("name"));
						map.put("top_name", obj.getString("name"));
						map.put("count", array_photos.length());
						map.put("now_count", "");
						map.put("title", photo.getString("title"));
						map.put("description", photo.getString("description"));

						map.put("belong", belong);
						map.put("detail_posit", detail_posit);
						map.put("all_posit", all_posit);
						all_posit ++;

						// The first group's header shows the scenic cover rather than its own
						// first photo.
						if (i == 0) {
							map.put("pic", scenic_contents.getCover());
						} else {
							map.put("pic", photo.getString("pic"));
						}
						list_head_all.add(map);
						list_head_group.add(map);
					}
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", "");
					map.put("top_name", obj.getString("name"));
					map.put("count", array_photos.length());
					// now_count is the 1-based photo number inside its group, e.g. "2" for the
					// second photo, stored next to the group's total in count.
					map.put("now_count", (j+1)+"");
					map.put("title",photo.getString("title"));
					map.put("description",photo.getString("description"));
					map.put("pic", photo.getString("pic"));

					map.put("belong", belong);
					map.put("detail_posit", detail_posit);
					map.put("all_posit", all_posit);
					all_posit ++;
					detail_posit++;
					list_head_all.add(map);
					list_head_detail.add(map);		
            	}	
          }	
        } catch (JSONException e) {
            e.printStackTrace();
        }
		
       	// scenic_contents is assigned before the try, so this branch depends on
       	// JSONContents.ScenicMainContents returning null, not on whether parsing inside the try
       	// succeeded.
       	if(scenic_contents != null){
       		initView();
       		rel_main.setVisibility(View.VISIBLE);
    		rel_faile.setVisibility(View.GONE);
    		lin_main_bar.setVisibility(View.VISIBLE);
    	}else{
    		rel_main.setVisibility(View.GONE);
    		rel_faile.setVisibility(View.VISIBLE);
    	}		
       	
    	//底部音频播放
	    if(musicList.size() > 0){
	    	// initMedia finds its strip through getView, so it can only run while the fragment's
	    	// view exists.
	    	initMedia();
	    }else{
	    	lin_media.setVisibility(View.GONE);
	    }
	    
        //获取上级
        if(str_scenicareas == ""){
        	// The parent row stays visible whenever str_scenicareas has any content.
        	rel_shangji.setVisibility(View.GONE);
        }
       
        //图片数量
        if(Integer.valueOf(scenic_contents.getPhoto_count()) == 0){
        	// photo_count must be a numeric string; a value such as "12" shows the label "12张" and
        	// makes the cover open the album.
        	tv_cover_count.setVisibility(View.GONE);
        }else{
        	tv_cover_count.setText(scenic_contents.getPhoto_count()+"张");
        	img_cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_detail = new Intent(getActivity(), ImagePagerActivity.class);				
					intent_detail.putExtra("image_urls", list_head_detail);
					intent_detail.putExtra("list_head_group", list_head_group);
					// The pager starts at the detail_posit of the first album header, which
					// getJson sets to 0; all three album lists go along with it.
					intent_detail.putExtra("image_index", Integer.valueOf(list_head_all.get(0).get("detail_posit").toString()));
					startActivity(intent_detail);
				}
			});
        }
	}
	
	//设置评论信息
	private void setComtent(){		
		// Builds a new adapter over list_comments on each message 6; refresh_comments fills the
		// list in place before that message is sent.
		CommentAdapter = new ListViewMoreCommentAdapter(getActivity(), list_comments);
		lv_comment.setAdapter(CommentAdapter);
	}

	// Sizes, fills and wires the media strip. Tapping an audio item toggles or starts playback
	// through natureBinder, and a video item pauses audio and hands the URL to an external viewer.
	// Any other type, which is the panorama item, opens AllMapActivity.
	public void initMedia(){
		hListViewAudio  = (HorizontalListView) getView().findViewById(R.id.horizon_listview_audio);
		if(musicList.size() > 0){
			// Fewer than five items shrink the strip to 90 dp per item, so 3 items give a width of
			// dp2px of 270; five or more keep the width from the layout.
			if(musicList.size() < 5){
				android.widget.LinearLayout.LayoutParams linearlayout = (android.widget.LinearLayout.LayoutParams) hListViewAudio.getLayoutParams();
				 linearlayout.width = DensityUtils.dp2px(getActivity().getApplicationContext(), musicList.size()*90);
				 hListViewAudio.setLayoutParams(linearlayout);
			}
		}else{
			hListViewAudio.setVisibility(View.GONE);
		}
		hListViewAudioAdapter = new MusicAdapter(getActivity(), musicList);
		hListViewAudio.setAdapter(hListViewAudioAdapter);
		
	    hListViewAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     	@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		     		String type = musicList.get(position).getType();	
		     		if(type.equals("audio")){
		     			// Tapping the item that is already the current track toggles between pause
		     			// and resume; tapping a different one starts it and records its title as
		     			// the current track.
		     			if (musicList.get(position).getTitle().equals(app.getMusic_name())) {
							if (natureBinder.isPlaying()) {
								natureBinder.pausePlay();
								app.setIsPlayMusic(false);
							} else {
								natureBinder.toStart();
								app.setIsPlayMusic(true);
							}
						} else {
							// 启动loading
							DialogFactory.showRequestDialog(getActivity());
							// The loading dialog shown just before is hidden by ProgressReceiver
							// once the service reports a secondary progress above 10.
							natureBinder.startPlay(0,
									musicList.get(position));
							app.setIsPlayMusic(true);
							app.setMusic_name(musicList.get(position)
									.getTitle());
						}
		     			// Redrawn so items can reflect the new playing state held in the
		     			// application object.
		     			hListViewAudioAdapter.notifyDataSetChanged();	
		     		}else if(type.equals("videos")){
		     			if (natureBinder.isPlaying()) {
							natureBinder.pausePlay();
						}
		     			app.setIsPlayMusic(false);
		     			hListViewAudioAdapter.notifyDataSetChanged();
		     			// The path is handed to whatever activity handles video/mp4;
		     			// FLAG_ACTIVITY_NEW_TASK lets it start in its own task.
		     			Uri uri = Uri.parse(musicList.get(position).getPath());  
		                Intent intent = new Intent(Intent.ACTION_VIEW);  
		                Log.v("URI:::::::::", uri.toString());  
		                intent.setDataAndType(uri, "video/mp4");  
		                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 	                    	               
		                startActivity(intent); 	
		     		}else{
		     			// Anything that is neither audio nor videos is treated as the panorama
		     			// item; the dest's map JSON is passed along with the panorama id and
		     			// title.
		     			Bundle setBundle = new Bundle();
		     			setBundle.putString("panoramaid", panoramaid);
		     			setBundle.putString("title", panorama_title);
		     			setBundle.putString("map", dest_contents.getMap());
		     			Intent intent;
		     			intent = new Intent(getActivity(),AllMapActivity.class);
		     		    intent.putExtras(setBundle);
			            startActivity(intent);	
		     		}	
		     	}
		 });
	}
	
	// Fills each section of the page from dest_contents, scenic_contents and the strings built in
	// getJson, and wires the click handlers. Rows whose source is empty or the literal text "null"
	// are hidden. It runs only from getJson, after scenic_contents is set.
	private void initView(){
		YWDImage.Create(getActivity(), scenic_contents.getCover(), 500, 0,1, 50, false).into(img_cover);
		
		//景点级别
		if(str_levels != ""){
		   // Tapping the levels row opens LevelsActivity with the count and the joined string.
		   tv_levels.setText(str_levels);
		   lin_levels.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), LevelsActivity.class);
					Bundle setBundle = new Bundle();
					setBundle.putString("count", levels_count);
					setBundle.putString("levels", str_levels);
					intent.putExtras(setBundle);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
				}
			});
		  }else{
			 lin_levels.setVisibility(View.GONE);
		  } 
		
		//简介
		 if(!dest_contents.getSummary().equals("") & !dest_contents.getSummary().equals("null")){
		     // The summary row is shown only when the summary is neither empty nor the text
		     // "null"; a tap opens SummaryActivity with the summary, description and cover.
		     tv_summary.setText(dest_contents.getSummary());
		     lin_summary.setOnClickListener(new View.OnClickListener() {		     	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),SummaryActivity.class);
					Bundle setBundle = new Bundle();
					setBundle.putString("summary", dest_contents.getSummary());
					setBundle.putString("dest_id", dest_id);
					setBundle.putString("dest_name", dest_name);
					setBundle.putString("desc", scenic_contents.getDesc());
					setBundle.putString("cover", scenic_contents.getCover());
					intent.putExtras(setBundle);
					startActivity(intent);
					Log.e("TAG", "onClick: Summary===ssssss");
				}
			}); 
		 }else{
			 lin_summary.setVisibility(View.GONE);
		 }
		 
		//距离
		 try {
				// baidu_lnglat is a JSON array in longitude, latitude order, which is why index 1
				// becomes the latitude of the start point.
				JSONArray lat_lng = new JSONArray(dest_contents.getBaidu_lnglat());
				app.getLon();
				if(lat_lng.length() > 0){
					double lon1 = lat_lng.getDouble(0);
					double lat = lat_lng.getDouble(1);
					LatLng start = new LatLng(lat, lon1);
					LatLng end = new LatLng(app.getLat(), app.getLon());
	 				double distance = DensityUtils.getDistanceM(start, end);
	 				DecimalFormat df = new DecimalFormat("#.00");
	 				// Example: 2345.6 m is above 1000 and shows "2.35 km", and 850 m shows "850.00
	 				// m"; exactly 1000 m stays in metres as "1000.00 m". The "#.00" pattern prints
	 				// two decimals.
	 				if(distance > 1000){
	 					double km1 = distance / 1000;
	 					tv_distance.setText(df.format(km1)+" km");
	 				}else{
	 					tv_distance.setText(df.format(distance)+" m");
	 				}
				}else{
					// An empty coordinate array shows "未知" instead of a distance; an array that
					// cannot be parsed is only logged and leaves the view as it was.
					tv_distance.setText("未知");
				}				
			} catch (JSONException e) {
				Log.e("JSON_TAG", "initView: "+e.getMessage());
				e.printStackTrace();
			}
		
		 //快速定位
		 if(in_scenic){
			 // Inside an area, the address row shows the area name and the map button starts a
			 // chain. dest_map fetches the parent, get_childs_list then fetches its children, and
			 // the child list reply opens a map screen.
			 tv_address_in.setText(str_address);
			 rel_address_in.setVisibility(View.VISIBLE);
			 btn_map.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogFactory.showRequestDialog(getActivity());
						YWDAPI.Get("/v2/dest").setTag("dest_map").addParam("destid", dest_contents.getParentid()).setBelong("bwg")
						.addParam("lang", language).addParam("field", "line,topic,photo,map,guide_count,notice_count,around_topic,readlike,comment").setCallback(YWDFragmentScenic.this).execute();																
					}
				});
		 }else{
			 // Outside an area the plain address row is used; tapping it opens RoutePlanDemo with
			 // lat and lon taken from indices 1 and 0, and does nothing when the coordinate array
			 // is empty.
			 if(!dest_contents.getAddress().equals("") & !dest_contents.getAddress().equals("null")){
				 rel_address_out.setVisibility(View.VISIBLE);
				 tv_address_out.setText(dest_contents.getAddress());
				 rel_address_out.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Intent intent;
					  	intent = new Intent(getActivity(),RoutePlanDemo.class);
					  	Bundle setBundle = new Bundle();
					  	try {
					  		JSONArray baidu_lnglat = new JSONArray(dest_contents.getBaidu_lnglat());
					  		if(baidu_lnglat.length() > 0){
					  			setBundle.putString("lat", baidu_lnglat.get(1).toString());
							  	setBundle.putString("lon", baidu_lnglat.get(0).toString());
							  	setBundle.putString("name", dest_name);
							  	setBundle.putString("address", dest_contents.getAddress());
							  	intent.putExtras(setBundle);
								startActivity(intent);
					  		}					  		
						} catch (JSONException e) {
							e.printStackTrace();
						}					  							  	
					} 
				});  
		 }
	   }
		
		//门票信息
		 if(!scenic_contents.getTicketinfo().equals("") & !scenic_contents.getTicketinfo().equals("null")){
			    // The ticket row follows the same empty-or-"null" rule as the summary.
			    tv_ticket.setText(scenic_contents.getTicketinfo());
		 }else{
			 rel_ticket.setVisibility(View.GONE);
		 }
			
		//其它
		 if(str_alias != ""){
		 	// Example: aliases "X,Y" and opening times "8-17" produce "又名: X,Y | 开放时间: 8-17"; with
		 	// times only, the text starts with " 开放时间: ".
		 	str_other = "又名: "+ str_alias ;
		 	tv_ticket.setText(scenic_contents.getTicketinfo());
		 }
		 if(!scenic_contents.getTimes().equals("") & !scenic_contents.getTimes().equals("null")){
		 	if(str_other == ""){
		 		str_other = " 开放时间: "+ scenic_contents.getTimes();
		 	}else{
		 		str_other += " | 开放时间: " + scenic_contents.getTimes();
		 	}
		 }
		 if(str_other != ""){
			tv_other.setText(str_other); 
		 }else{
			 rel_other.setVisibility(View.GONE);
		 }
		
				
	   //文字描述
	   if(!scenic_contents.getDesc().equals("") & !scenic_contents.getDesc().equals("null")){
	     	// The description replaces the <!--{HTML}--> marker in an HTML template held by the
	     	// application object, and the page is loaded with no base URL.
	     	String html_tpl = app.getHtml_tpl();	
		    String desc = scenic_contents.getDesc();	
		    settings = wv_desc.getSettings(); 
			settings.setJavaScriptEnabled(true);  
			wv_desc_webview = new MyWebView(getActivity(),bar_loading,ScrollView,dest_id,"scenic");
	        wv_desc.setWebViewClient(wv_desc_webview);  
	        settings.setUseWideViewPort(true);  
	        // Cached copies are used when present, otherwise the network.
	        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
	        settings.setJavaScriptCanOpenWindowsAutomatically(true);	
	 		settings.setLoadsImagesAutomatically(true); 
	        String html_tpl1 = html_tpl.replace("<!--{HTML}-->", desc);
	        wv_desc.loadDataWithBaseURL(null,html_tpl1, "text/html", "utf-8", null); 
	        // The page reports its own height by logging a message that starts with
	        // "android:height:". For example, "android:height:640" sets height to "640", and
	        // message 8 then sizes the WebView from that value.
	        wv_desc.setWebChromeClient(new WebChromeClient(){
	            @Override
	            public void onConsoleMessage(String message, int lineNumber, String sourceID) {                   
	                if(message.startsWith("android:height:")){
	                    height= message.replaceAll("android:height:", "");
	                    Log.i("sssssss","android:height" + height);
                        handler.sendMessage(handler.obtainMessage(8));                  
	                }
	            }
	        });  	
	         // Exposes a YWDJSBridge object to the page's script under the name YWDJSBridge.
	         wv_desc.addJavascriptInterface(new YWDJSBridge(getActivity(), wv_desc, bar_loading), "YWDJSBridge"); 
	   }else{
		   no_desc.setVisibility(View.VISIBLE);
	   } 	   
	   //阅读喜欢信息数量
	   like_count = Integer.valueOf(dest_contents.getLike_count());
	   // The like count above is parsed with Integer.valueOf, so it must be a numeric string; the
	   // read count is appended after the localized label.
	   read_count.setText(getResources().getString(R.string.read)+dest_contents.getRead_count());
	   liked = dest_contents.getLiked();
	   read_like_count.setText(like_count+"");
	   // Any liked value other than "false" shows the filled icon.
	   if(liked.equals("false")){
		   btn_liked.setImageResource(R.drawable.comment_like);
	   }else{
		   btn_liked.setImageResource(R.drawable.comment_liked);
	   }
	   btn_liked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count, icon and state change at once, before the POST completes, and no
				// branch in OnSuccess handles the like or unlike reply. Both requests identify the
				// user by device id.
				if(liked.equals("true")){
					like_count--;
				    read_like_count.setText(like_count+"");
				    liked = "false";
				    btn_liked.setImageResource(R.drawable.comment_like);
				    YWDAPI.Post("/dest/unlike").setBelong("bwg").setTag("dest_unlike")
					.addParam("destid", dest_id).addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
					.setCallback(YWDFragmentScenic.this).execute();
				}else{
					like_count++;
				    read_like_count.setText(like_count+"");
				    liked = "true";
				    btn_liked.setImageResource(R.drawable.comment_liked);
				    YWDAPI.Post("/dest/like").setBelong("bwg").setTag("dest_like")
					.addParam("destid", dest_id).addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
					.setCallback(YWDFragmentScenic.this).execute();
				}
			}
		});
	   //评论信息处理
	   add_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is judged by token length. More than 4 characters opens
				// AddCommentActivity; otherwise a dialog offers NewLoginActivity. Once a comment
				// has been added, onResume refetches comments when the application's add-comment
				// flag is set.
				if(YWDApplication.getAccess_token().length() > 4){
					Bundle setBundle = new Bundle();
					setBundle.putString("destid", dest_id);
					setBundle.putString("type", "dest");
					Intent intent = new Intent(getActivity(),AddCommentActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);					
				}else{
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()); 
					  alert.setTitle( "提醒");
					  alert.setMessage("请先登录,登录后才可操作"); 
					  alert.setPositiveButton( "好", new  DialogInterface.OnClickListener() { 
					   public void onClick(DialogInterface dialog, int whichButton) {		
						   Intent intent = new Intent(getActivity(),NewLoginActivity.class);
  		    			   startActivity(intent);
					   }
					  }).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
					   public void onClick(DialogInterface dialog, int whichButton) { 
					   }
					  }).create();
					  alert.show();
				}				
			}
		});
	   
	   //其它信息
	   rel_other.setOnClickListener(new View.OnClickListener() {
			// Opens OtherInformationActivity with the alias, levels, opening times, phone and web
			// address.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),OtherInformationActivity.class);
				Bundle setBundle = new Bundle();
				setBundle.putString("title", dest_name);
				setBundle.putString("alias", str_alias);
				setBundle.putString("levels", str_levels);
				setBundle.putString("open_time", scenic_contents.getTimes());
				setBundle.putString("phone",  scenic_contents.getPhone());
				setBundle.putString("webaddress", scenic_contents.getWeb());
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	   
	   //信息详情
	   if(!str_alias.equals("")){
		   // The detail rows below test only for empty strings, while the rows above also treat
		   // "null" as empty.
		   tv_alias.setText(str_alias);
	   }else{
		   rel_alias.setVisibility(View.GONE);
	   }
	   if(!str_levels.equals("")){
		   tv_level.setText(str_levels);
	   }else{
		   rel_level.setVisibility(View.GONE);
	   }
	   if(!scenic_contents.getTimes().equals("")){
		   tv_open_time.setText(scenic_contents.getTimes());
	   }else{
		   rel_open_time.setVisibility(View.GONE);
	   }
	   if(!scenic_contents.getPhone().equals("")){
		   tv_phone.setText(scenic_contents.getPhone());
	   }else{
		   rel_phone.setVisibility(View.GONE);
	   }
	   if(!scenic_contents.getWeb().equals("")){
		   tv_webaddress.setText(scenic_contents.getWeb());
	   }else{
		   rel_webaddress.setVisibility(View.GONE);
	   }
	   
	   //电话拨打
	    final String[] phone_number = scenic_contents.getPhone().split(",");
		// phone_number comes from splitting the phone field on commas, so "123,456" gives two
		// choices with the first preselected; select_phone is a one-element array so the inner
		// listeners can change it.
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   final String[] select_phone = {phone_number[0]};
			   Dialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("求助")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            }
		        })
		        .setNegativeButton("拨打", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
			           	// ACTION_CALL places the call directly instead of opening the dialer,
			           	// which requires the call-phone permission.
			           	Intent intent = new Intent( Intent.ACTION_CALL , Uri
			                        .parse("tel:" + select_phone[0]));
			            startActivity(intent);
		            }
		        }).setSingleChoiceItems(scenic_contents.getPhone().split(","), 0,new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	select_phone[0] = phone_number[which];
		            	
		            }
		        }).create();
			   dialog.show();
			}
		});  
	}
	
	// Looks up views in two places: the page's own view through getView, and the top bar through
	// getActivity, since the bar lives in the host layout. It also attaches the scroll fade, the
	// back and share handlers, the retry handler and the language flags, and ends by calling
	// initLanguage.
	private void findViewById(){
		ScrollView = (MyScrollView) getView().findViewById(R.id.ScrollView);
		// The host keeps a reference to this scroll view.
		parentActivity.setScenic_scroll_view(ScrollView);
		ScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// Each scroll position is stored in the application object before the fade is
				// worked out.
				app.setScenicScrollY(scrollY);
				//主菜单背景
				float alpha = scrollY / cover_height;
				// Alpha is scrollY / cover_height. If cover_height is 410, scrollY 205 gives 0.5,
				// so the bar, title, line and btn_back are half visible and btn_back1 is half
				// faded. Above alpha 0.8 (328 px here) the share icon switches to its gray image.
				// From 410 on everything is fully opaque and btn_back1 is hidden.
				if (scrollY <cover_height) {						
					   if(alpha > 0.8){
						   btn_share.setImageResource(R.drawable.btn_exit_gray);
					   }else{
						   btn_share.setImageResource(R.drawable.btn_exit);
					   }
     				   // Negative offsets get a transparent bar, with only btn_back1 showing.
     				   if(scrollY < 0){
     					  lin_bar_alpha.setAlpha(0);
                          tv_bar_title.setAlpha(0);
                          tv_bottom_line.setAlpha(0);
                          btn_back.setAlpha(0);
                          btn_back1.setAlpha(1);
     				    }else{
	                       lin_bar_alpha.setAlpha(alpha);
	                       tv_bar_title.setAlpha(alpha);
	                       tv_bottom_line.setAlpha(alpha);
	                       btn_back.setAlpha(alpha);
	                       btn_back1.setAlpha(1 - alpha);     					
     				    }	                           
				  } else {
					    lin_bar_alpha.setAlpha(1);
						tv_bar_title.setAlpha(1);
						tv_bottom_line.setAlpha(1);
						btn_back.setAlpha(1);
						btn_back1.setAlpha(0);	
						btn_back.setImageResource(R.drawable.btn_back_gray);
						btn_share.setImageResource(R.drawable.btn_exit_gray);
				  }
				}
			});
	
		//景点基本信息
		tv_alias = (TextView) getView().findViewById(R.id.tv_alias);
		tv_level = (TextView) getView().findViewById(R.id.tv_level);
		tv_open_time = (TextView) getView().findViewById(R.id.tv_open_time);
		tv_phone = (TextView) getView().findViewById(R.id.tv_phone);
		tv_webaddress = (TextView) getView().findViewById(R.id.tv_webaddress);
		btn_call = (Button) getView().findViewById(R.id.btn_call);
		rel_alias = (RelativeLayout) getView().findViewById(R.id.rel_alias);
		rel_level = (RelativeLayout) getView().findViewById(R.id.rel_level);
		rel_open_time = (RelativeLayout) getView().findViewById(R.id.rel_open_time);
		rel_webaddress = (RelativeLayout) getView().findViewById(R.id.rel_webaddress);
		rel_phone = (RelativeLayout) getView().findViewById(R.id.rel_phone);
		bar_loading = (ProgressBar) getView().findViewById(R.id.bar_loading);
		
		//底部菜单栏
		tv_bottom_line = (TextView) getActivity().findViewById(R.id.tv_scenic_bottom_line);
		tv_bar_title = (TextView) getActivity().findViewById(R.id.tv_scenic_bar_title);
		lin_main_bar = (LinearLayout) getActivity().findViewById(R.id.lin_scenic_bar);
		lin_bar_alpha = (LinearLayout) getActivity().findViewById(R.id.lin_scenic_bar_alpha);
		btn_back = (ImageButton) getActivity().findViewById(R.id.btn_scenic_back);
		btn_back1 = (ImageButton) getActivity().findViewById(R.id.btn_scenic_back1);
		// The initial state matches scroll position 0: btn_back hidden and btn_back1 visible.
		btn_back.setAlpha(0);
		btn_back1.setAlpha(1);
		btn_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				getActivity().finish();					
			}
		});
		btn_back1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				getActivity().finish();					
			}
		});
		 btn_share = (ImageButton) getActivity().findViewById(R.id.btn_scenic_share);
		 
		 //景点头部信息
		 no_desc = (TextView) getView().findViewById(R.id.no_desc);
		 tv_cover_count = (TextView) getView().findViewById(R.id.tv_cover_count);
		 btn_map = (Button) getView().findViewById(R.id.btn_map);
		 img_cover = (ImageView) getView().findViewById(R.id.img_cover);
		 lv_comment = (ListHeightAdater) getView().findViewById(R.id.lv_comment);
		 add_comment = (TextView) getView().findViewById(R.id.add_comment);
		 read_count =  (TextView) getView().findViewById(R.id.read_count);
		 tv_title = (TextView) getView().findViewById(R.id.tv_title);
		 read_like_count =  (TextView) getView().findViewById(R.id.read_like_count);
		 btn_liked = (ImageButton) getView().findViewById(R.id.btn_liked);
		 tv_levels = (TextView) getView().findViewById(R.id.tv_levels);
		 tv_address_in=  (TextView) getView().findViewById(R.id.tv_address_in);
		 tv_address_out =  (TextView) getView().findViewById(R.id.tv_address_out);
		 tv_distance = (TextView) getView().findViewById(R.id.tv_distance);
		 lin_summary = (LinearLayout) getView().findViewById(R.id.lin_summary);
		 tv_summary = (TextView) getView().findViewById(R.id.tv_summary);
		 tv_other = (TextView) getView().findViewById(R.id.tv_other);
		 tv_ticket = (TextView) getView().findViewById(R.id.tv_ticket);
		 wv_desc = (WebView) getView().findViewById(R.id.wv_desc);
		 btn_share_qzone = (ImageButton) getView().findViewById(R.id.btn_share_qzone);
		 // Each platform button shares the same text, title, cover image and target URL to one
		 // fixed platform; umShareListener shows the outcome as a toast.
		 btn_share_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
				.withText(share_contents).withMedia(image).withTitle(dest_name).withTargetUrl(share_TargetUrl).share();
			}
		}); 
		 btn_share_qq = (ImageButton) getView().findViewById(R.id.btn_share_qq);
		 btn_share_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
				.withText(share_contents).withMedia(image).withTitle(dest_name).withTargetUrl(share_TargetUrl).share();
			}
		}); 
		 btn_share_weixinquan = (ImageButton) getView().findViewById(R.id.btn_share_weixinquan);
		 btn_share_weixinquan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
				.withText(share_contents).withMedia(image).withTitle(dest_name).withTargetUrl(share_TargetUrl).share();
			}
		}); 
		 btn_share_weixin = (ImageButton) getView().findViewById(R.id.btn_share_weixin);
		 btn_share_weixin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
					.withText(share_contents).withMedia(image).withTitle(dest_name).withTargetUrl(share_TargetUrl).share();
				}
			}); 
		 btn_share_sina = (ImageButton) getView().findViewById(R.id.btn_share_sina);
		 btn_share_sina.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
					.withText(share_contents).withTitle(dest_name).withMedia(image).withTargetUrl(share_TargetUrl).share();					
				}
			}); 
         // The top-bar share button opens the share board with five platforms, all given the same
         // ShareContent.
         btn_share.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ShareContent shareContent = new ShareContent();
				shareContent.mTitle = dest_name;
				shareContent.mTargetUrl = share_TargetUrl;  
	            shareContent.mMedia   = image;
	            shareContent.mText =  share_contents;
				new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
				.setContentList(shareContent,shareContent,shareContent,shareContent,shareContent).withMedia(image).setListenerList(umShareListener, umShareListener).open();						
			}
		}); 
        lin_levels = (LinearLayout) getView().findViewById(R.id.lin_levels);
        lin_desc = (RelativeLayout) getView().findViewById(R.id.lin_desc);
		lin_media = (LinearLayout) getView().findViewById(R.id.lin_media);
		rel_address_in = (RelativeLayout) getView().findViewById(R.id.rel_address_in);
		rel_address_out = (RelativeLayout) getView().findViewById(R.id.rel_address_out);
		rel_ticket = (RelativeLayout) getView().findViewById(R.id.rel_ticket);
		rel_other = (RelativeLayout) getView().findViewById(R.id.rel_other);
		rel_shangji = (RelativeLayout) getView().findViewById(R.id.rel_shangji);
		rel_main = (RelativeLayout) getView().findViewById(R.id.rel_main);
		rel_end = (RelativeLayout) getView().findViewById(R.id.rel_end);
		rel_faile = (LinearLayout) getView().findViewById(R.id.rel_faile);
		// Retry from the failure view: it hides itself, shows the loading dialog and requests the
		// dest. A reply tagged dest goes to OnSuccess; a failure goes to onFailure, which shows
		// this view again.
		rel_faile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rel_faile.setVisibility(View.GONE);
				DialogFactory.showRequestDialog(getActivity());
				YWDAPI.Get("/v2/dest").setTag("dest").setBelong("bwg").addParam("destid", dest_id)
				.addParam("field", "line,topic,photo,map,guide_count,notice_count,around_topic,readlike,comment")
				.addParam("deviceid",phoneInfo.getPhoneInfoDeviceId()).addParam("lang", language)
				.setCallback(YWDFragmentScenic.this).execute();
			}
		});
		
		//语言切换
		rl_china = (RelativeLayout) getView().findViewById(R.id.id_flag_china);
		line_china = (ImageView) getView().findViewById(R.id.id_flag_china_line_selected);
		rl_english = (RelativeLayout) getView().findViewById(R.id.id_flag_english);
		line_english = (ImageView) getView().findViewById(R.id.id_flag_english_line_selected);
		rl_japan = (RelativeLayout) getView().findViewById(R.id.id_flag_japan);
		line_japan = (ImageView) getView().findViewById(R.id.id_flag_japan_line_selected);
		rl_korea = (RelativeLayout) getView().findViewById(R.id.id_flag_korea);
		line_korea = (ImageView) getView().findViewById(R.id.id_flag_korea_line_selected);
		
		// One listener class handles all four flags, told apart by view id.
		rl_china.setOnClickListener(new languageClick());
		rl_english.setOnClickListener(new languageClick());
		rl_japan.setOnClickListener(new languageClick());
		rl_korea.setOnClickListener(new languageClick());
		initLanguage();
	}
	
	//初始化语言
	private void initLanguage(){
		// A saved language takes precedence over the first-run language; each branch shows the
		// underline of the chosen flag and sets language.
		if (util.getLanguage().equals("")) {
			if(util.getFirstLanguage().equals("ch")){
				language = "ch";
				line_china.setVisibility(View.VISIBLE);
			}else if(util.getFirstLanguage().equals("en")){
				line_english.setVisibility(View.VISIBLE);
				language = "en";
			}else  if(util.getFirstLanguage().equals("jp")){
				line_japan.setVisibility(View.VISIBLE);
				language = "jp";
			}else  if(util.getFirstLanguage().equals("kr")){
				line_korea.setVisibility(View.VISIBLE);
				language = "kr";
			}else{
				line_english.setVisibility(View.VISIBLE);
				// Unlike the other branches, this one also applies and saves English, which
				// restarts the screen through changeAppLanguage.
				changeAppLanguage(getResources(),"en");
				language = "en";
			}
		}else if (util.getLanguage().equals("ch")) {
			line_china.setVisibility(View.VISIBLE);
			language = "ch";
		}else if (util.getLanguage().equals("en")) {
			line_english.setVisibility(View.VISIBLE);
			language = "en";
		}else  if (util.getLanguage().equals("jp")) {
			line_japan.setVisibility(View.VISIBLE);
			language = "jp";
		}else  if (util.getLanguage().equals("kr")) {
			line_korea.setVisibility(View.VISIBLE);
			language = "kr";
		}else{
			line_english.setVisibility(View.VISIBLE);
			language = "en";
		}
	}
	
	//语言切换
	public void changeAppLanguage(Resources resources, String lanAtr) {
		// Changes the locale in the shared Resources configuration, saves the code, then restarts
		// the screen: SetLanguageLoadingActivity is started and this activity finishes. Codes
		// other than the four known ones fall back to the device default locale.
		Configuration config = resources.getConfiguration();		
		DisplayMetrics dm = resources.getDisplayMetrics();
		if(lanAtr.equals("ch")){		
			config.locale = Locale.SIMPLIFIED_CHINESE;
		}else if(lanAtr.equals("en")){
			config.locale = Locale.ENGLISH;
		}else if(lanAtr.equals("jp")){
			config.locale = Locale.JAPANESE;
		}else if(lanAtr.equals("kr")){
			config.locale = Locale.KOREAN;
		}else{
			config.locale = Locale.getDefault();
		}		
		resources.updateConfiguration(config, dm);
	    util.setLanguage(lanAtr);
	    Intent intent = new Intent(getActivity(), SetLanguageLoadingActivity.class);
	    // The current activity's extras are copied as they are into the new intent.
	    Bundle bundle = getActivity().getIntent().getExtras();
	    intent.putExtras(bundle);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    startActivity(intent);	 
	    getActivity().finish();
	    
	}
	
	//取消所有TAB选择
	private void resetSelected(){
		// Hides all four underlines so that only the newly chosen one is shown afterwards.
		line_china.setVisibility(View.GONE);
		line_japan.setVisibility(View.GONE);
		line_english.setVisibility(View.GONE);
		line_korea.setVisibility(View.GONE);
	}
	
	//fragment跳转回来
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to UMShareAPI, which uses it to complete share and authorization flows
		// started from this fragment.
		UMShareAPI.get( getActivity() ).onActivityResult( requestCode, resultCode, data);
	}
	

	/**
	 * 获取友盟分享之后显示的消息
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// One toast per outcome, with the platform name in front.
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
	
	// Share board listener that shares a fixed text to whichever platform was picked.
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener(){

	    @Override
	    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
	            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
	            .withText("多平台分享")
	            .share();
	    }
	};

	/**
	 * 获取友盟授权之后的回调消息
	 */
	private UMAuthListener umdelAuthListener = new UMAuthListener() {
		// Authorization callbacks that take no action.
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {}
	};
	
	// Token, expiry and nickname from the third-party authorization, kept so the profile callback
	// and login can use them.
	private String access_token = "";
	private String expires_in = "";
	private String nickname = "";
	/*
	 * 第三方微信登录授权后的回调函数
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(getActivity(), "授权成功！", Toast.LENGTH_SHORT).show();
			// Stores the token and expiry, then asks for the platform profile. When the profile
			// map is non-null, the reply posts them with the openid, nickname and avatar to
			// /user/login/openid, tagged weixin_login.
			access_token = data.get("access_token").toString();
			expires_in = data.get("expires_in").toString();
			mShareAPI.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
				@Override
				public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> datas) {
					if (datas != null) {
						String headimgurl = datas.get("headimgurl").toString();
						nickname = datas.get("nickname").toString();
						String unionid = datas.get("unionid").toString();
						String openid = datas.get("openid").toString();
						YWDAPI.Post("/user/login/openid").setTag("weixin_login").setBelong("user")
								.addParam("site", "weixin").addParam("site_access_token", access_token)
								.addParam("expires_in", expires_in).addParam("openid", openid)
								.addParam("screen_name", nickname).addParam("avatar", headimgurl)
								.setCallback(YWDFragmentScenic.this).execute();
					}
				}

				@Override
				public void onError(SHARE_MEDIA platform, int action, Throwable t) {
					Toast.makeText(getActivity(), "授权失败！", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onCancel(SHARE_MEDIA platform, int action) {
					Toast.makeText(getActivity(), "取消授权！", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getActivity(), "授权失败！", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getActivity(), "取消授权！", Toast.LENGTH_SHORT).show();
		}
	};
	
	//发送信息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once the fragment has left its screen there is nothing to draw on.
			if (getActivity() == null) {
				return;
			}
			// Message codes: 1 parse and build, 2 failure view, 4 and 5 liked or unliked, 6
			// comment list, 7 end row, 8 description height. Any other code, such as the 0 sent
			// when the parent dest cannot be parsed, falls to default and does nothing.
			switch (msg.what) {
			    case 1:
			    	getJson();
			    	break;
			    case 2: 
			    	rel_main.setVisibility(View.GONE);
			    	rel_faile.setVisibility(View.VISIBLE);
			    	break;
			    // The same state change as tapping like, applied without sending a request.
			    case 4: 
			    	like_count++;
					read_like_count.setText(like_count+"");
					liked = "true";
					btn_liked.setImageResource(R.drawable.comment_liked);
					break;
			    case 5: 
			    	like_count--;
					read_like_count.setText(like_count+"");
					liked = "false";
					btn_liked.setImageResource(R.drawable.comment_like);
					break;
			    case 6:
			    	setComtent();
			    	break;
			    // Shown when the comment reply could not be parsed.
			    case 7: 
			    	rel_end.setVisibility(View.VISIBLE);
			    	break;
			    case 8:              	
	              	Log.i("ssssss","height:" + height);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv_desc.getLayoutParams();
	    			// height must be a numeric dp string; it goes through dp2px before becoming
	    			// the layout height.
	    			params.height = DensityUtils.dp2px(getActivity(), Integer.valueOf(height)); 
	                wv_desc.setLayoutParams(params);
	              	break;
	            default:
			    	break;
			 }
		}
	};

	/**
	 * 解析子景点和POI列表
	 */
	private boolean get_dest_childs(String results) {
		// Parses the children reply into list_dest_childs and tries two shapes. The first uses a
		// childs array. If a key is missing or a value cannot be parsed, a JSONException switches
		// to the second, which uses a dests array with extra fields. The list is replaced at the
		// start, and entries completed before an exception stay in it. The method returns true in
		// every case.
		try {
			list_dest_childs= new ArrayList<HashMap<String, Object>>();
			JSONObject jo = new JSONObject(results.toString());
			String error = jo.getString("error");
			if (error.equals("false")) {
				String result = jo.getString("childs");
				JSONArray json_array = new JSONArray(result);
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("altitude", obj.getString("altitude"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));
					map.put("baidu_lnglat", obj.getString("baidu_lnglat"));
					map.put("dest_types", obj.getString("dest_types"));
					// An entry with destid -1 gets an empty category.
					if(obj.getString("destid").equals("-1")){
						map.put("category","");
					}else{
						map.put("category", obj.getString("category"));
					}				
					map.put("dest_types", obj.getString("dest_types"));
					map.put("poitype", obj.getString("poitype"));
					// Coordinates go to myLon and myLat from indices 0 and 1; the text "null" or
					// an empty array stores empty strings.
					if (obj.getString("baidu_lnglat").equals("null")) {
						map.put("myLon", "");
						map.put("myLat", "");
					} else {
						JSONArray lnglat = new JSONArray(obj.getString("baidu_lnglat"));
						if (lnglat.length() > 0) {						
							map.put("myLon", lnglat.get(0));
							map.put("myLat", lnglat.get(1));
						}else{
							map.put("myLon", "");
							map.put("myLat", "");
						}
					}
					map.put("is_key_dest", obj.getString("is_key_dest"));
					map.put("panoramas", obj.getString("panoramas"));
					map.put("photogroups", obj.getString("photogroups"));
					map.put("photo_count", obj.getString("photo_count"));
					// When xy is the text "null", the fixed pair -500, -500 is stored instead.
					if (obj.getString("xy").equals("null")) {
						map.put("x", "-500");
						map.put("y", "-500");
					} else {
						JSONArray xy = new JSONArray(obj.getString("xy"));
						map.put("x", xy.get(0));
						map.put("y", xy.get(1));
					}
					list_dest_childs.add(map);
				}
			}
		} catch (JSONException e) {			
			// In the fallback shape, coordinates go to myLon1 and myLat1, xy is kept as raw text,
			// and destid -1 keeps its category but gets an empty scenicarea.
			JSONObject jo = null;
			try {
				jo = new JSONObject(results.toString());

				String error = jo.getString("error");
				if (error.equals("false")) {
					String result = jo.getString("dests");
					JSONArray json_array = new JSONArray(result);
					for (int i = 0; i < json_array.length(); i++) {
						JSONObject obj = (JSONObject) json_array.opt(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("destid", obj.getString("destid"));
						map.put("name", obj.getString("name"));
						map.put("altitude", obj.getString("altitude"));
						map.put("cover", obj.getString("cover"));
						map.put("type", obj.getString("type"));
						if(obj.getString("destid").equals("-1")){
							map.put("category",obj.getString("category"));
							map.put("scenicarea", "");
						}else{
							map.put("category", obj.getString("category"));
							map.put("scenicarea", obj.getString("scenicarea"));
						}
						map.put("dest_types", obj.getString("dest_types"));
						map.put("poitype", obj.getString("poitype"));
						JSONArray lnglat = new JSONArray(obj.getString("baidu_lnglat"));
						if (lnglat.length() > 0) {
							map.put("myLon1", lnglat.get(0));
							map.put("myLat1", lnglat.get(1));
						} else {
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
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return true;
	}
	
	/*
	 * 登录方法
	 */
	private boolean login(String results) {
		// Stores the user from a login reply in both the preferences and the application object;
		// when the server name is empty, the nickname from the third-party profile is used.
		// Returns false when error is true or any field is missing.
		boolean success  = false;
		try {
			JSONObject jo = new JSONObject(results.toString());
			boolean error  = jo.getBoolean("error");
			if(!error){
				String user = jo.getString("user");
				JSONObject jos = new JSONObject(user);	
				if(jos.getString("name").length() == 0){		
					util.setUserName(nickname);
					app.setUserName(nickname);
				}else{
					util.setUserName(jos.getString("name"));
					app.setUserName(jos.getString("name"));
				}
			    util.setAccess_token(jo.getString("access_token"));
			    util.setUserAvatar(jos.getString("avatar"));
			    util.setUserId(jos.getString("userid"));
			    app.setUserId(jos.getString("userid"));
			    app.setUserAvatar(jos.getString("avatar"));
			    app.setAccess_token(jo.getString("access_token"));	
			    success = true;
			}
		} catch (JSONException e) {}
		return success;
	}

	
	@Override
	public void onFailure(String errorCode,  int httpCode,YWDAPI.Request request) {
		// Only a failed dest request switches to the failure view; every failure hides the loading
		// dialog.
		if ("dest".equals(request.getTag())) {
			handler.sendMessage(handler.obtainMessage(2));
		}
		 DialogFactory. hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// The tag string set on each request selects the branch.
		if (request.getTag() ==  "weixin_login") {
			if (login(json.toString())){
				// After a successful login, the access token from the reply becomes the default
				// for later YWDAPI requests.
				String access_token = json.get("access_token").getAsString();
				YWDAPI.SetAccessToken(access_token);
				DialogFactory. hideRequestDialog();
			}			
		}else if(request.getTag() == "dest"){		
			// Handled like the cached content in onActivityCreated: the parsed dest is shared
			// through SetContent and message 1 builds the page.
			dest_contents = JSONContents.DestMainContents(json.toString());
			if(dest_contents != null){				
				SetContent.setDest_content(dest_contents);
				handler.sendMessage(handler.obtainMessage(1));
			}else{
				handler.sendMessage(handler.obtainMessage(2));
			}
			 DialogFactory. hideRequestDialog();
		} else if(request.getTag() == "dest_map"){
			// First step of the map chain: the parent dest is stored, then its children are
			// requested with the tag get_childs_list.
			shangji_dest_contents = JSONContents.DestMainContents(json.toString());
			if (shangji_dest_contents != null) {
			 YWDAPI.Get("/v2/dest/childs").setTag("get_childs_list").setBelong("bwg")
					.addParam("destid",dest_contents.getParentid())
					.setCallback(YWDFragmentScenic.this).execute();
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
		} else if (request.getTag() == "get_childs_list") {
			if (get_dest_childs(json.toString())) {
				Bundle setBundle = new Bundle();
				try {
					// topic_count is put twice, and the second put, with the current dest's count,
					// replaces the parent's value.
					setBundle.putInt("topic_count", Integer.valueOf(shangji_dest_contents.getTopic_count()));
					setBundle.putString("destid", dest_id);
					setBundle.putString("name", dest_name);	
					setBundle.putString("Baidu_range",shangji_dest_contents.getBaidu_range());
					setBundle.putInt("topic_count", Integer.valueOf(dest_contents.getTopic_count()));
					
					// When the parent has a map JSON, its image path and its center and size
					// arrays, whose elements must parse as integers, go to
					// YWDAddressHandMapActivity. Otherwise YWDAddressBaiDuMapActivity opens with
					// the same child list and bundle. A JSONException here skips opening any
					// screen, though the dialog is still hidden.
					if(!shangji_dest_contents.getMap().equals("") & !shangji_dest_contents.getMap().equals("null")){
						JSONObject obj = new JSONObject(shangji_dest_contents.getMap());
						Intent intent = new Intent(getActivity(), YWDAddressHandMapActivity.class);
						JSONArray array_center = new JSONArray(obj.getString("center"));
						int center1 = Integer.valueOf(array_center.get(0).toString());
						int center2 = Integer.valueOf(array_center.get(1).toString());
		
						JSONArray array_size =new JSONArray(obj.getString("size"));
						int size_width = Integer.valueOf(array_size.get(0).toString());
						int size_height= Integer.valueOf(array_size.get(1).toString());
						
						setBundle.putString("mapUrl", obj.getString("path"));
						setBundle.putInt("center1",center1);
						setBundle.putInt("center2",center2);
						setBundle.putInt("size_height", size_height);
						setBundle.putInt("size_width", size_width);
						
						intent.putExtra("dest_childs", list_dest_childs);
						intent.putExtras(setBundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), YWDAddressBaiDuMapActivity.class);
						intent.putExtra("dest_childs", list_dest_childs);
						intent.putExtras(setBundle);
						startActivity(intent);
					}
					
				} catch (JSONException e1) {
				}
			}
			 DialogFactory. hideRequestDialog();
		} else if (request.getTag() == "get_dest_around") {
			// Two-step chain: a parsed around reply leads to a roads request, and a parsed roads
			// reply opens YWDAroundDestBaiduMapActivity for this dest.
			if (JSONContents.get_around(json.toString())) {
				YWDAPI.Get("/v2/dest/roads").setTag("get_dest_roads").setBelong("bwg").addParam("destid", dest_id)
				.setCallback(this).execute();	
			}
		} else if (request.getTag() == "get_dest_roads") {
			if (JSONContents.get_dest_roads(json.toString())) {
				Intent intent;
				intent = new Intent(getActivity(),YWDAroundDestBaiduMapActivity.class);
				Bundle setBundle = new Bundle();
				setBundle.putInt("around_all", 0);
				setBundle.putString("dest_name", dest_name);
				setBundle.putString("Baidu_lnglat", dest_contents.getBaidu_lnglat());
				setBundle.putString("Cover", scenic_contents.getCover());
				setBundle.putString("dest_id", dest_id);
				setBundle.putString("Baidu_range", dest_contents.getBaidu_range());
				setBundle.putInt("topic_count", Integer.valueOf(dest_contents.getTopic_count()));
				intent.putExtras(setBundle);
				startActivity(intent);
			}
			 DialogFactory. hideRequestDialog();
		} else if (request.getTag() == "refresh_comments") {
			// A parse failure shows the end row instead of the list.
			if (refresh_comments(json.toString())) {
				handler.sendMessage(handler.obtainMessage(6));
			} else {
				handler.sendMessage(handler.obtainMessage(7));
			}
	    }
		
	}
	
	//刷新评论
	private boolean refresh_comments(String results) {
		try {			
			// Cleared first so each reply replaces the earlier list; the adapter sees the new
			// content only when message 6 builds a new one.
			list_comments.clear();
			JSONObject obj = new JSONObject(results);
			JSONArray result = new JSONArray(obj.getString("comments"));
			for (int i = 0; i < result.length(); i++) {
				 JSONObject comment = (JSONObject) result.opt(i);
				 // user is a nested JSON string inside each comment.
				 JSONObject user =  new JSONObject(comment.getString("user"));		
				 HashMap<String, Object> map = new HashMap<String, Object>();
				 map.put("commentid", comment.getString("commentid"));
				 map.put("userid", user.getString("userid"));
				 map.put("username", user.getString("name"));
				 map.put("avatar", user.getString("avatar"));
				 map.put("content", comment.getString("content"));
				 map.put("audit_status", comment.getString("audit_status"));
				 map.put("like_count", comment.getString("like_count"));
				 map.put("liked", comment.getString("liked"));
				 map.put("created_on", comment.getString("created_on"));
				 list_comments.add(map);		
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause.
		registerReceiver();
		// Resyncs the stored playing flag with the service and refreshes the strip, since playback
		// may have changed while the page was hidden.
		if(natureBinder != null){
			if(natureBinder.isPlaying()){
				app.setIsPlayMusic(true);
			}else{
				app.setIsPlayMusic(false);
			}
			natureBinder.notifyActivity();	
			if(musicList.size() > 0){
				hListViewAudioAdapter.notifyDataSetChanged();
			}
		}
		// Reloads the cover when the application flags a return from the album, then clears the
		// flag.
		if(app.isGroup_back() && scenic_contents != null){
			YWDImage.Create(getActivity(), scenic_contents.getCover(), 500, 0,1, 50, false).into(img_cover);
			app.setGroup_back(false);	
		}
		// The add-comment flag triggers a fresh comment request and is then cleared, so the
		// refetch happens once per flag.
		if(app.isAddComment()){
			YWDAPI.Get("/comments").setTag("refresh_comments").setBelong("bwg").addParam("destid", dest_id).addParam("lang", language)
			.setCallback(this).execute();		
			app.setAddComment(false);
		}		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the receiver created in the matching onResume.
		getActivity().unregisterReceiver(progressReceiver);
	}

	/**
	 * 连接服务
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to NatureService.NatureBinder, so the service must return that
			// type; a disconnection leaves the old binder in place.
			natureBinder = (NatureService.NatureBinder) service;
		}
	};

	/**
	 * 动态注册广播
	 */
	private void registerReceiver() {
		progressReceiver = new ProgressReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Only the stop and secondary-progress actions are received.
		intentFilter.addAction("com.shiyou.media.STOP");
		intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
		getActivity().registerReceiver(progressReceiver, intentFilter);
	}

	/**
	 * 连接到NatureService
	 */
	private void connectToNatureService() {
		Intent intent = new Intent(getActivity(), NatureService.class);
		// Bound through the application context rather than the activity; onDestroy unbinds
		// through the same context.
		getActivity().getApplicationContext().bindService(intent,
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 获取播放进度的广播接收器
	 */
	class ProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Stop pauses playback, clears the current track name and the playing flag, then
			// redraws the strip if it exists.
			if ("com.shiyou.media.STOP".equals(action)) {
				natureBinder.pausePlay();
				app.setMusic_name("");				
				app.setIsPlayMusic(false);
				if (hListViewAudioAdapter != null) {
					hListViewAudioAdapter.notifyDataSetChanged();
				}
			} else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) {
				// The progress arrives in an extra named the same as the action, and defaults to 0
				// when absent.
				int secondaryProgress = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
				// 收到音乐播放程序发来的广播，隐藏掉loading
				if (secondaryProgress > 10) {
					// The loading dialog is hidden only once the value exceeds 10.
					DialogFactory.hideRequestDialog();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only after the service has connected, since natureBinder is set in
		// onServiceConnected.
		if (natureBinder != null) {
			getActivity().getApplicationContext().unbindService(serviceConnection);
		}
	}
	

	/*
	 * 更换语言的函数
	 */
	private class languageClick implements View.OnClickListener {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Each flag sets language, moves the underline and applies the change, which restarts
			// the screen.
			switch (v.getId()) {
				 case R.id.id_flag_china:
					 language = "ch";
					 resetSelected();
					 line_china.setVisibility(View.VISIBLE);
					 changeAppLanguage(getResources(),language);
					 break;
				 case R.id.id_flag_english:
					 language = "en";
					 resetSelected();
					 line_english.setVisibility(View.VISIBLE);
					 changeAppLanguage(getResources(),language);
					 break;
				 case R.id.id_flag_japan:
					 language = "jp";
					 resetSelected();
					 line_japan.setVisibility(View.VISIBLE);
					 changeAppLanguage(getResources(),language);
					 break;
				 case R.id.id_flag_korea:
					 language = "kr";
					 resetSelected();
					 line_korea.setVisibility(View.VISIBLE);
					 changeAppLanguage(getResources(),language);
					 break;
				 default:
				      break;
			}
		}
	}	
}
