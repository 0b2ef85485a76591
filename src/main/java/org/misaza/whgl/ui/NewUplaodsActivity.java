/*
 * Shows the resources attached to one event, whose id comes from the launching intent's "id"
 * extra, in four grids: thumbnails, photos, audio and video. The user can view, add or delete
 * items in each grid. OnSuccess parses the fetched event into entity and posts to handler, whose
 * initListJson rebuilds the grids. Grid listeners record the resource kind in fileUplaodType, then
 * open a picker or a delete prompt. Picker results reach the upload methods through
 * onActivityResult, with videos compressed first on a worker thread. Each successful upload or
 * delete triggers a re-fetch.
 */
package org.misaza.whgl.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;
import cn.psycho.mypickphotolib.bigimageviewtest.BigViewTestActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.BaseMediaBitrateConfig;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.orhanobut.logger.Logger;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;

import briviza.bean.EventResourcesEntity;
import briviza.bean.ResEntity;
import briviza.view.AddFileGridView;
import briviza.view.InputNumberDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.belnotro.util.YWDAPI;

/**
 * Receives network results through YWDAPI.RequestCallback; the tag set on each request decides, in
 * OnSuccess and onFailure, which handler message is posted.
 */
public class NewUplaodsActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.whgl_upload_screenshots)
    AddFileGridView whglUploadScreenshots;
    @BindView(R.id.whgl_upload_img)
    AddFileGridView whglUploadImg;
    @BindView(R.id.whgl_upload_audio)
    AddFileGridView whglUploadAudio;
    @BindView(R.id.whgl_upload_video)
    AddFileGridView whglUploadVideo;

    /**
     * Replaced as a whole by each "list" response; grid positions and ApiForDelete both index into
     * its event lists, so both must come from the same response.
     */
    private EventResourcesEntity entity = new EventResourcesEntity();//资源数据
    /**
     * Display rows for the four grids, kept in the same order as the matching server lists;
     * initListJson clears and refills them on every refresh.
     */
    private List<ResEntity> litPicList = new ArrayList<>();
    private List<ResEntity> imgList = new ArrayList<>();
    private List<ResEntity> audioPicList = new ArrayList<>();
    private List<ResEntity> videoPicList = new ArrayList<>();
    /**
     * Shared between the grid listeners, which set it before opening a picker or a delete prompt,
     * and ApiForupload and ApiForDelete, which read it afterwards; only the most recent grid
     * action is remembered.
     */
    private int fileUplaodType;//1.缩略图 2.资源图 3.音频 4.视频

    /**
     * Server lists from the last parsed response; audios and videos are read again when an item is
     * tapped, to get the path to play.
     */
    private List<EventResourcesEntity.EventEntity.LitpicEntity> litpics;//缩略图
    private List<EventResourcesEntity.EventEntity.PhotosEntity> photos;//资源图
    private List<EventResourcesEntity.EventEntity.AudiosEntity> audios;//音频
    private List<EventResourcesEntity.EventEntity.VideosEntity> videos;//视频
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_uplaods);
        // Views must be bound before initTop and initListJson touch them.
        ButterKnife.bind(this);

        initTop();
        // Runs during onCreate, so the video cache path is configured before CompressVideo can
        // first run.
        initSmallVideo();
        // The first fetch; the grids are first filled when its response reaches handler message 2.
        ApiForGetList();
        initEvent();
    }

    /**
     * Created lazily by showProgress and reused for both the compressing and the uploading
     * message.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Every request in this class sends the same "eventid", read from the launching intent's "id"
     * extra.
     */
    private void ApiForGetList(){

        YWDAPI.Get("/api/events/home/view")
                .setTag("list")
                .addParam("eventid", getIntent().getExtras().getString("id"))
                .setCallback(this)
                .execute();
    }
    //上传图片
    private void ApiForupload(List<String> path){
        // Images and audio use the same "upload" tag, so both success paths end in handler message
        // 0.
        YWDAPI.Request r = YWDAPI.Upload("/api/events/home/view");
        r.setTag("upload");
        r.addParam("eventid", getIntent().getExtras().getString("id"));
        // The loop index becomes part of each file's field name, so three picked thumbnails are
        // sent as "litpic0", "litpic1" and "litpic2"; a skipped empty path still uses up its
        // index.
        for (int i=0;i<path.size();i++) {

            try {
                if (!TextUtils.isEmpty(path.get(i))) {
                    // Only types 1 and 2 attach files here; these are the two values the image
                    // grids set before starting the picker with request 256.
                    switch (fileUplaodType) {//1.litpic 2.photos
                        case 1:
                            r.addFile("litpic"+i,new File(path.get(i)));
                            break;
                        case 2:
                            r.addFile("photos"+i,new File(path.get(i)));
                            break;
                    }
                }
            } catch (FileNotFoundException e) {
                // A file that cannot be added is logged and skipped, and the request still goes
                // out with the others.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        r.setCallback(this);
        r.execute();
    }
    //上传视频
    private void ApiForuploadVideo(String path,String imgPath,String name){
        // The tag "upload_video" routes success to message 4 and failure to message 5, which close
        // the ProgressDialog from showProgress rather than the request dialog.
        YWDAPI.Request r = YWDAPI.Upload("/api/events/home/view");
        r.setTag("upload_video");
        r.addParam("eventid", getIntent().getExtras().getString("id"));
        // name is the text the user confirmed in the dialog shown after compression.
        r.addParam("videoname", name);

            try {
                if (!TextUtils.isEmpty(path)) {

                            r.addFile("videos",new File(path));

                }
                // imagePath is the thumbnail the picker reported for the original video. Both
                // files share one try block, so if adding the video throws, the cover is not
                // attached either.
                if (!TextUtils.isEmpty(imgPath)){
                    r.addFile("video_cover",new File(imgPath));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        r.setCallback(this);
        r.execute();
    }
    //上传音频
    private void ApiForAudioUpload(String path,String name){
        // Audio reuses the "upload" tag, so its result is handled like an image upload, including
        // hiding the request dialog shown in onActivityResult.
        YWDAPI.Request r = YWDAPI.Upload("/api/events/home/view");
        r.setTag("upload");
        r.addParam("eventid", getIntent().getExtras().getString("id"));
        r.addParam("audioname", name);

            try {
                if (!TextUtils.isEmpty(path)) {

                    r.addFile("audios",new File(path));

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        r.setCallback(this);
        r.execute();
    }
    //删掉当前资源
    private void ApiForDelete(int position){
        // position indexes the server list of the grid that was acted on; the grids are built in
        // the same order as these lists, so the n-th tile maps to the n-th id. Each type sends its
        // id under its own key: lid, pid, aid or vid.
        if (fileUplaodType==1){
            YWDAPI.Post("/api/events/home/delete")
                    .setTag("delete")
                    .addParam("eventid", getIntent().getExtras().getString("id"))
                    .addParam("lid", entity.getEvent().getLitpic().get(position).getId())
                    .setCallback(this)
                    .execute();
        }else if (fileUplaodType==2){
            YWDAPI.Post("/api/events/home/delete")
                    .setTag("delete")
                    .addParam("eventid", getIntent().getExtras().getString("id"))
                    .addParam("pid",entity.getEvent().getPhotos().get(position).getId())
                    .setCallback(this)
                    .execute();
        }else if (fileUplaodType==3){
            YWDAPI.Post("/api/events/home/delete")
                    .setTag("delete")
                    .addParam("eventid", getIntent().getExtras().getString("id"))
                    .addParam("aid",entity.getEvent().getAudios().get(position).getId())
                    .setCallback(this)
                    .execute();
        }else if (fileUplaodType==4){
            YWDAPI.Post("/api/events/home/delete")
                    .setTag("delete")
                    .addParam("eventid", getIntent().getExtras().getString("id"))
                    .addParam("vid",entity.getEvent().getVideos().get(position).getId())
                    .setCallback(this)
                    .execute();
        }
    }

    private void initEvent() {


    }

    private void initTop() {
        navigationTitle.setText("资源归档");
        navigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the pickers started in initListJson: 256 for images, 512 for video
        // and 768 for audio.
        switch (requestCode) {
            case 256:
                if (resultCode==RESULT_OK) {

                    // All picked images go out in one request; the picker was started with
                    // MaxNumber 9.
                    final ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    if (list.size() > 0) {

                        final List<String> path = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            path.add(list.get(i).getPath());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The request dialog shown here is hidden by handler message 0 or
                                // 1 when the upload ends.
                                DialogFactory.showMainDialog(NewUplaodsActivity.this);
                                ApiForupload(path);
                            }
                        });
                    }
                }
                break;
            case 512:
                if (resultCode==RESULT_OK) {

                    ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                    if (list.size() > 0) {
                        // The video picker was started with MaxNumber 1, so only the first entry
                        // is used.
                        final String path = list.get(0).getPath();
                        final String imagePath = list.get(0).getThumbnail();
                        Logger.e("TAG", "onActivityResult: path=="+path+",imagepath=="+imagePath );
                        //确认后压缩视频
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Compression starts only after the user confirms; cancelling
                                // drops the pick without sending anything.
                                new AlertDialog.Builder(NewUplaodsActivity.this).setTitle("提示").setMessage("视频文件较大，压缩上传比较慢，建议到网站后台操作。是否继续上传？").setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CompressVideo(path,imagePath);

                                    }
                                }).setNegativeButton("取消上传",null).show();
                            }
                        });
                    }
                }
                break;
            case 768:
                if (resultCode==RESULT_OK) {

                    ArrayList<AudioFile> list = data.getParcelableArrayListExtra("ResultPickAudio");
                    if (list.size() > 0) {
                        // The audio picker was also started with MaxNumber 1; the upload waits
                        // until the user confirms a name in InputNumberDialog.
                        final String path = list.get(0).getPath();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final InputNumberDialog dialog = new InputNumberDialog(NewUplaodsActivity.this,"");
                                dialog.setOnClickSureListener(new InputNumberDialog.OnClickSureListener() {
                                    @Override
                                    public void OnClickSureListener(String name) {
                                        DialogFactory.showMainDialog(NewUplaodsActivity.this);
                                        ApiForAudioUpload(path,name);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });

                    }
                }
                break;
        }

    }
    //视频压缩
    private void CompressVideo(final String path, final String imagePath){
        // Compresses the picked video on a new thread, then asks for a name and uploads the
        // compressed file instead of the original.
        BaseMediaBitrateConfig mediaBitrateConfig;
        int crfSize;
        float scale;
        int framerate;
        // The same settings are used on every call: an AutoVBRMode built from crfSize 23 with
        // "veryfast" velocity, scale 1.0 and framerate 0, all passed to the builder below.
        crfSize=23;
        mediaBitrateConfig = new AutoVBRMode(crfSize);
        mediaBitrateConfig.setVelocity("veryfast");
        scale=1.0f;
        framerate = 0;


        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();

        final LocalMediaConfig config = buidler
                .setVideoPath(path)
                .captureThumbnailsTime(1)
                .doH264Compress(mediaBitrateConfig)
                .setFramerate(framerate)
                .setScale(scale)
                .build();
        // startCompress returns only when compression ends, so it runs on this worker thread;
        // every UI change is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress("","压缩中...",-1);
                    }
                });
                final OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                // The hide runnable and the result runnable are posted in this order, so the
                // compressing dialog is dismissed before the name dialog is created.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Compression counts as failed when there is no result, the path is empty,
                        // or the path is not an existing file; the user sees a toast and nothing
                        // is uploaded.
                        final String videoPath = onlyCompressOverBean == null ? null : onlyCompressOverBean.getVideoPath();
                        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
                            Toast.makeText(NewUplaodsActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final InputNumberDialog dialog = new InputNumberDialog(NewUplaodsActivity.this,"");
                        dialog.setOnClickSureListener(new InputNumberDialog.OnClickSureListener() {
                            @Override
                            public void OnClickSureListener(String name) {
                                // Reuses the same ProgressDialog with the uploading message;
                                // handler message 4 or 5 dismisses it.
                                showProgress("","上传中...",-1);
                                ApiForuploadVideo(videoPath,imagePath,name);
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Sets the video cache directory under Configs.getFiles() and then initializes JianXiCamera;
     * being static, it reads and writes no activity state.
     */
    public static void initSmallVideo() {
            File videoCacheDir = new File(Configs.getFiles()+"whgl/videoCache/");
            // When DeviceUtils.isZte() is true and the directory exists, "video/" is appended. If
            // it does not exist, "/sdcard/" in its path becomes "/sdcard-ext/" and "/videoCache/"
            // is appended.
            if (DeviceUtils.isZte()) {
                if (videoCacheDir.exists()) {
                    JianXiCamera.setVideoCachePath(videoCacheDir + "video/");
                } else {
                    JianXiCamera.setVideoCachePath(videoCacheDir.getPath().replace("/sdcard/", "/sdcard-ext/")
                            + "/videoCache/");

                }
            } else
            {
                JianXiCamera.setVideoCachePath(videoCacheDir + "videoCache/");

            }
        JianXiCamera.initialize(false,null);
    }

    /**
     * Video uploads get their own failure message because they use the ProgressDialog; every other
     * failed request, including a fetch, just hides the request dialog.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        Logger.e("TAG", "onFailure: "+ErrorCode+"  "+HttpCode);
        if (request.getTag()=="upload_video"){
            handler.sendMessage(handler.obtainMessage(5));
        }else
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Results are forwarded to handler as message codes so grid and dialog updates run on the
        // main thread: 2 after a fetch, 0 after an image or audio upload, 4 after a video upload,
        // 3 after a delete.
        if (request.getTag()=="list"){
            Logger.e("TAG", "OnSuccess: "+json.toString());
            // entity is replaced before message 2 is posted, so initListJson reads the newly
            // parsed data.
            entity = new Gson().fromJson(json.toString(),EventResourcesEntity.class);
            handler.sendMessage(handler.obtainMessage(2));
        }else if (request.getTag()=="upload") {
            Logger.e("TAG", "OnSuccess: "+json.toString());
            handler.sendMessage(handler.obtainMessage(0));
        }else if (request.getTag()=="upload_video"){
            Logger.e("TAG", "OnSuccess: "+json.toString());
            handler.sendMessage(handler.obtainMessage(4));
        }else if (request.getTag()=="delete"){
            Logger.e("TAG", "OnSuccess: "+json.toString());
            handler.sendMessage(handler.obtainMessage(3));
        }
    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper and
     * handleMessage runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // After a successful upload or delete, the event is fetched again, and the grids
                // are rebuilt when that response arrives as message 2.
                case 0:
                    Toast.makeText(NewUplaodsActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    ApiForGetList();
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
                case 2:
                    initListJson();
                    break;
                case 3:
                    Toast.makeText(NewUplaodsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    ApiForGetList();
                    DialogFactory.hideRequestDialog();
                    break;
                case 4:
                    Toast.makeText(NewUplaodsActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    ApiForGetList();
                    hideProgress();
                    break;
                case 5:
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Rebuilds all four grids from entity and registers their listeners again; it runs on every
     * message 2, so the display lists are cleared first to keep tiles from doubling.
     */
    private void initListJson() {
        //缩略图
        litPicList.clear();
        imgList.clear();
        audioPicList.clear();
        videoPicList.clear();

        litpics = entity.getEvent().getLitpic();
        for (int i = 0;i<litpics.size();i++){
            ResEntity bean = new ResEntity();
            bean.setPath(entity.getEvent().getLitpic().get(i).getPath());
            bean.setName(entity.getEvent().getLitpic().get(i).getTitle());
            litPicList.add(bean);
        }
        whglUploadScreenshots.setStrImagesList(litPicList);
        whglUploadScreenshots.setItemViewClick(new AddFileGridView.onItemViewListener() {
            @Override
            public void viewListener(int type, int position) {
                // Type 0 opens the tapped item; any other type starts the picker for this grid.
                // For images, all paths go to the viewer with position as the starting index.
                if (type==0){
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0;i<litPicList.size();i++){
                        imageList.add(litPicList.get(i).getPath());
                    }
                    Intent intent = new Intent(NewUplaodsActivity.this,BigViewTestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("list",imageList);
                    bundle.putInt("position",position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Set before the picker starts so that ApiForupload names the returned files
                    // "litpic" fields when they come back.
                    fileUplaodType = 1;
                    Intent intent = new Intent(NewUplaodsActivity.this, ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", true);
                    intent.putExtra("MaxNumber", 9);
                    startActivityForResult(intent, 256);
                }
            }

            @Override
            public void deleteListener(int position) {
                fileUplaodType = 1;
                // position is captured now and used only after the user confirms the delete.
                new AlertDialog.Builder(NewUplaodsActivity.this).setTitle("提示").setMessage("是否删除该资源").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiForDelete(position);
                    }
                }).setNegativeButton("取消",null).show();
            }
        });
        //资源图
        photos = entity.getEvent().getPhotos();
        for (int i = 0;i<photos.size();i++){
            ResEntity bean = new ResEntity();
            bean.setPath(entity.getEvent().getPhotos().get(i).getPath());
            bean.setName(entity.getEvent().getPhotos().get(i).getTitle());
            imgList.add(bean);
        }
        whglUploadImg.setStrImagesList(imgList);
        whglUploadImg.setItemViewClick(new AddFileGridView.onItemViewListener() {
            @Override
            public void viewListener(int type, int position) {
                if (type==0){
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0;i<imgList.size();i++){
                        imageList.add(imgList.get(i).getPath());
                    }
                    Intent intent = new Intent(NewUplaodsActivity.this,BigViewTestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("list",imageList);
                    bundle.putInt("position",position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Same picker and request code as the thumbnail grid; only this value makes
                    // ApiForupload send the results as "photos" fields.
                    fileUplaodType=2;
                    Intent intent = new Intent(NewUplaodsActivity.this, ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", true);
                    intent.putExtra("MaxNumber", 9);
                    startActivityForResult(intent, 256);
                }
            }

            @Override
            public void deleteListener(int position) {
                fileUplaodType=2;
                new AlertDialog.Builder(NewUplaodsActivity.this).setTitle("提示").setMessage("是否删除该资源").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiForDelete(position);
                    }
                }).setNegativeButton("取消",null).show();
            }
        });
        //音频
        audios = entity.getEvent().getAudios();
        for (int i = 0;i<audios.size();i++){
            ResEntity bean = new ResEntity();
            // Audio items show a fixed icon instead of a preview; their paths stay in audios for
            // playback.
            bean.setResPath(R.mipmap.ic_res_audio);
            bean.setName(entity.getEvent().getAudios().get(i).getTitle());
            audioPicList.add(bean);
        }
        whglUploadAudio.setResImagesList(audioPicList);
        whglUploadAudio.setItemViewClick(new AddFileGridView.onItemViewListener() {
            @Override
            public void viewListener(int type, int position) {
                if (type==0){
                    // The MIME type is guessed from the path's extension, so a path ending in
                    // ".mp3" gives "mp3" and then "audio/mpeg"; an unknown extension gives a null
                    // type and the intent carries only the URI.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(audios.get(position).getPath());
                    String mimeType=MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(audios.get(position).getPath()),mimeType);
                    startActivity(mediaIntent);
                }else {
                    // Value 3 is read only by ApiForDelete; the audio upload path does not consult
                    // fileUplaodType.
                    fileUplaodType=3;
                    Intent intent = new Intent(NewUplaodsActivity.this, AudioPickActivity.class);
                    intent.putExtra("IsNeedRecorder", true);
                    intent.putExtra("MaxNumber", 1);
                    startActivityForResult(intent, 768);
                }
            }


            @Override
            public void deleteListener(int position) {
                fileUplaodType=3;
                new AlertDialog.Builder(NewUplaodsActivity.this).setTitle("提示").setMessage("是否删除该资源").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiForDelete(position);
                    }
                }).setNegativeButton("取消",null).show();
            }
        });
        //视频
        videos = entity.getEvent().getVideos();
        for (int i = 0;i<videos.size();i++){
            ResEntity bean = new ResEntity();
            // Video items show a fixed icon instead of a preview; their paths stay in videos for
            // playback.
            bean.setResPath(R.mipmap.ic_res_video);
            bean.setName(entity.getEvent().getVideos().get(i).getTitle());
            videoPicList.add(bean);
        }
        whglUploadVideo.setResImagesList(videoPicList);
        whglUploadVideo.setItemViewClick(new AddFileGridView.onItemViewListener() {
            @Override
            public void viewListener(int type, int position) {
                if (type==0){
                    String extension = MimeTypeMap.getFileExtensionFromUrl(videos.get(position).getPath());
                    String mimeType=MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(videos.get(position).getPath()),mimeType);
                    startActivity(mediaIntent);
                }else {
                    // Like 3, value 4 matters only for deletes; a picked video goes through
                    // CompressVideo and ApiForuploadVideo.
                    fileUplaodType=4;
                    Intent videoIntent = new Intent(NewUplaodsActivity.this, VideoPickActivity.class);
                    videoIntent.putExtra("IsNeedCamera", true);
                    videoIntent.putExtra("MaxNumber", 1);
                    startActivityForResult(videoIntent, 512);
                }
            }

            @Override
            public void deleteListener(int position) {
                fileUplaodType=4;
                new AlertDialog.Builder(NewUplaodsActivity.this).setTitle("提示").setMessage("是否删除该资源").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiForDelete(position);
                    }
                }).setNegativeButton("取消",null).show();
            }
        });
    }
    /**
     * Builds the dialog on first use as a spinner that touch and back cannot dismiss; later calls
     * only update the title and message and show it again. A theme of 0 or less uses the default
     * constructor, and every caller passes -1.
     */
    private void showProgress(String title, String message, int theme) {
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        // An empty title leaves the title unchanged; every caller passes "", so none is ever set.
        if (!StringUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Does nothing when showProgress has never run; otherwise it dismisses the shared dialog,
     * which is kept for the next showProgress call.
     */
    private void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
