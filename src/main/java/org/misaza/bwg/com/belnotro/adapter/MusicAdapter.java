/*
 * Binds a list of MusicInfo items into gallery rows and lets a caller show or hide a loading bar
 * on the row of the track now playing. getView reuses rows through ViewHolder tags and picks an
 * icon and background by each item's type. An "audio" row whose title matches the application's
 * current music name, while music is playing, gets an animated icon, and its progress bar is
 * stored in bar_loading. showLoad posts message 1 or 2 to the handler, which then shows or hides
 * that stored bar on the handler's thread.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.media.MusicInfo;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Replaced by the constructor argument, which is kept by reference, so changes the caller
     * makes to that list show up here after a refresh.
     */
    private List<MusicInfo> listData = new ArrayList();
    private YWDApplication app;
    private LayoutInflater mInflater;
    SparseBooleanArray selected;
    private ProgressBar bar_loading;
    private AnimationDrawable animationDrawable;
    /**
     * The no-argument Handler is tied to the looper of the thread that builds the adapter, so the
     * adapter must be created on a thread with a looper. showLoad may then be called from any
     * thread while visibility changes happen there. The null check repeats because bar_loading can
     * be cleared by a bind between sending and handling.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (bar_loading == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    bar_loading.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    bar_loading.setVisibility(View.GONE);
                    break;
            }
        }

    };

    public MusicAdapter(Context pContext, List<MusicInfo> listData) {
        mContext = pContext;
        this.listData = listData;
        app = (YWDApplication) mContext.getApplicationContext();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = new SparseBooleanArray();
    }


    public int getCount() {
        return listData.size();
    }

    /**
     * Returns the boxed position, not the MusicInfo, so callers have to index their own list to
     * get the item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.activity_index_gallery_item_audio, null);
            holder.img_background = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_image);
            holder.id_index_gallery_item_cb = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_cb);
            holder.mTitle = (TextView) convertView
                    .findViewById(R.id.id_index_gallery_item_text);
            holder.bar_loading = (ProgressBar) convertView
                    .findViewById(R.id.bar_loading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String type = listData.get(position).getType();
        if (type.equals("audio")) {
            // The non-short-circuit & evaluates both sides every time, so getMusic_name() must not
            // be null even when nothing is playing.
            if (app.getMusic_name().equals(listData.get(position).getTitle()) & app.isPlayMusic()) {
                holder.id_index_gallery_item_cb.setImageResource(R.drawable.music_playing1);
                // bar_loading holds only the row bound last.
                // Binding any non-playing audio row sets it to null, so showLoad does nothing
                // until the playing row is bound again.
                bar_loading = holder.bar_loading;
                // The cast only works while music_playing1 is an animation-list drawable; any
                // other drawable type throws ClassCastException here.
                animationDrawable = (AnimationDrawable) holder.id_index_gallery_item_cb.getDrawable();
                animationDrawable.start();
            } else {
                bar_loading = null;
                holder.id_index_gallery_item_cb.setImageResource(R.drawable.icon_audio);
            }
            holder.img_background.setImageResource(R.drawable.bg_audio);
        } else if (type.equals("videos")) {
            holder.id_index_gallery_item_cb.setImageResource(R.drawable.icon_video);
            // An empty cover falls back to the plain audio background; a null cover would throw,
            // so video items need at least an empty string.
            if (listData.get(position).getCover().length() > 0) {
                YWDImage.Create(mContext, listData.get(position).getCover(), 200, 0, 1, 50, false).into(holder.img_background);
            } else {
                holder.img_background.setImageResource(R.drawable.bg_audio);
            }
        } else {
            // Any type other than "audio" or "videos" always loads its cover through YWDImage,
            // with no empty-cover fallback.
            holder.id_index_gallery_item_cb.setImageResource(R.drawable.icon_all_map);
            YWDImage.Create(mContext, listData.get(position).getCover(), 200, 0, 1, 50, false).into(holder.img_background);
        }
        holder.mTitle.setText(listData.get(position).getTitle());
        return convertView;
    }

    private static class ViewHolder {
        private ProgressBar bar_loading;
        private ImageView img_background;
        private ImageView id_index_gallery_item_cb;
        private TextView mTitle;
    }

    /**
     * Does nothing unless the last bound audio row was the playing one, because only then is
     * bar_loading set.
     */
    public void showLoad(boolean isShow) {
        if (bar_loading != null) {
            if (isShow) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(2));
            }
        }
    }
}
