/*
 * Runs one MediaPlayer inside a bound service that clients drive through NatureBinder. The binder
 * methods reach playMusic, play, pause and seek, which set the isPlaying flag and post messages to
 * a Handler. The handler turns those messages into broadcasts carrying progress, duration, the
 * current track id and title, the buffering percent and a stop signal. Each extra is keyed by the
 * same string as its action. While isPlaying is true, a progress message re-posts itself every
 * second. An audio-focus listener pauses playback when focus is lost and resumes it when focus is
 * regained.
 */
package com.belnotro.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.belnotro.util.YWDApplication;

public class NatureService extends Service implements OnBufferingUpdateListener
{
	/**
	 * Each action string also serves as the key of its own extra. UPDATE_MUSIC_NAME is only used
	 * as a second extra key on the music-id broadcast.
	 */
	public static final String ACTION_UPDATE_PROGRESS = "com.shiyou.media.UPDATE_PROGRESS";
	public static final String ACTION_UPDATE_SECONDARYPROGRESS = "com.shiyou.media.UPDATE_SECONDARYPROGRESS";
	public static final String ACTION_UPDATE_DURATION = "com.shiyou.media.UPDATE_DURATION";
	public static final String ACTION_UPDATE_MUSIC_ID = "com.shiyou.media.UPDATE_MUSIC_ID";
	public static final String ACTION_UPDATE_MUSIC_NAME = "com.shiyou.media.UPDATE_MUSIC_NAME";
	public static final String ACTION_STOP = "com.shiyou.media.STOP";
	private static final String TAG = "NATURE_SERVICE";
	/**
	 * Static so it can be read without binding. toUpdateDuration sets it from the player, and
	 * toUpdateProgress compares against it to detect the end of the track.
	 */
	public static int duration = 0;
	private MediaPlayer mediaPlayer;
	/**
	 * Set to true as soon as playback is requested, before preparation finishes, so it records the
	 * wish to play rather than the player's actual state. onPrepared reads it to decide whether to
	 * call start.
	 */
	private boolean isPlaying = false;
	private MusicInfo musicInfo = new MusicInfo();
	private Binder natureBinder = new NatureBinder();
	/**
	 * Position in milliseconds that onPrepared seeks to once the source is ready.
	 */
	private int currentPosition;
	/**
	 * Alternates on each tick whose whole second matches the duration, so stop runs only on the
	 * second such tick.
	 */
	private boolean isFirst = false;
	private YWDApplication app;

