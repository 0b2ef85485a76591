/*
 * Builds the history-destination list rows and lets each row play its audio through a bound music
 * service or open its videos in an external viewer. The constructor binds the service and
 * registers a broadcast receiver, so onDestroy must be called to release both. getView derives a
 * media list from each destination's audio and video data, animates the media icon of the row
 * whose title matches the application's current track, and expands the row equal to selectIndex.
 * The rows share imgs, selectIndex and isFirst, and the application's track name and play flag; a
 * STOP broadcast pauses playback and collapses every row.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.adapter.HorizontalListView;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.Lishi;
import org.misaza.bwg.com.belnotro.bean.Videos;
import com.belnotro.util.DensityUtils;

/**
 * 类说明： ListView 适配器 用途：用来展示历史目的地及其音视频
 */
public class ListViewLishiDestAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it show after notifyDataSetChanged.
     */
    ArrayList<Lishi> listData;
    private int currentPosition;
    private LayoutInflater mInflater;
    private ProgressReceiver progressReceiver;
    /**
     * Null until onServiceConnected runs; the audio click path returns early while it is null.
     */
    private NatureService.NatureBinder natureBinder;
    private YWDApplication application;

    /**
     * Media icon of the row whose audio is playing; starting another track resets this icon before
     * pointing it at the new row.
     */
    private ImageView imgs;
    /**
     * Row whose lay_more panel is shown; -1 shows none.
     */
    private int selectIndex = -1;
    /**
     * Row expanded on the previous pass; -1 means none is open.
     */
    private int vadio_position = -1;
    SparseBooleanArray selected;
    /**
     * While true, the first row found holding the playing track is expanded automatically; a
     * media-icon tap, a STOP broadcast or that first match clears it.
     */
    private boolean isFirst = true;
    /**
     * Button outside the list whose thumb image mirrors play and pause.
     */
    private ImageButton img_btn;


    /**
     * Binds the service and registers the receiver at once, so each adapter needs a matching
     * onDestroy.
     */
    public ListViewLishiDestAdapter(Context context, ArrayList<Lishi> attr, ImageButton img_btn) {
        mContext = context;
        listData = attr;
        this.img_btn = img_btn;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the child views only for new rows; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.lishi_dest_adapter, null);
            holder.tv_dest_name = (TextView) convertView.findViewById(R.id.tv_dest_name);
            holder.tv_dest_type = (TextView) convertView.findViewById(R.id.tv_dest_type);
            holder.img_meiti = (ImageButton) convertView.findViewById(R.id.img_meiti);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.lay_more = (LinearLayout) convertView.findViewById(R.id.lay_more);
            holder.lv_music = (HorizontalListView) convertView.findViewById(R.id.lv_music);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final String category = listData.get(position).getDesttype();
        if (category.equals("hotel")) {
            holder.tv_dest_type.setText("酒店");
            holder.img_cover.setImageResource(R.drawable.lishi_hotel);
        } else if (category.equals("scenic")) {
            holder.tv_dest_type.setText("景点");
            holder.img_cover.setImageResource(R.drawable.lishi_dest);
        } else if (category.equals("food")) {
            holder.tv_dest_type.setText("餐饮");
            holder.img_cover.setImageResource(R.drawable.lishi_food);
        } else if (category.equals("guide")) {
            holder.tv_dest_type.setText("讲解");
            holder.img_cover.setImageResource(R.drawable.lishi_jiangjie);
        }
        holder.tv_dest_name.setText(listData.get(position).getDestname());

        // Rebuilt on every bind, with audio entries first and then videos; the type string decides
        // the click path. Example: two audios and one video give positions 0 and 1 as audio and 2
        // as video.
        final List<MusicInfo> musicList = new ArrayList<MusicInfo>();
        List<Audios> audio = DensityUtils.set_audios(listData.get(position).getDestaudio());
        // 加入该目的地的音频
        for (int i = 0; i < audio.size(); i++) {
            MusicInfo music = new MusicInfo(0l, "audio", audio.get(i)
                    .getTitle(), audio.get(i).getPath(), "", audio.get(i).getDuration());
            musicList.add(music);
        }
        List<Videos> videos = DensityUtils.set_videos(listData.get(position).getDestvideo());
        // 加入该目的地的视频
        for (int i = 0; i < videos.size(); i++) {
            MusicInfo music = new MusicInfo(0l, "videos", videos.get(i)
                    .getTitle(), videos.get(i).getPath(), "", videos.get(i).getDuration());
            musicList.add(music);
        }
        // The media icon that expands the row appears only when the destination has at least one
        // entry.
        if (musicList.size() > 0) {
            holder.img_meiti.setVisibility(View.VISIBLE);
        } else {
            holder.img_meiti.setVisibility(View.GONE);
        }

        holder.hListViewAudioAdapter = new MusicAdapter(mContext, musicList);
        holder.lv_music.setAdapter(holder.hListViewAudioAdapter);
        // Final copy, so the click listener can reach this bind's views.
        final ViewHolder holder1 = holder;
        holder.lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (musicList.get(position).getType().equals("audio")) {
                    if (natureBinder == null) {
                        return;
                    }
                    // A tap on the current track toggles pause and resume; any other title starts
                    // that track from scratch.
                    if (musicList.get(position).getTitle().equals(application.getMusic_name())) {
                        if (natureBinder.isPlaying()) {
                            img_btn.setImageResource(R.drawable.seekbar_thumb_pressed);
                            application.setIsPlayMusic(false);
                            natureBinder.pausePlay();
                            // Sets img_btn to the pressed thumb and this row's icon to meiti_icon1
                            // while paused.
                            holder1.img_meiti.setImageResource(R.drawable.meiti_icon1);
                        } else {
                            img_btn.setImageResource(R.drawable.seekbar_thumb_normal);
                            application.setIsPlayMusic(true);
                            // When the application's stop flag is set, playback goes through
                            // changeProgress(0) and the flag is cleared; otherwise toStart is
                            // called.
                            if (application.isStop()) {
                                natureBinder.changeProgress(0);
                                application.setStop(false);
                            } else {
                                natureBinder.toStart();
                            }

                            holder1.img_meiti.setImageResource(R.drawable.music_playing2);
                            // The cast needs music_playing2 to be an animation-list drawable.
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder1.img_meiti.getDrawable();
                            animationDrawable.start();
                        }
                    } else {
                        img_btn.setImageResource(R.drawable.seekbar_thumb_normal);
                        // Resets the icon of the row that was playing before, so only one row
                        // animates.
                        if (imgs != null) {
                            imgs.setImageResource(R.drawable.meiti_icon);
                        }

                        natureBinder.startPlay(0, musicList.get(position));
                        // Recording the title lets later binds and later taps recognise this
                        // track.
                        application.setMusic_name(musicList.get(position).getTitle());
                        application.setIsPlayMusic(true);
                        holder1.img_meiti.setImageResource(R.drawable.music_playing2);
                        imgs = holder1.img_meiti;
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder1.img_meiti.getDrawable();
                        animationDrawable.start();
                    }
                    holder1.hListViewAudioAdapter.notifyDataSetChanged();
                } else {
                    // Video path: pauses any audio, clears the play flag and hands the path to an
                    // external viewer as video/mp4.
                    if (natureBinder != null && natureBinder.isPlaying()) {
                        natureBinder.pausePlay();
                        holder1.img_meiti.setImageResource(R.drawable.meiti_icon);
                        holder1.hListViewAudioAdapter.notifyDataSetChanged();
                    }
                    application.setIsPlayMusic(false);
                    Uri uri = Uri.parse(musicList.get(position).getPath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Log.v("URI:::::::::", uri.toString());
                    intent.setDataAndType(uri, "video/mp4");
                    // Needed because mContext may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            }
        });

        // A recycled view may still be the tracked icon from another row; forgetting it stops the
        // wrong row from animating.
        if (imgs == holder.img_meiti) {
            imgs = null;
        }
        for (int i = 0; i < musicList.size(); i++) {
            // Marks this row as playing when one of its titles matches the current track; only the
            // first match while isFirst holds also expands the row.
            if (application.getMusic_name().equals(musicList.get(i).getTitle()) & application.isPlayMusic()) {
                holder.img_meiti.setImageResource(R.drawable.music_playing2);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.img_meiti.getDrawable();
                animationDrawable
                        .start();
                imgs = holder.img_meiti;
                if (isFirst) {
                    selectIndex = position;
                    isFirst = false;
                }
            }
        }

        // Example: tapping row 3 with nothing open gives selectIndex 3, so the row expands and
        // vadio_position becomes 3. Tapping row 3 again clears selectIndex in the click handler,
        // so the row collapses.
        if (position == selectIndex) {
            // This overwrites any animation set just above; the check below re-applies it to imgs.
            holder.img_meiti.setImageResource(R.drawable.meiti_icon1);
            holder.lay_more.setVisibility(View.VISIBLE);
            vadio_position = selectIndex;

        } else {
            holder.img_meiti.setImageResource(R.drawable.meiti_icon);
            holder.lay_more.setVisibility(View.GONE);
        }
        // Restarts the playing animation on imgs, which may belong to a row other than the one
        // being bound.
        if (application.getMusic_name() != "" & imgs != null & application.isPlayMusic()) {
            imgs.setImageResource(R.drawable.music_playing2);
            AnimationDrawable animationDrawable = (AnimationDrawable) imgs.getDrawable();
            animationDrawable.start();
        }


        // Tapping the media icon toggles this row's expansion and turns off auto-expansion.
        holder.img_meiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                setSelectIndex(selectIndex == position ? -1 : position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setSelectIndex(int i) {
        selectIndex = i;// 选中项
    }

    public void setVadio_position(int i) {
        vadio_position = i;
    }

    /**
     * Setting this back to true lets the next bind expand the playing row again.
     */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs NatureService's binder to be a NatureBinder, as it is for an
            // in-process service.
            natureBinder = (NatureService.NatureBinder) service;
        }
    };

    private void connectToNatureService() {

        Intent serviceIntent = new Intent(mContext, NatureService.class);
        // BIND_AUTO_CREATE starts the service if it isn't running; the binder arrives later
        // through serviceConnection.
        mContext.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Four actions are registered, but onReceive acts only on STOP.
     */
    private void initReceiver() {
        progressReceiver = new ProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.shiyou.media.UPDATE_PROGRESS");
        filter.addAction("com.shiyou.media.UPDATE_DURATION");
        filter.addAction("com.shiyou.media.UPDATE_MUSIC_ID");
        filter.addAction("com.shiyou.media.STOP");
        mContext.registerReceiver(progressReceiver, filter);
    }

    // 关闭时解绑服务并注销广播接收器
    public void onDestroy() {
        // The service was bound in the constructor, so unbind even if not yet connected.
        mContext.unbindService(serviceConnection);
        mContext.unregisterReceiver(progressReceiver);
    }

    // 播放状态广播接收器，收到停止广播时暂停并重置选中项
    class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Pauses playback, collapses every row and turns off auto-expansion, then redraws.
            if ("com.shiyou.media.STOP".equals(action)) {
                if (natureBinder != null) {
                    natureBinder.pausePlay();
                }
                vadio_position = -1;
                setSelectIndex(-1);
                notifyDataSetChanged();
                currentPosition = -1;
                isFirst = false;
            }
        }

    }

    /**
     * Views cached per row, plus the adapter of the row's horizontal media list.
     */
    private static class ViewHolder {
        private TextView tv_dest_name;
        private ImageButton img_meiti;
        private TextView tv_dest_type;
        private ImageView img_cover;
        private LinearLayout lay_more;
        private HorizontalListView lv_music;
        private MusicAdapter hListViewAudioAdapter;
    }

}
