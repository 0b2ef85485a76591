/*
 * Drives a MediaPlayer on the music stream and mirrors its position on a SeekBar. The constructor
 * starts a timer that ticks every 1000 ms, and each tick, under the AudioPlayer lock, posts a
 * message that the handler turns into bar progress while playback runs. prepareUrlSource loads a
 * URL asynchronously; onPrepared forwards to the registered listener and only then attaches
 * buffering updates, which set the secondary progress. stop cancels the timer and releases the
 * player under the same lock, leaving the field null so later ticks do nothing.
 */
package briviza.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    /**
     * Must be set through setOnPreparedListener before preparation finishes, because onPrepared
     * and onBufferingUpdate call it without a null check.
     */
    private onPreparedListener onPreparedListener;
    private Timer mTimer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (AudioPlayer.this) {
                if (mediaPlayer == null)
                    return;
                // Skipping updates while the bar is pressed keeps the timer from moving the thumb
                // under the user's finger.
                if (mediaPlayer.isPlaying() && seekBar.isPressed() == false) {
                    handler.sendEmptyMessage(0);
                    //在handler中开展seekbar更新。把这句话去掉就不变动了。
                }
            }
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a Looper thread, and progress updates run there rather than on
     * the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer == null)
                return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            if (duration > 0) {
                // Widening to long stops the product overflowing int: with max 100, position 30000
                // ms and duration 120000 ms this gives 25, while max 1000 and position 3000000 ms
                // would pass the int range before the division.
                long pos = (long) seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);}
        }
    };

    private SeekBar seekBar;//使用seekbar动态显示音乐播放情况
    public MediaPlayer mediaPlayer;

    public AudioPlayer(SeekBar seekBar) {
        this.seekBar = seekBar;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置计时器
        mTimer.schedule(timerTask, 0, 1000);
    }

    //获得MediaPlyaer对象
    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    //播放
    public void play() {
        mediaPlayer.start();
    }

    //暂停
    public void pause() {
        mediaPlayer.pause();
    }

    //停止
    public void stop() {
        mTimer.cancel();
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    //加载远程url的音频
    public void prepareUrlSource(String urlPath) {
        try {
            //加载url文件
            mediaPlayer.setDataSource(urlPath);
            //准备音频
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
        } catch (IOException e) {
            // When setDataSource throws, prepareAsync is skipped, so no onPrepared callback
            // follows.
            e.printStackTrace();
        }
    }

    //下列实现两个接口
//第一个接口，手机在音乐缓冲后更新seekbar得位置
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {//percent为缓冲得百分比
        // Maps the buffered percentage onto the bar's scale, for example max 100 and 40 percent
        // give 40.
        int secondaryProgress = seekBar.getMax() * percent / 100;
        seekBar.setSecondaryProgress(secondaryProgress);
        Log.e("Audio", "onBufferingUpdate: getCurrentPosition" + mediaPlayer.getCurrentPosition());
        int currentProgress = mediaPlayer.getDuration() > 0 ? seekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() : 0;
        Log.e("Audio", currentProgress + "% play" + "    " + secondaryProgress + " buffer");
        onPreparedListener.onBufferingUpdate(secondaryProgress);
    }

    //第二个接口，当音乐更新完毕后，更新seekbar得位置
    @Override
    public void onPrepared(MediaPlayer mp) {
        //当前次处于准备状态
        Log.e("Audio", "onPrepared: 完成");
        onPreparedListener.onPrepareComplete(mp);
        // Buffering updates are attached only after preparation, so none reach the listener before
        // onPrepareComplete.
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * Delegates straight to the player, so it has to be called before stop() clears that field.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void setOnPreparedListener(AudioPlayer.onPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public interface onPreparedListener {
        void onPrepareComplete(MediaPlayer mp);
        void onBufferingUpdate(int progress);
    }


}
