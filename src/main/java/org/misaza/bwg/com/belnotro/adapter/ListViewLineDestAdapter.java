/*
 * Shows a route's destinations as list rows, each with a number, a name, visited styling, and an
 * expandable panel holding an audio track list and a horizontal video strip. The constructor binds
 * to NatureService and registers a broadcast receiver, so every instance must later be released
 * with onDestroy. Clicks in a row add the destination to the visited history in YWDApplication,
 * and play or pause audio through the service binder. They also update the shared btn_scan icon
 * and launch the intro, next-stop and detail screens. Playback state lives in YWDApplication
 * (current track title and play flag), and each bind reads it to decide which rows appear as
 * playing.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.UiSettings;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.Line;
import org.misaza.bwg.com.belnotro.bean.LineLishi;
import org.misaza.bwg.com.belnotro.bean.Videos;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.ui.LineDestIntroActivity;
import org.misaza.bwg.ui.NextLineActivity;
import org.misaza.bwg.ui.TestMainActivity;

/**
 * Row data arrives as a list of maps keyed by "name", "destid", "zuijin", "audios", "videos" and
 * "desc". Every row is rebuilt from that map and the application state on each getView call.
 */
public class ListViewLineDestAdapter extends BaseAdapter {

	/**
	 * Position of the single expanded row; -1 matches no position, so all rows start collapsed.
	 */
	private int selectIndex = -1; 
	private ProgressReceiver progressReceiver;
	private boolean[] isChange;	 
	private UiSettings mUiSettings; 
	private LayoutInflater mInflater;
	private String destid;
	private YWDApplication application;
	/**
	 * Stays null until onServiceConnected runs; all playback calls in the click handlers and the
	 * receiver depend on that having happened.
	 */
	public NatureService.NatureBinder natureBinder;
	/**
	 * Result of bindService, kept so onDestroy knows whether there is a binding to undo.
	 */
	private boolean isBound = false;
	private TextView tv_time; 
	private int vadio_position = -1;
	private double longs = 1000.0;
	private int type = 0;
	private Dialog mDialog = null;
	private int posi = -1;
	private TextView tv_zuijin_a = null;
	private Line line_data;
	private ImageButton btn_scan;
	/**
	 * One entry is appended for every getView call, recycled rows included, so onDestroy can
	 * release every track adapter ever handed to a row.
	 */
	private List<ListViewMusicAdapter> musicAdapters = new ArrayList<ListViewMusicAdapter>();
	/**
	 * The binder arrives asynchronously after bindService returns; disconnection leaves the last
	 * binder in place.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			natureBinder = (NatureService.NatureBinder) service;
			if(natureBinder.isPlaying()){				
			}
		}
	};
	Context mContext;
	Bitmap iconBitmap;
	ArrayList<HashMap<String, Object>> listData;
	/**
	 * btnscan is a control owned by the caller whose icon this adapter swaps between playing and
	 * idle drawables; it must hold an AnimationDrawable when set to the playing image, since the
	 * handlers cast its drawable.
	 */
	public ListViewLineDestAdapter(Context context,ArrayList<HashMap<String, Object>> listData,Line line,ImageButton btnscan) {
		mContext = context;
		this.listData = listData;
		line_data = line;
		btn_scan = btnscan;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		application = (YWDApplication) mContext.getApplicationContext();
		connectToNatureService();
		initReceiver();
		
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) { 
		// Ids are just positions, so they are not stable across changes to listData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Holder views are reused across positions, so every visibility and colour below is set in
		// both branches; leaving a branch out would show state from an earlier row.
		final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.line_dest_adapter, null);
				holder.tv_dest_name = (TextView) convertView.findViewById(R.id.tv_dest_name);
				holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);		
				holder.tv_zuijin = (TextView) convertView.findViewById(R.id.tv_zuijin);
				holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
				holder.rel_play = (RelativeLayout) convertView.findViewById(R.id.rel_play);
				holder.img_play = (ImageView)convertView.findViewById(R.id.img_play);
				holder.rel_no_play = (RelativeLayout) convertView.findViewById(R.id.rel_no_play);
				holder.lay_more = (LinearLayout) convertView.findViewById(R.id.lay_more);
				holder.lin_ting = (LinearLayout) convertView.findViewById(R.id.lin_ting);
				holder.lin_kan = (LinearLayout) convertView.findViewById(R.id.lin_kan);
				holder.lin_read = (LinearLayout) convertView.findViewById(R.id.lin_read);
				holder.lin_more = (LinearLayout) convertView.findViewById(R.id.lin_more);
				holder.lin_next = (LinearLayout) convertView.findViewById(R.id.lin_next);
				holder.lin_end_video = (LinearLayout) convertView.findViewById(R.id.lin_end_video);
				holder.lin_end_music = (LinearLayout) convertView.findViewById(R.id.lin_end_music);
				holder.lv_music = (ListHeightAdater) convertView.findViewById(R.id.lv_music);
				holder.hListViewVideo = (HorizontalListView) convertView.findViewById(R.id.horizon_listview_audio);
				holder.btn_audio_play = (ImageButton) convertView.findViewById(R.id.btn_audio_play);
				holder.img_ting = (ImageView) convertView.findViewById(R.id.img_ting);
				holder.tv_ting = (TextView) convertView.findViewById(R.id.tv_ting);
				holder.img_kan = (ImageView) convertView.findViewById(R.id.img_kan);
				holder.tv_kan = (TextView) convertView.findViewById(R.id.tv_kan);
				holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_memo=(TextView) convertView.findViewById(R.id.tv_memo);
				holder.tv_hour=(TextView) convertView.findViewById(R.id.tv_hour);
				holder.tv_long=(TextView) convertView.findViewById(R.id.tv_long);
				holder.lin_top = (LinearLayout) convertView.findViewById(R.id.lin_top);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		    // Only the row equal to selectIndex shows lay_more; with the initial -1 every row is
		    // collapsed.
		    if(position == selectIndex){
		    	holder.lay_more.setVisibility(View.VISIBLE);
		        
		    } else{
		    	holder.lay_more.setVisibility(View.GONE);
		    }	
		    
		    // Resets the first tab to its highlight colour on every bind, because the lin_ting and
		    // lin_kan handlers recolour these views on the recycled holder.
		    holder.img_ting.setImageResource(R.drawable.icon_headset);
		    holder.img_ting.setColorFilter(0xffb33e3e);
		    holder.tv_ting.setTextColor(0xffb33e3e);
		    // Only the first row carries the route header with title, memo, hour and length from
		    // line_data.
		    if(position==0){
		    	holder.lin_top.setVisibility(View.VISIBLE);
		    	holder.tv_title.setText(line_data.getTitle());
		    	holder.tv_memo.setText(line_data.getMemo());
		    	holder.tv_hour.setText(line_data.getHour());
		    	// The km value is parsed as whole metres; a non-numeric string throws
		    	// NumberFormatException.
		    	long metres = Long.valueOf(line_data.getKm());
		    	// Above 1000 the length is shown as whole thousands plus one truncated decimal
		    	// digit: 2750 gives 2 and 750, then 750/100 = 7, so "2.7"; 1050 gives "1.0".
		    	// Exactly 1000 takes the else branch and prints the raw number.
		    	if(metres>1000){
		    		long long_km = metres/1000;
		    		long long_m = metres%1000;	
		    		holder.tv_long.setText(long_km+"."+(long_m/100)+" 公里");
		    	}
		    	else{
		    		holder.tv_long.setText(metres+" 米");
		    	}
	    		
		    }
		    else{
		    	holder.lin_top.setVisibility(View.GONE);
		    }
		    // Only the exact string "true" shows tv_zuijin; any other value hides it.
		    if(listData.get(position).get("zuijin").toString().equals("true")){
		    	holder.tv_zuijin.setVisibility(View.VISIBLE);
		    }
		    else{
		    	holder.tv_zuijin.setVisibility(View.GONE);
		    }
		    
		    // A row counts as visited when its destid matches any entry in the application's
		    // history list; the loop scans the whole list without stopping early.
		    boolean visited = false;
		    ArrayList<LineLishi> lishi =  application.getLine_lishi();
		    for(int i = 0;i<lishi.size();i++){
		    	if(listData.get(position).get("destid").toString().equals(lishi.get(i).getDestid())){		    		
		    		visited = true;
		    	}
		    }
		    
		    // Visited rows get a grey name and the checked cover; others cycle through five colour
		    // and cover pairs by position, e.g. position 7 gives 7 % 5 = 2 and uses the third
		    // pair.
		    if(visited){
		    	 holder.tv_dest_name.setTextColor(0xffa2a2a2);
		    	 holder.img_cover.setImageResource(R.drawable.img_line_dest_checked);
		    }
		    else{
		    	if (position%5==0) {
			    	 holder.tv_dest_name.setTextColor(0xff40a5d4);
			    	 holder.img_cover.setImageResource(R.drawable.img_line_dest1);
			    }
			    else if(position%5==1){
			    	 holder.tv_dest_name.setTextColor(0xff3ecbc5);
			    	 holder.img_cover.setImageResource(R.drawable.img_line_dest2);
			    }
			    else if(position%5==2){
			    	 holder.tv_dest_name.setTextColor(0xfffc8f49);
			    	 holder.img_cover.setImageResource(R.drawable.img_line_dest3);
			    }
			    else if(position%5==3){
			    	 holder.tv_dest_name.setTextColor(0xffce55cf);
			    	 holder.img_cover.setImageResource(R.drawable.img_line_dest4);
			    }
			    else if(position%5==4){
			    	 holder.tv_dest_name.setTextColor(0xff98c359);
			    	 holder.img_cover.setImageResource(R.drawable.img_line_dest5);
			    }
		    }
		    
		    
			holder.tv_dest_name.setText(listData.get(position).get("name").toString());
			// Shown numbers are 1-based.
			holder.tv_number.setText(""+(position+1));		
			
			// Track and video lists are parsed anew from the row's strings on every bind; the
			// click handlers below capture these exact lists.
			final ArrayList<HashMap<String, Object>> list_video = new ArrayList<HashMap<String, Object>>();
	        final List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	        final List<Audios> audio = DensityUtils.set_audios(listData.get(position).get("audios").toString());

	        for(int i  = 0 ;i<audio.size();i++){
	        	// Each track gets id 0 and type "audio"; title, path and duration come from the
	        	// parsed Audios entry.
	        	MusicInfo music = new MusicInfo(0, "audio",audio.get(i).getTitle() , audio.get(i).getPath(),"",audio.get(i).getDuration());
	        	musicList.add(music);
	        }
	        final List<Videos> videos = DensityUtils.set_videos(listData.get(position).get("videos").toString());
	        for(int i = 0;i<videos.size();i++){
	        	HashMap<String,Object> map1 = new HashMap<String,Object>();
	        	map1.put("type", "video");
	        	map1.put("mediaid", videos.get(i).getMediaid());
	        	map1.put("title", videos.get(i).getTitle());
	        	map1.put("path", videos.get(i).getPath());
	        	map1.put("cover", videos.get(i).getCover());
	        	map1.put("duration", videos.get(i).getDuration());
	        	list_video.add(map1);
	        }
	        // With audio present the music panel shows by default and the video panel stays hidden
	        // even when videos exist, until lin_kan is tapped. With only videos the video panel
	        // shows at once, and with neither both tabs are hidden.
	        if(musicList.size()>0){
	        	holder.lin_ting.setVisibility(View.VISIBLE);
	        	holder.lin_end_music.setVisibility(View.VISIBLE);
	        	if(list_video.size()>0){
	        		holder.lin_kan.setVisibility(View.VISIBLE);
	        		holder.lin_end_video.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		holder.lin_kan.setVisibility(View.GONE);
	        		holder.lin_end_video.setVisibility(View.GONE);
	        	}
	        }
	        else{
	        	holder.lin_ting.setVisibility(View.GONE);
	        	holder.lin_end_music.setVisibility(View.GONE);
	        	if(list_video.size()>0){
	        		holder.lin_kan.setVisibility(View.VISIBLE);
	        		holder.lin_end_video.setVisibility(View.VISIBLE);
	        	}
	        	else
	        	{
	        		holder.lin_kan.setVisibility(View.GONE);
	        		holder.lin_end_video.setVisibility(View.GONE);
	        	}
	        }
	        
	        // A row is drawn as playing when the application's current title equals any track
	        // title in this row and the play flag is set. Matching is by title only, so two rows
	        // sharing a title both appear playing.
	        boolean playing = false;
	        for(int i = 0 ;i<musicList.size();i++){
	        	if(application.getMusic_name().equals(musicList.get(i).getTitle()) & application.isPlayMusic()){	        		
	        		playing = true;
	        	}	        	
	        }

	        holder.btn_audio_play.setColorFilter(0xffb33e3e);

	        if(playing){
	        	holder.rel_play.setVisibility(View.VISIBLE);
	        	holder.rel_no_play.setVisibility(View.GONE);
	        	holder.btn_audio_play.setImageResource(R.drawable.line_audio_play);
	        	// The img_play drawable must be an AnimationDrawable for this cast; start() runs
	        	// its frame animation.
	        	final AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.img_play.getDrawable();
	     		animationDrawable1.start();
	        }
	        else
	        {
	        	holder.rel_play.setVisibility(View.GONE);
	        	holder.rel_no_play.setVisibility(View.VISIBLE);
	        	holder.btn_audio_play.setImageResource(R.drawable.line_audio_stop);
	        }
	        // Row play button: first records the visit, then picks one of three cases. With no
	        // current track it starts this row's first track, and for a track from this row it
	        // toggles pause and resume. Any other current track is replaced by this row's first
	        // track.
	        holder.btn_audio_play.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					LineLishi line_lishi = new LineLishi(listData.get(position).get("destid").toString());
					ArrayList<LineLishi> array_line_lishi = application.getLine_lishi();
					boolean visited = false;
					for(int i=0;i<array_line_lishi.size();i++){						
						if(line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){							
							visited = true;
						}
					}	
					
					// The history list is written back through setLine_lishi only when the destid
					// was new, so it never gets duplicates from these handlers.
					if(!visited){
						array_line_lishi.add(line_lishi);					
						application.setLine_lishi(array_line_lishi);
					}
					
					
					
					// An empty title means nothing has been started since launch or since the last
					// STOP broadcast, which clears it.
					if(application.getMusic_name().equals("")){						
						// The request dialog opened here is hidden by ProgressReceiver once
						// secondary progress passes 10.
						DialogFactory.showRequestDialog(mContext);
						natureBinder.startPlay(0,musicList.get(0));							
						application.setMusic_name(musicList.get(0).getTitle());	
						application.setIsPlayMusic(true);
						btn_scan.setImageResource(R.drawable.music_playing);
						holder.btn_audio_play.setImageResource(R.drawable.line_audio_play);
						holder.rel_play.setVisibility(View.VISIBLE);
			        	holder.rel_no_play.setVisibility(View.GONE);
						AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan.getDrawable();
				        animationDrawable.start();
				        AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.img_play.getDrawable();
				        animationDrawable1.start();
					}
					else{
						// Ownership is decided by title alone; whether to pause or resume then
						// follows the binder's actual isPlaying state rather than the application
						// flag.
						boolean ownTrack=false;
						for(int i = 0 ;i<musicList.size();i++){
				        	if(application.getMusic_name().equals(musicList.get(i).getTitle())){
				        		ownTrack = true;
				        	}	        	
				        }
						if(ownTrack){
							 if(natureBinder.isPlaying()){
								 
									application.setIsPlayMusic(false);
					 				natureBinder.pausePlay();				
					 				btn_scan.setImageResource(R.drawable.btn_bottom_scan);
					 				holder.btn_audio_play.setImageResource(R.drawable.line_audio_stop);
					 				holder.rel_play.setVisibility(View.GONE);
						        	holder.rel_no_play.setVisibility(View.VISIBLE);		 		
					 				
								}
					        else{
					        	application.setIsPlayMusic(true);
					 			natureBinder.toStart();
					 			btn_scan.setImageResource(R.drawable.music_playing);
					 			holder.btn_audio_play.setImageResource(R.drawable.line_audio_play);
					 			holder.rel_play.setVisibility(View.VISIBLE);
					        	holder.rel_no_play.setVisibility(View.GONE);
					 			AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan.getDrawable();
					 	        animationDrawable.start();
					 	        AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.img_play.getDrawable();
						        animationDrawable1.start();
							}
						}
						else{
							DialogFactory.showRequestDialog(mContext);
							natureBinder.startPlay(0,musicList.get(0));							
							application.setMusic_name(musicList.get(0).getTitle());	
							application.setIsPlayMusic(true);
							btn_scan.setImageResource(R.drawable.music_playing);
							holder.btn_audio_play.setImageResource(R.drawable.line_audio_play);
							holder.rel_play.setVisibility(View.VISIBLE);
				        	holder.rel_no_play.setVisibility(View.GONE);
				        	AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.img_play.getDrawable();
							animationDrawable1.start();
							AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan.getDrawable();
					        animationDrawable.start();						
						}
					}
					// Reads holder.MusicAdapter at click time, so it gets the adapter assigned
					// later in the same getView. The outer refresh rebinds other rows so any that
					// were drawn as playing switch back.
					holder.MusicAdapter.notifyDataSetChanged();
					notifyDataSetChanged();
				}
			});
	        // A fresh track adapter is created per bind, so each row's inner list always reflects
	        // the musicList captured by this bind's handlers.
	        holder.MusicAdapter = new ListViewMusicAdapter(mContext,musicList);	        
	        musicAdapters.add(holder.MusicAdapter);
	        holder.lv_music.setAdapter(holder.MusicAdapter);	        		
			holder.lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {	
						// pos indexes musicList directly, so lv_music must not add header rows.
						// Tapping the current track toggles pause and resume; any other track
						// starts from the beginning.
						LineLishi line_lishi = new LineLishi(listData.get(position).get("destid").toString());
						ArrayList<LineLishi> array_line_lishi = application.getLine_lishi();
						boolean visited = false;
						for(int i=0;i<array_line_lishi.size();i++){
							if(line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){							
								visited = true;
							}
						}	
						if(!visited){
							array_line_lishi.add(line_lishi);					
							application.setLine_lishi(array_line_lishi);
						}
						if(application.getMusic_name().equals(musicList.get(pos).getTitle())){

							 // Same toggle as the play button, but selected by tapping the track
							 // itself in the inner list.
							 if(natureBinder.isPlaying()){
									natureBinder.pausePlay();						
									application.setIsPlayMusic(false);
									holder.btn_audio_play.setImageResource(R.drawable.line_audio_stop);
									holder.rel_play.setVisibility(View.GONE);
						        	holder.rel_no_play.setVisibility(View.VISIBLE);
					 				btn_scan.setImageResource(R.drawable.btn_bottom_scan);
								}
					        else{				       			        	
					        	natureBinder.toStart();
					        	application.setIsPlayMusic(true);
					 			btn_scan.setImageResource(R.drawable.music_playing);
					 			holder.rel_play.setVisibility(View.VISIBLE);
					        	holder.rel_no_play.setVisibility(View.GONE);
					 			holder.btn_audio_play.setImageResource(R.drawable.line_audio_play);
					 			AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan.getDrawable();
					 	        animationDrawable.start();
					 	        AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.img_play.getDrawable();
						        animationDrawable1.start();
					      
							}
						}
						else{
							
							// Starting a different track always begins at offset 0 and shows the
							// loading dialog until the receiver hides it.
							DialogFactory.showRequestDialog(mContext);
							natureBinder.startPlay(0,musicList.get(pos));	
							application.setMusic_name(musicList.get(pos).getTitle());
							btn_scan.setImageResource(R.drawable.music_playing);
							application.setIsPlayMusic(true);
							holder.btn_audio_play.setImageResource(R.drawable.line_audio_play);
							holder.rel_play.setVisibility(View.VISIBLE);
				        	holder.rel_no_play.setVisibility(View.GONE);
							AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan.getDrawable();
					        animationDrawable.start();
				        	AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.img_play.getDrawable();
							animationDrawable1.start();
						}
						holder.MusicAdapter.notifyDataSetChanged();
						notifyDataSetChanged();
					}
			});
			
			// The video strip reads the same list_video maps the click handler below indexes by
			// pos.
			holder.hListViewVideoAdapter = new HorizontalListViewAudio1Adapter(mContext, list_video);
			holder.hListViewVideo.setAdapter(holder.hListViewVideoAdapter);
			holder.hListViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					
					// Audio is paused before the video opens, but the current title is kept, so a
					// later tap on this row's play button finds its own track and resumes it.
					if(natureBinder.isPlaying()){
						
						natureBinder.pausePlay();				
						btn_scan.setImageResource(R.drawable.btn_bottom_scan);
						holder.btn_audio_play.setImageResource(R.drawable.line_audio_stop);
						holder.MusicAdapter.notifyDataSetChanged();
						application.setIsPlayMusic(false);
						holder.MusicAdapter.notifyDataSetChanged();
					}
					
					Uri  uri = Uri .parse(list_video.get(pos).get("path").toString());
			        // The external viewer is asked to open the path as video/mp4;
			        // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
			        Intent it  =  new  Intent(Intent.ACTION_VIEW);
			        Log.v("URI:::::::::",uri.toString());
			        it.setDataAndType(uri,"video/mp4");
			        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        mContext.startActivity(it);

				}
			});	 
			// Tab switching only changes this holder's views; the choice is not stored and is
			// overwritten the next time the row is bound.
			holder.lin_ting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					holder.lin_end_music.setVisibility(View.VISIBLE);
					holder.lin_end_video.setVisibility(View.GONE);
					holder.img_ting.setColorFilter(0xffb33e3e);
					holder.tv_ting.setTextColor(0xffb33e3e);
					holder.img_kan.setColorFilter(0xffb2b2b2);
					holder.tv_kan.setTextColor(0xffb2b2b2);
				}
			});
			 
			holder.lin_kan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					holder.lin_end_music.setVisibility(View.GONE);
					holder.lin_end_video.setVisibility(View.VISIBLE);
					holder.img_ting.setColorFilter(0xffb2b2b2);
					holder.tv_ting.setTextColor(0xffb2b2b2);
					holder.tv_kan.setTextColor(0xffb33e3e);
					holder.img_kan.setColorFilter(0xffb33e3e);
					holder.hListViewVideo.setVisibility(View.VISIBLE);
				}
			});
			
			// Opening the intro screen also marks the destination visited and refreshes the list
			// so the row turns grey on return.
			holder.lin_read.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					LineLishi line_lishi = new LineLishi(listData.get(position).get("destid").toString());
					ArrayList<LineLishi> array_line_lishi = application.getLine_lishi();
					boolean visited = false;
					for(int i=0;i<array_line_lishi.size();i++){
						if(line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){							
							visited = true;
						}
					}	
					if(!visited){
						array_line_lishi.add(line_lishi);					
						application.setLine_lishi(array_line_lishi);
					}					
					notifyDataSetChanged();
					Bundle setBundle = new Bundle();
					// Only the "desc" text is passed to LineDestIntroActivity.
					setBundle.putString("desc",  listData.get(position).get("desc").toString());
					Intent intent = new Intent(mContext, LineDestIntroActivity.class);
					intent.putExtras(setBundle);
					mContext.startActivity(intent);
				}
			});
			
			// The last row has no next stop, so its lin_next is hidden.
			if(position == listData.size()-1){
				holder.lin_next.setVisibility(View.GONE);
			}
			else{
				holder.lin_next.setVisibility(View.VISIBLE);
			}
			holder.lin_next.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						notifyDataSetChanged();
						Intent intent = new Intent(mContext,NextLineActivity.class);    
				        // The whole row list travels as a Serializable extra together with this
				        // row's position, so NextLineActivity can work out the following stop
				        // itself.
				        intent.putExtra("STATE_DATA",listData); 
				        intent.putExtra("index", position);
				        mContext.startActivity(intent);
					}
			}); 
			// Detail button: records the visit, refreshes, then opens TestMainActivity for this
			// destination with type "scenic".
			holder.lin_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LineLishi line_lishi = new LineLishi(listData.get(position).get("destid").toString());
						ArrayList<LineLishi> array_line_lishi = application.getLine_lishi();
						boolean visited = false;
						for(int i=0;i<array_line_lishi.size();i++){
							if(line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){							
								visited = true;
							}
						}	
						if(!visited){
							array_line_lishi.add(line_lishi);					
							application.setLine_lishi(array_line_lishi);
						}
						
						notifyDataSetChanged();
						// destid is written to the field only here; the bundle below uses it right
						// away.
						destid = listData.get(position).get("destid").toString();
						Bundle setBundle = new Bundle();	
						setBundle.putString("dest_id", destid);
						setBundle.putString("dest_name", listData.get(position).get("name").toString());
						setBundle.putString("type","scenic");
						Intent intent = new Intent(mContext, TestMainActivity.class);  
						intent.putExtras(setBundle);
						mContext.startActivity(intent);
					}					
			});
		return convertView;
	}

	
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the expanded panel to
	 * move.
	 */
	public void setSelectIndex(int i){  
        selectIndex = i;  
    }
	private void connectToNatureService() {
		Intent intent = new Intent(mContext, NatureService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the binder is delivered later
		// through serviceConnection.
		isBound = mContext.bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);

	}
	/**
	 * The receiver listens for two actions, and the constructor registers it at once; onDestroy is
	 * the only place it is unregistered.
	 */
	private void initReceiver() {
		progressReceiver = new ProgressReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.shiyou.media.STOP");
		intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
		mContext.registerReceiver(progressReceiver, intentFilter);
	}
	/**
	 * The owner must call this exactly once. Unregistering a receiver twice throws
	 * IllegalArgumentException. The service is unbound only if bindService succeeded. The music
	 * adapters the rows were given are released too.
	 */
	public void onDestroy() {
		if (isBound) {
			mContext.unbindService(serviceConnection);
		}
		mContext.unregisterReceiver(progressReceiver);
		for (ListViewMusicAdapter musicAdapter : musicAdapters) {
			musicAdapter.onDestroy();
		}
	}  
	/**
	 * Reacts to playback broadcasts from the media side on the main thread, updating application
	 * state and shared controls.
	 */
	class ProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// STOP pauses, clears the current title and play flag and resets btn_scan. The empty
			// title makes the next play tap start a row's first track again, and the refresh
			// redraws every row as not playing.
			if ("com.shiyou.media.STOP".equals(action)) {
				natureBinder.pausePlay();				
				application.setMusic_name("");
				application.setIsPlayMusic(false);
				btn_scan.setImageResource(R.drawable.btn_bottom_scan);
				notifyDataSetChanged();
			} else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) {
				// The progress value is read from an extra keyed by the action string itself,
				// defaulting to 0. A value of 11 or more hides the loading dialog; 10 keeps it.
				int value = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
				if (value > 10) {
					DialogFactory.hideRequestDialog();
				}
			}
		}
	}
	/**
	 * Caches the view lookups and the two per-row adapters; stored as the row view's tag and
	 * reused when the view is recycled.
	 */
	private static class ViewHolder {
		private TextView tv_dest_name,tv_number,tv_zuijin,tv_ting,tv_kan,tv_title,tv_memo,tv_hour,tv_long;
		private ImageButton btn_audio_play;
		private LinearLayout lay_more,lin_ting,lin_kan, lin_more,lin_read,lin_end_video,lin_end_music,lin_top,lin_next;
		private HorizontalListView hListViewVideo;
		private HorizontalListViewAudio1Adapter hListViewVideoAdapter; 
		private ListViewMusicAdapter MusicAdapter; 
		private ImageView img_cover,img_ting,img_kan,img_play;
		private RelativeLayout rel_play,rel_no_play;
		private ListHeightAdater lv_music;
	}
}