	/**
	 * Last buffering percent reported by the player, from 0 to 100.
	 */
	private int second_progress;
	private static final int updateProgress = 1;
	private static final int updateCurrentMusic = 2;
	private static final int updateDuration = 3;
	private static final int BufferingUpdate = 4;
	private static final int STOP = 5;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service. Every
	 * to* update therefore runs on that thread, one at a time.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case updateProgress:
				toUpdateProgress();
				break;
			case updateCurrentMusic:
				toUpdateCurrentMusic();
				break;
			case updateDuration:
				toUpdateDuration();
				break;
			case BufferingUpdate:
				toUpdateSecondaryProgress();
				break;
			case STOP:
				toStop();
				break;
			default:
				break;
			}
		}
	};

	// 监听音频焦点(有电话，闹钟时)
	private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;

	private AudioManager mAudioMgr;

	// 请求音频焦点(电话，闹钟)
	private void requestAudioFocus()
	{
		Log.i("sssss", "111111");
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
		{
			Log.i("sssss", "22222");
			return;
		}
		Log.i("sssss", "33333");
		if (mAudioMgr == null)
		{
			Log.i("sssss", "44444");
			mAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		Log.i("sssss", "55555");
		if (mAudioMgr == null)
			return;
		Log.i("sssss", "66666");
		int ret = mAudioMgr.requestAudioFocus(mAudioFocusChangeListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		Log.i("sssss", "77777a+" + ret);

		if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
			Log.i("sssss", "88888+" + ret);
			return;
		}
	}

	private void toStop()
	{
		Intent intent = new Intent();
		intent.setAction(ACTION_STOP);
		intent.putExtra(ACTION_STOP, 0);
		sendBroadcast(intent);
	}

	/**
	 * Example: with duration 83500 and position 83200, both give 83 seconds. The first such tick
	 * sets isFirst, and the next one calls stop. The local currentPosition hides the field of the
	 * same name.
	 */
	private void toUpdateProgress()
	{
		if (mediaPlayer != null && isPlaying)
		{
			int currentPosition = mediaPlayer.getCurrentPosition();
			if (duration / 1000 == currentPosition / 1000)
			{
				if (isFirst)
				{
					stop();
					isFirst = false;
				} else
				{
					isFirst = true;
				}
			}

			Intent intent = new Intent();
			intent.setAction(ACTION_UPDATE_PROGRESS);
			intent.putExtra(ACTION_UPDATE_PROGRESS, currentPosition);
			sendBroadcast(intent);
			// This re-posting keeps the one-second loop alive. After stop or pause clears
			// isPlaying, the next run skips this block and the loop ends.
			handler.sendEmptyMessageDelayed(updateProgress, 1000);
		}
	}

	private void toUpdateSecondaryProgress()
	{
		Intent intent = new Intent();
		intent.setAction(ACTION_UPDATE_SECONDARYPROGRESS);
		intent.putExtra(ACTION_UPDATE_SECONDARYPROGRESS, second_progress);
		sendBroadcast(intent);
	}

	/**
	 * Called once right after prepareAsync and again from onPrepared. The later call carries the
	 * duration of the prepared source.
	 */
	private void toUpdateDuration()
	{
		if (mediaPlayer != null)
		{
			duration = mediaPlayer.getDuration();
			Intent intent = new Intent();
			intent.setAction(ACTION_UPDATE_DURATION);
			intent.putExtra(ACTION_UPDATE_DURATION, duration);
			sendBroadcast(intent);
		}
	}

	private void toUpdateCurrentMusic()
	{
		Intent intent = new Intent();
		intent.setAction(ACTION_UPDATE_MUSIC_ID);
		intent.putExtra(ACTION_UPDATE_MUSIC_ID, musicInfo.getMediaid());
		intent.putExtra(ACTION_UPDATE_MUSIC_NAME, musicInfo.getTitle());
		sendBroadcast(intent);
	}

	/**
	 * Returned by onBind. Its methods act directly on the enclosing service's player and fields.
	 */
	public class NatureBinder extends Binder
	{
		/**
		 * musicInfo is replaced first so that setDataSource and the track broadcast inside
		 * playMusic both use the new track.
		 */
		public void startPlay(int currentPosition, MusicInfo musicinfo)
		{
			musicInfo = musicinfo;
			playMusic(currentPosition);
		}

		public void pausePlay()
		{
			Log.i("ssss", "pause");
			pause();
		}

		public void toStart()
		{
			play();
		}

		/**
		 * Plays a bare URL without changing musicInfo or starting the progress loop. onPrepared
		 * still seeks to the last stored currentPosition.
		 */
		public void toStart(String url)
		{
			playMusic1(url);
		}

		public boolean isPlaying()
		{
			return isPlaying;
		}

		public void notifyActivity()
		{
			toUpdateCurrentMusic();
			toUpdateDuration();
		}

		/**
		 * progress is in seconds, so 83 becomes 83000 ms. While playing it seeks in place.
		 * Otherwise it reloads the track through playMusic, and onPrepared then seeks to the
		 * stored position.
		 */
		public void changeProgress(int progress)
		{

			if (mediaPlayer != null)
			{
				currentPosition = progress * 1000;
				if (isPlaying)
				{
					mediaPlayer.seekTo(currentPosition);
				} else
				{
					playMusic(currentPosition);
				}
			}
		}
	}

	@Override
	public void onCreate()
	{
		initMediaPlayer();
		app = YWDApplication.getInstance();
		// The listener exists only where focus is supported, so requestAudioFocus and onDestroy
		// may receive null on older levels.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			mAudioFocusChangeListener = new OnAudioFocusChangeListener()
			{
				@Override
				public void onAudioFocusChange(int focusChange)
				{
					// Only permanent loss and full gain are handled. Transient loss values match
					// neither branch.
					if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
					{
						if (isPlaying)
						{
							Log.i("ssss", "pausePlay11");
							pause();
							app.setIsPlayMusic(false);
						}
					}
					// 监听获得焦点
					else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
					{
						// Resumes only when the application holds a current music name.
						if (!app.getMusic_name().equals(""))
						{
							Log.i("ssss", "play");
							play();
							app.setIsPlayMusic(true);
						}
					}
				}
			};
		}
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		// mAudioMgr exists only if requestAudioFocus ran at least once.
		if (mAudioMgr != null && mAudioFocusChangeListener != null)
		{
			mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
		}
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void initMediaPlayer()
	{
		mediaPlayer = new MediaPlayer();
		// 使用音乐音频流
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer.setOnPreparedListener(new OnPreparedListener()
		{
			public void onPrepared(MediaPlayer mp)
			{
				// Playback starts only if not paused meanwhile. Seeking happens after start, using
				// the position stored by playMusic or changeProgress.
				if (isPlaying)
				{
					mediaPlayer.start();
				}
				mediaPlayer.seekTo(currentPosition);
				// Posts a duration update now that the source is prepared and its length is known.
				handler.sendEmptyMessage(updateDuration);
			}
		});
		mediaPlayer.setOnCompletionListener(new OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer mp)
			{

			}
		});
	}

	/**
	 * Requests focus, stores the start position and announces the track. It then loads and
	 * prepares the source asynchronously and restarts the progress loop.
	 */
	private void playMusic(int pCurrentPosition)
	{
		requestAudioFocus();
		currentPosition = pCurrentPosition;
		handler.sendEmptyMessage(updateCurrentMusic);
		mediaPlayer.setOnBufferingUpdateListener(this);
		// reset is required before setDataSource on a player that has already been used. If
		// setDataSource fails, playback does not start.
		mediaPlayer.reset();
		try
		{
			mediaPlayer.setDataSource(musicInfo.getPath());
		} catch (Exception e)
		{
			e.printStackTrace();
			isPlaying = false;
			return;
		}
		// Returns immediately. onPrepared later starts and seeks the player.
		mediaPlayer.prepareAsync();
		isPlaying = true;
		// Clearing pending ticks first keeps exactly one one-second chain. Without it, each call
		// would add another chain.
		handler.removeMessages(updateProgress);
		handler.sendEmptyMessage(updateProgress);
		toUpdateCurrentMusic();
		handler.sendEmptyMessage(updateDuration);
	}

	private void playMusic1(String url)
	{
		requestAudioFocus();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.reset();
		try
		{
			mediaPlayer.setDataSource(url);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		mediaPlayer.prepareAsync();
		isPlaying = true;
	}

	/**
	 * Resumes an already prepared player and restarts the progress loop, clearing pending ticks
	 * for the same reason as in playMusic.
	 */
	private void play()
	{
		requestAudioFocus();
		mediaPlayer.start();
		isPlaying = true;
		handler.removeMessages(updateProgress);
		handler.sendEmptyMessage(updateProgress);
	}

	private void pause()
	{
		mediaPlayer.pause();
		isPlaying = false;
	}

	/**
	 * Pauses rather than stopping, so the player stays prepared and play can resume it. The stop
	 * broadcast is sent through the handler.
	 */
	private void stop()
	{
		mediaPlayer.pause();
		isPlaying = false;
		handler.sendEmptyMessage(STOP);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return natureBinder;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		// Broadcast immediately from the player callback rather than through the BufferingUpdate
		// message.
		second_progress = percent;
		toUpdateSecondaryProgress();
	}
}
