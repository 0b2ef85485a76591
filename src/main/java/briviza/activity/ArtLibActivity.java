/*
 * Shows one article fetched from the server by the id in the launching intent: its HTML body goes
 * into a WebView, and its media items go into a sectioned list that drives one audio bar and one
 * video player. onCreate binds views and registers the receiver, then ApiGetData sends the
 * request. OnSuccess parses the reply into entity and posts message 0, so setUi builds the screen
 * on the handler's thread. setUi flattens the sections into bean's list, which playPosition
 * indexes, while position1 and position2 keep the section and item of the selected entry. When an
 * audio track ends, a broadcast makes VideoFinishReceiver advance playPosition, start that item
 * and move the highlight; onDestroy unregisters the receiver and releases the audio player.
 */
package briviza.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import briviza.adapter.ProgramChapterAdapter;
import briviza.bean.ArticalEntity;
import briviza.bean.MediaBean;
import briviza.http.YWDAPI;
import briviza.utils.AudioPlayer;
import briviza.view.MyListView;
import briviza.view.MyPlayer;

import java.util.ArrayList;
import java.util.List;

public class ArtLibActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_art_lib_tv_title)
    TextView idArtLibTvTitle;
    @BindView(R.id.id_art_lib_Web_content)
    WebView idArtLibWebContent;
    @BindView(R.id.id_art_lib_ll_intro)
    LinearLayout idArtLibLlIntro;
    @BindView(R.id.id_art_lib_tv_audio_title)
    TextView idArtLibTvAudioTitle;
    @BindView(R.id.id_art_lib_btn_audio)
    ImageView idArtLibBtnAudio;
    @BindView(R.id.id_art_lib_tv_current_time)
    TextView idArtLibTvCurrentTime;
    @BindView(R.id.id_art_lib_sb_audio)
    SeekBar idArtLibSbAudio;
    @BindView(R.id.id_art_lib_tv_total_time)
    TextView idArtLibTvTotalTime;
    @BindView(R.id.id_art_lib_lv_program_list)
    MyListView idArtLibLvProgramList;
    @BindView(R.id.id_audio_view)
    RelativeLayout idAudioView;
    @BindView(R.id.id_video_view)
    MyPlayer idVideoView;

    private ProgramChapterAdapter adapter;
    /**
     * Progress is the seek target in milliseconds, computed from the seek bar; Cache_progress
     * keeps the last value reported by onBufferingUpdate.
     */
    private int Progress,Cache_progress;
    YWDApplication app;
    private AudioPlayer player;
    private ArticalEntity entity=new ArticalEntity();
    private boolean isSeekBar=false;
    /**
     * The same action string is used both to send the broadcast on audio completion and to filter
     * VideoFinishReceiver, so the activity sends the broadcast to itself.
     */
    private static String Action = "com.player.next";
    private VideoFinishReceiver receiver=new VideoFinishReceiver();
    /**
     * position1 and position2 are the section and item indices of the current entry; a tap on that
     * same entry does not restart playback.
     */
    private int position1 = 0;
    private int position2 = 0;
    /**
     * Index into bean's flat list of all items in section order; it is kept in step with position1
     * and position2.
     */
    private int playPosition=0;
    /**
     * Track length in milliseconds from the prepared MediaPlayer; SeekBarChangeEvent uses it to
     * turn bar units into a seek position.
     */
    private int Duration=0;
    private MediaBean bean = new MediaBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_lib);
        ButterKnife.bind(this);
        initEvent();
        ApiGetData();
    }
    private void ApiGetData() {
        // The launching intent must carry extras with an int "id"; the "lib" tag is what OnSuccess
        // checks to accept the reply.
        YWDAPI.Get("/yql/article").setBelong("whhm").setTag("lib").addParam("articleid", getIntent().getExtras().getInt("id")).setCallback(this).execute();
    }
    private void initEvent() {
        app = (YWDApplication) getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Action);
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole activity.
        registerReceiver(receiver, filter);         //注册广播接收器
        // This is a static setting on JCVideoPlayer, so it applies to every player, not only
        // idVideoView.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        releasePlayer();
    }

    /** Tears the audio player down: a playing one is stopped; otherwise its MediaPlayer is released directly. */
    private void releasePlayer() {
        if(player!=null){
            if(player.getPlayer().isPlaying()){
                player.stop();
            }else {
                player.mediaPlayer.release();
                player.mediaPlayer=null;
            }
            // With the field cleared, the audio button click does nothing until setPlayerNew
            // creates a new player.
            player=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.id_art_lib_btn_audio, R.id.navigation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.id_art_lib_btn_audio:
                // After the last track has ended there is no player left to start.
                if(player==null){
                    break;
                }
                // The icon set after the click is ic_puase_audio after pausing and ic_start_audio
                // after playing, which matches what onPrepareComplete and onCompletion set.
                if(player.getPlayer().isPlaying()){
                    idArtLibBtnAudio.setBackgroundResource(R.mipmap.ic_puase_audio);
                    player.pause();
                }else{
                    idArtLibBtnAudio.setBackgroundResource(R.mipmap.ic_start_audio);
                    player.play();
                    // setPlayerNew disables the bar until preparation ends, so it is enabled again
                    // here once playback runs.
                    idArtLibSbAudio.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
    }
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "lib") {
            entity=new Gson().fromJson(json.toString(), ArticalEntity.class);
            // The UI work is posted as message 0 instead of calling setUi directly, so it runs on
            // the thread that owns the handler.
            handler.sendMessage(handler.obtainMessage(0));
        }
    }
    /**
     * The handler is created during field initialisation with the no-argument constructor, so it
     * is bound to the thread that builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setUi();
                    break;
            }
        }
    };

    private void setUi() {
        navigationTitle.setText("艺库详情");
        idArtLibTvTitle.setText(entity.getArticle().getTitle());
        String json=entity.getArticle().getContent();
        // The body counts as present unless it is empty or the literal text "null"; otherwise the
        // WebView is hidden.
        boolean isStatete=!json.equals("")&!json.equals("null");
        if(isStatete){
            String html_tpl=app.getHtml_tpl();
            WebSettings webSettings = idArtLibWebContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            idArtLibWebContent.setWebViewClient(new HelloWebViewClient());        /* 设置缓存模式 */
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);        /* 设置排版模式,仅仅适应内容匹配 */
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);        /* 允许JavaScript自动打开窗口 */
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);        /* 设置显示图片 */
            webSettings.setLoadsImagesAutomatically(true);
            // The article HTML is placed into the application's template at the <!--{HTML}-->
            // marker and loaded with no base URL.
            html_tpl=html_tpl.replace("<!--{HTML}-->",json);
            idArtLibWebContent.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
        }else{
            idArtLibWebContent.setVisibility(View.GONE);
        }
        // Flattens every section's items into bean in order and clears each selection flag except
        // the first item of section 0; for example, sections of sizes 2 and 3 give five entries,
        // and item (1,0) lands at flat index 2.
        List<MediaBean.MediaEntity> lists=new ArrayList<>();
        for(int i=0;i<entity.getArticle().getSections().size();i++){
            for(int j=0;j<entity.getArticle().getSections().get(i).getList().size();j++){
                entity.getArticle().getSections().get(i).getList().get(j).setSelected(false);
                if(i==0&&j==0){
                    entity.getArticle().getSections().get(i).getList().get(j).setSelected(true);
                }
                MediaBean.MediaEntity e=new MediaBean.MediaEntity();
                e.setPath(entity.getArticle().getSections().get(i).getList().get(j).getPath());
                e.setType(entity.getArticle().getSections().get(i).getList().get(j).getType());
                e.setTitle(entity.getArticle().getSections().get(i).getList().get(j).getTitle());
                lists.add(e);
            }
        }
        bean.setList(lists);
        // The adapter holds the same sections list, so later setSelected changes show once
        // refreshData is called.
        adapter=new ProgramChapterAdapter(ArtLibActivity.this,entity.getArticle().getSections());
        idArtLibLvProgramList.setAdapter(adapter);
        adapter.setListener(new ProgramChapterAdapter.onRecyclerViewClickListener() {
            @Override
            public void onItemColorChange(int p1,int p2,ArticalEntity.ArticleEntity.SectionsEntity.ListEntity entitys) {
                // Exactly the tapped pair (p1,p2) is marked selected and every other item is
                // cleared.
                for(int i=0;i<entity.getArticle().getSections().size();i++){
                    for(int j=0;j<entity.getArticle().getSections().get(i).getList().size();j++){
                        entity.getArticle().getSections().get(i).getList().get(j).setSelected(false);
                        if(i==p1&&j==p2){
                            entity.getArticle().getSections().get(i).getList().get(j).setSelected(true);
                        }
                    }
                }
                adapter.refreshData(entity.getArticle().getSections());
                Log.e("TAG", "onItemColorChange: ("+p1+","+p2+")");
                // A tap on the entry already current only refreshes the highlight; playback is
                // left alone.
                if(p1==position1&&p2==position2){
                }else{
                    // The old audio player is torn down before switching.
                    releasePlayer();
                    // For a type that is neither "video" nor "audio", the audio player is released
                    // and neither view is switched.
                    if(entitys.getType().equals("video")){
                        idVideoView.setVisibility(View.VISIBLE);
                        idAudioView.setVisibility(View.GONE);
                        idVideoView.setUp(entitys.getPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL,entitys.getTitle());
                        idVideoView.StartVideo();
                    }else if(entitys.getType().equals("audio")){
                        // Calling onPause runs JCVideoPlayer.releaseAllVideos, so a playing video
                        // stops before the audio takes over.
                        onPause();
                        idVideoView.setVisibility(View.GONE);
                        idAudioView.setVisibility(View.VISIBLE);
                        // false makes onPrepareComplete start playback as soon as the track is
                        // prepared.
                        setPlayerNew(entitys.getPath(),false);
                        idArtLibTvAudioTitle.setText(entitys.getTitle());
                        idArtLibBtnAudio.setBackgroundResource(R.mipmap.ic_puase_audio);
                        idArtLibSbAudio.setProgress(0);
                    }
                }
                position1=p1;
                position2=p2;

                // The flat index is the sum of the sizes of all earlier sections plus p2; with
                // sizes 2 and 3, a tap on (1,1) gives 2 + 1 = 3.
                int hang_total=0;
                for(int i=0;i<p1;i++){
                    hang_total+=entity.getArticle().getSections().get(i).getList().size();
                }
                playPosition=hang_total+p2;
                Log.e("TAG'", "onItemColorChange: playPosition="+playPosition);
            }
        });
        // The first item is made ready but not started: a video is only set up, and any other type
        // is treated as audio and prepared with isFirst true, so it waits for the button.
        if(entity.getArticle().getSections().size()>0){
            if(entity.getArticle().getSections().get(0).getList().size()>0){
                if(entity.getArticle().getSections().get(0).getList().get(0).getType().equals("video")){
                    idVideoView.setVisibility(View.VISIBLE);
                    idVideoView.setUp(entity.getArticle().getSections().get(0).getList().get(0).getPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL,entity.getArticle().getSections().get(0).getList().get(0).getTitle());
                }else{
                    idAudioView.setVisibility(View.VISIBLE);
                    idArtLibSbAudio.setEnabled(false);
                    idArtLibTvAudioTitle.setText(entity.getArticle().getSections().get(0).getList().get(0).getTitle());
                    setPlayerNew(entity.getArticle().getSections().get(0).getList().get(0).getPath(),true);
                }
            }
            // Matches the first item, which setUi marked selected earlier.
            playPosition=0;
        }else{
            // With no sections at all, both media views are hidden.
            idVideoView.setVisibility(View.GONE);
            idAudioView.setVisibility(View.GONE);
        }
    }
    private void setPlayerNew(String url, final boolean isFirst) {
        // Each call replaces the player field; callers release the previous player first, either
        // through releasePlayer or in onCompletion.
        player = new AudioPlayer(idArtLibSbAudio);
        player.prepareUrlSource(url);
        // The loading dialog stays up until onPrepareComplete hides it.
        DialogFactory.showMainDialog(this);
        player.setOnPreparedListener(new AudioPlayer.onPreparedListener() {
            @Override
            public void onPrepareComplete(MediaPlayer mp) {
                int duration = mp.getDuration();
                Duration=duration;
                Log.e("TAG", "onPrepareComplete: duration=="+duration);
                // Bar units are whole seconds rounded up; a 61500 ms track gives max 62 and a
                // total of "00:01:02".
                idArtLibSbAudio.setMax((int) Math.ceil(duration / 1000.0));
                idArtLibTvTotalTime.setText(secToTime((int) Math.ceil(duration / 1000.0)));
                // On the initial load (isFirst true) the track waits for the user to tap the
                // button.
                if(!isFirst){
                    player.play();
                    idArtLibBtnAudio.setBackgroundResource(R.mipmap.ic_start_audio);
                }
                idArtLibSbAudio.setEnabled(true);
                // The seek listener is attached only after preparation, so Duration is known
                // before onProgressChanged uses it.
                idArtLibSbAudio.setOnSeekBarChangeListener(new SeekBarChangeEvent());     // 设置seekbar进度条拖动事件
                DialogFactory.hideRequestDialog();
            }
            @Override
            public void onBufferingUpdate(int seprogress) {
                Cache_progress =seprogress;
            }
        });
        // The bar is enabled here only if the new player already reports playing; otherwise
        // onPrepareComplete enables it later.
        if (player.getPlayer().isPlaying()) {
            idArtLibSbAudio.setEnabled(true);
        } else {
            idArtLibSbAudio.setEnabled(false);
        }
        player.getPlayer().setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Log.e("TAG", "onSeekComplete: ==onSeekComplete");

            }
        });
        // ErrorMediaPlayer returns false, and MediaPlayer then calls the completion listener, so
        // an error also leads to the next item.
        player.getPlayer().setOnErrorListener(new ErrorMediaPlayer());
        // When a track ends, the player is released and dropped, and the next-item action is
        // broadcast. VideoFinishReceiver then advances playPosition.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("TAG", "onCompletion: 播放完成");
                idArtLibBtnAudio.setBackgroundResource(R.mipmap.ic_puase_audio);
                idArtLibSbAudio.setProgress(0);
                // Clearing the field after stop means the audio button does nothing until the next
                // track's player exists.
                player.stop();
                player=null;
                idArtLibSbAudio.setEnabled(false);
                Intent intent=new Intent();
                intent.setAction(Action);
                sendBroadcast(intent);          //发送广播，使下一栏目播放
            }
        });
    }
    // 时间转换
    public static String secToTime(int time) {
        // Works in whole seconds: 59 gives "00:00:59", and 3725 gives minute 62, then hour 1,
        // minute 2 and second 3725 - 3600 - 120 = 5, so "01:02:05"; zero or less gives all zeros,
        // and more than 99 hours is shown as "99:59:59".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }
    /**
     * Pads 0 to 9 to two digits; negative numbers and numbers of 10 or more are returned as they
     * are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl keeps tapped links inside this WebView instead of
            // passing them to another app.
            view.loadUrl(url);
            return true;
        }
    }
    //广播，用来startPlay下一个栏目
    private class VideoFinishReceiver extends BroadcastReceiver {  //创建一个广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Action)) {
                // Past the last flat entry, a toast is shown and the already stopped player
                // reference is dropped; nothing else is started.
                playPosition++;
                if(playPosition>=bean.getList().size()){
                    Toast.makeText(ArtLibActivity.this,"该栏目已经全部播放完毕",Toast.LENGTH_SHORT).show();
                    if(player!=null){
                        player=null;
                    }
                }else{
                    if(bean.getList().get(playPosition).getType().equals("video")){
                        idVideoView.setVisibility(View.VISIBLE);
                        idAudioView.setVisibility(View.GONE);
                        idVideoView.setUp(bean.getList().get(playPosition).getPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL,bean.getList().get(playPosition).getTitle());
                        idVideoView.StartVideo();
                    }else if(bean.getList().get(playPosition).getType().equals("audio")){
                        onPause();
                        idVideoView.setVisibility(View.GONE);
                        idAudioView.setVisibility(View.VISIBLE);
                        setPlayerNew(bean.getList().get(playPosition).getPath(),false);
                        idArtLibTvAudioTitle.setText(bean.getList().get(playPosition).getTitle());
                        idArtLibBtnAudio.setBackgroundResource(R.mipmap.ic_puase_audio);
                        idArtLibSbAudio.setProgress(0);
                    }

                    // Maps the flat index back to section and item; with sizes 2 and 3 and
                    // playPosition 3, section 0 fails, hang_total becomes 2, and 3 - 2 = 1 is
                    // below 3, so p1 = 1 and p2 = 1. If no section matches, both stay -1 and no
                    // item is highlighted.
                    int p1=-1;
                    int p2=-1;
                    int hang_total=0;
                    int x1=entity.getArticle().getSections().size();
                    if(x1>0){
                       for(int i=0;i<x1;i++){
                           if(playPosition<entity.getArticle().getSections().get(i).getList().size()){
                               p1=i;
                               p2=playPosition;
                               break;
                           }else{
                               hang_total+=entity.getArticle().getSections().get(i).getList().size();
                               if((playPosition-hang_total)<entity.getArticle().getSections().get(i+1).getList().size()){
                                   p1=i+1;
                                   p2=playPosition-hang_total;
                                   break;
                               }
                           }
                       }
                    }
                    Log.e("TAG", "p1 = "+p1+",p2 ="+p2);
                    // Storing the new pair means a later tap on this entry counts as the current
                    // one and does not restart it.
                    position1=p1;
                    position2=p2;
                    for(int i=0;i<entity.getArticle().getSections().size();i++){
                        for(int j=0;j<entity.getArticle().getSections().get(i).getList().size();j++){
                            entity.getArticle().getSections().get(i).getList().get(j).setSelected(false);
                            if(i==p1&&j==p2){
                                entity.getArticle().getSections().get(i).getList().get(j).setSelected(true);
                            }
                        }
                    }
                    adapter.refreshData(entity.getArticle().getSections());
                }
            }
        }
    }
    // seekbarchangelistener事件
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        // 拖动的时候，读取相应的进度，计算出正在播放的位置
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Bar units are turned back into milliseconds, with long arithmetic so the product
            // cannot overflow int; with Duration 61500, max 62 and progress 31, Progress is 30750
            // and the label shows "00:00:31". This also runs for progress the player sets itself,
            // because fromUser is not checked.
            Progress = (int) ((long) Duration * progress / seekBar.getMax());
            Log.e("TAG", "onProgressChanged: progress=="+Progress);
            int currentTime = (int) Math.ceil(Progress / 1000.0);
            idArtLibTvCurrentTime.setText(secToTime(currentTime));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // 当停止拖动后，通过player.seekTo方法跳转到相应位置
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the last Progress computed while the user dragged the bar.
            player.getPlayer().seekTo(Progress);

        }
    }

    //错误提示
    class ErrorMediaPlayer implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("TAG", "onError: 错误");
            Log.e("TAG", "onError: "+what+","+extra);
            // Returning false is what makes MediaPlayer call the completion listener after an
            // error.
            return false;
        }
    }

    //视频播放器事件监听
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                // Only automatic completion is handled, and here that just logs and shows a toast;
                // no next-item broadcast is sent from this handler.
                case JCUserAction.ON_AUTO_COMPLETE:    // 视频自动播放完成
                    Log.e("TAG", "onEvent: Play Finish");
                    Toast.makeText(ArtLibActivity.this, "正在播放下一个", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
