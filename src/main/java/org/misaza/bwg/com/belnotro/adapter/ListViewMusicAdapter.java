/*
 * Lists MusicInfo tracks and highlights the one that YWDApplication reports as playing, replacing
 * its total duration with a remaining-time string fed by playback broadcasts. The constructor
 * binds to NatureService and registers a ProgressReceiver, so the owner needs to call onDestroy to
 * unbind and unregister. The shared playing state, a track name and a play flag, lives in the
 * application object and is read on every getView. Progress broadcasts update the time field and
 * call notifyDataSetChanged, which redraws the rows with the new text.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.media.FormatHelper;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.util.List;

import com.belnotro.util.DensityUtils;

public class ListViewMusicAdapter extends BaseAdapter {
	Context mContext;
	SparseBooleanArray selected;
	List<MusicInfo> listData;
	private LayoutInflater mInflater;
	private TextView tv_min = null;
	/**
	 * Remaining time of the playing track, as formatted by FormatHelper. It stays empty until a
	 * progress broadcast with a positive value arrives, and it is shown by whichever row matches
	 * the playing track.
	 */
	private String time = "";
	private YWDApplication app;
	/**
	 * Set only in onServiceConnected, so it is null until the service connection has come up.
	 */
	public NatureService.NatureBinder natureBinder;
	private boolean isBound = false;
    private ProgressReceiver progressReceiver;

	public ListViewMusicAdapter(Context context,List<MusicInfo> listData) {
		mContext = context;
		this.listData=listData;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (YWDApplication) mContext.getApplicationContext();
		connectToNatureService();
		// Binding and registration happen here, so each adapter instance holds its own binding and
		// receiver until onDestroy.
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
		return position;
	}

	private static class ViewHolder {
		private TextView audio_name;
		private TextView  audio_all_time;
		private TextView  audio_all_time1;
		private ImageView explain_audio;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows carry a ViewHolder in their tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.exmusic_adapter, null);
			holder.audio_name = (TextView) convertView.findViewById(R.id.audio_name);
			holder.audio_all_time = (TextView) convertView.findViewById(R.id.audio_all_time);
			holder.audio_all_time1 = (TextView) convertView.findViewById(R.id.audio_all_time1);
			holder.explain_audio = (ImageView) convertView.findViewById(R.id.explain_audio);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String duration =listData.get(position).getDuration();
		holder.audio_name.setText(listData.get(position).getTitle());
		// The duration string must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException.
		holder.audio_all_time.setText(DensityUtils.secToTime(Integer.valueOf(duration)));
		boolean playMusic = app.isPlayMusic();
		// The non-short-circuit & evaluates both sides. A row counts as playing only when its
		// title equals the application's music name and the play flag is set.
		if(app.getMusic_name().equals(listData.get(position).getTitle())&playMusic){
			holder.explain_audio.setColorFilter(0xffb33e3e);
			// While time is still empty, visibility is left unchanged and only the color filter
			// marks the playing row.
			if(!time.equals("")){//播放中
				holder.audio_all_time1.setVisibility(View.VISIBLE);
				holder.audio_all_time.setVisibility(View.GONE);
				holder.audio_all_time1.setText(time);
			}
		}else{
			// Non-playing rows get the other color filter and the total duration view. This also
			// resets a recycled view that last showed the playing track.
			holder.explain_audio.setColorFilter(0xffc8c8c8);
			holder.audio_all_time1.setVisibility(View.GONE);
			holder.audio_all_time.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			natureBinder = (NatureService.NatureBinder) service;
		}
	};

	private void connectToNatureService() {
		Intent intent = new Intent(mContext, NatureService.class);
		// isBound keeps bindService's return value. BIND_AUTO_CREATE starts the service if it is
		// not already running.
		isBound = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

    private void initReceiver(){
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These three actions are the ones that onReceive compares against. Adding an action means
        // adding it both here and there.
        intentFilter.addAction("com.shiyou.media.UPDATE_PROGRESS");
        intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
        intentFilter.addAction("com.shiyou.media.STOP");
		mContext.registerReceiver(progressReceiver, intentFilter);

    }
	public void onDestroy(){

		// isBound records whether bindService succeeded, so unbind runs even before the connection
		// has come up.
		if(isBound){
			mContext.unbindService(serviceConnection);
		}
		// The receiver is registered once in the constructor, so one onDestroy call matches it.
		// Android throws IllegalArgumentException when a receiver is unregistered twice.
		mContext.unregisterReceiver(progressReceiver);
	}

	class ProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.shiyou.media.UPDATE_PROGRESS".equals(action)) { // 更新进度
				// The progress extra is keyed by the action name and defaults to 0. The remaining
				// time is NatureService.duration minus progress; for example, 180000 and 60000
				// give 120000 before formatting.
				int progress = intent.getIntExtra("com.shiyou.media.UPDATE_PROGRESS", 0);
				int MusicDuration = NatureService.duration;
				// A progress of 0, which includes a missing extra, leaves time and the list
				// untouched.
				if (progress > 0) {
					time = FormatHelper.formatDuration(MusicDuration - progress);
                   notifyDataSetChanged();
				}

			} else if ("com.shiyou.media.STOP".equals(action)) {
				// STOP pauses through the binder and clears the application's playing state. No
				// notifyDataSetChanged is called here, so the rows change on their next redraw.
				natureBinder.pausePlay();
				app.setMusic_name("");
				app.setIsPlayMusic(false);
			} else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) { // 更新第二进度
				int secondaryProgress = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
				// Once the secondary progress passes 10, DialogFactory's request dialog is hidden.
				// Values up to 10 leave it as it is.
				if (secondaryProgress > 10) {
					DialogFactory.hideRequestDialog();
				}

			}
		}
	}
}
