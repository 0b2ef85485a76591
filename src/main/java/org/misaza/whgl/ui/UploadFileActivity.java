/*
 * Manages the photos and videos attached to one event, whose id every request reads from the
 * launching intent's "id" extra. Picker results arrive in onActivityResult. Images are uploaded at
 * once. A video is first compressed on a background thread and then uploaded with its thumbnail as
 * the cover. Each reply reaches OnSuccess or onFailure, which map the request tag to a numbered
 * handler message. After an upload or a delete the handler fetches the list again. The list reply
 * is flattened by initJsonExchange into list and imgList, and then showList binds it to the grid.
 */
package org.misaza.whgl.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import briviza.adapter.ResAdapter;
import briviza.bean.EventResourcesEntity;
import briviza.bean.ResListEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class UploadFileActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.btn_upload_image)
    TextView btnUploadImage;
    @BindView(R.id.btn_upload_video)
    TextView btnUploadVideo;
    @BindView(R.id.rv_resources)
    RecyclerView rvResources;

    /**
     * Replaced by each list reply; initJsonExchange reads the event's photos and videos from it.
     */
    private EventResourcesEntity entity = new EventResourcesEntity();

    /**
     * Image and video rows for ResAdapter. The list is rebuilt in place on each list reply, so the
     * adapter, which was given this same instance, sees the new rows.
     */
    private List<ResListEntity> list = new ArrayList<>();

    /**
     * Photo paths only, in the same order as the image rows at the start of list. A tapped image's
     * grid position is therefore also its index here when the viewer opens.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * Lays the resources out in a grid four columns wide.
     */
    private GridLayoutManager manager = new GridLayoutManager(this, 4);

    ResAdapter adapter;

    /**
     * Message codes: 0 is an image upload done, 1 any other failure, 2 the list parsed, 3 a delete
     * done, 4 a video upload done, 5 a video upload failed. Codes 0, 3 and 4 fetch the list again,
     * so the grid is redrawn by a later 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(UploadFileActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    ApiForGetList();
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
                case 2:
                    // initJsonExchange has to run first, because showList binds the rows it
                    // builds.
                    initJsonExchange();
                    showList();
                    DialogFactory.hideRequestDialog();
                    break;
                case 3:
                    Toast.makeText(UploadFileActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    ApiForGetList();
                    DialogFactory.hideRequestDialog();
                    break;
                case 4:
                    Toast.makeText(UploadFileActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    ApiForGetList();
                    // The video path uses the local progress dialog rather than the DialogFactory
                    // one, so that is what gets closed here.
                    hideProgress();
                    break;
                case 5:
                    hideProgress();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        ButterKnife.bind(this);
        // Sets the video cache path and initializes the recorder before any compression can start.
        initSmallVideo();
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("资源管理");
        // Hidden by message 2 once the first list arrives, or by 1 if the request fails.
        DialogFactory.showMainDialog(UploadFileActivity.this);
        rvResources.setLayoutManager(manager);
        ApiForGetList();
    }

    @OnClick({R.id.btn_upload_image, R.id.btn_upload_video, R.id.navigation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_upload_image:
                // Allows up to nine images and offers the camera; request code 256 is matched in
                // onActivityResult.
                Intent intent = new Intent(this, ImagePickActivity.class);
                intent.putExtra("IsNeedCamera", true);
                intent.putExtra("MaxNumber", 9);
                startActivityForResult(intent, 256);
                break;
            case R.id.btn_upload_video:
                // Allows a single video; request code 512 is matched in onActivityResult.
                Intent videoIntent = new Intent(this, VideoPickActivity.class);
                videoIntent.putExtra("IsNeedCamera", true);
                videoIntent.putExtra("MaxNumber", 1);
                startActivityForResult(videoIntent, 512);
                break;
            case R.id.navigation_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 256:
                // A cancelled picker, or one that returns no files, sends nothing.
                if (resultCode == RESULT_OK) {
                    ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    if (list.size() > 0) {
                        final List<String> path = new ArrayList<>();
                        // Paths keep the pick order. ApiForupload turns the index into the part
                        // name, so the third pick is sent as photos2.
                        for (int i = 0; i < list.size(); i++) {
                            path.add(list.get(i).getPath());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogFactory.showMainDialog(UploadFileActivity.this);
                                ApiForupload(path);
                            }
                        });
                    }
                }
                break;
            case 512:
                if (resultCode == RESULT_OK) {
                    ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                    if (list.size() > 0) {
                        // Only the first video is used, and its thumbnail path becomes the
                        // uploaded cover.
                        final String path = list.get(0).getPath();
                        final String imagePath = list.get(0).getThumbnail();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user must confirm before the slow compress and upload start;
                                // "cancel" closes the dialog and does nothing else.
                                new AlertDialog.Builder(UploadFileActivity.this).setTitle("提示")
                                        .setMessage("视频文件较大，压缩上传比较慢，建议到网站后台操作。是否继续上传？")
                                        .setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                    CompressVideo(path, imagePath);

                                            }
                                        })
                                        .setNegativeButton("取消上传", null)
                                        .show();

                            }
                        });

                    }
                }
                break;
        }

    }

    /**
     * Configures H.264 compression with AutoVBRMode(23) and the veryfast preset, passing a frame
     * rate of 0 and a scale of 1.0 as given. startCompress returns only when compression is done,
     * so it runs on a new thread, and every dialog and toast is posted back with runOnUiThread.
     */
    private void CompressVideo(final String path, final String imagePath) {
        BaseMediaBitrateConfig compressMode = new AutoVBRMode(23);
        compressMode.setVelocity("veryfast");
        int iRate = 0;
        float iScale = 1.0f;
        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
        final LocalMediaConfig config = buidler
                .setVideoPath(path)
                .captureThumbnailsTime(1)
                .doH264Compress(compressMode)
                .setFramerate(iRate)
                .setScale(iScale)
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadFileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress("", "压缩中...", -1);
                    }
                });
                // Blocks this worker thread until compression finishes; the result holds the
                // output video path.
                final OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                UploadFileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                UploadFileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, an empty path or a path that is not an existing file all
                        // count as failure. In that case a toast is shown and nothing is uploaded.
                        String videoPath = onlyCompressOverBean == null ? null : onlyCompressOverBean.getVideoPath();
                        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
                            Toast.makeText(UploadFileActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The progress dialog stays up until message 4 or 5 arrives, or until
                        // ApiForuploadVideo gives up on an unreadable video.
                        showProgress("", "上传中...", -1);
                        ApiForuploadVideo(videoPath, imagePath);
                    }
                });
            }
        }).start();

    }

    /**
     * Chooses between three cache paths: a ZTE device where the folder exists, a ZTE device where
     * it does not (there /sdcard/ in the path is replaced by /sdcard-ext/), and every other
     * device. The camera is initialized only after the path is set.
     */
    public static void initSmallVideo() {
        //设置拍摄视频缓存路径
        File dcim = new File(Configs.getFiles() + "whgl/videoCache/");
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                JianXiCamera.setVideoCachePath(dcim + "video/");
            } else {
                JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/videoCache/");
            }
        } else {
            JianXiCamera.setVideoCachePath(dcim + "videoCache/");
        }

        //初始化拍摄
        JianXiCamera.initialize(false, null);
    }

    /**
     * Sends every picked image in one multipart request to the same endpoint the list uses. An
     * empty path is skipped but still uses up its index. A file that cannot be added is printed
     * and skipped, and the remaining files are still sent.
     */
    private void ApiForupload(List<String> path) {
        YWDAPI.Request request = YWDAPI.Upload("/api/events/home/view");
        request.setTag("upload");
        request.addParam("eventid", getIntent().getExtras().getString("id"));
        for (int i = 0; i < path.size(); i++) {
            try {
                if (!TextUtils.isEmpty(path.get(i))) {
                    request.addFile("photos" + i, new File(path.get(i)));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        request.setCallback(this);
        request.execute();
    }

    /**
     * Uses the same endpoint as ApiForupload but with the tag upload_video, so the replies map to
     * messages 4 and 5, which close the progress dialog.
     */
    private void ApiForuploadVideo(String path, String imgPath) {
        YWDAPI.Request request = YWDAPI.Upload("/api/events/home/view");
        request.setTag("upload_video");
        request.addParam("eventid", getIntent().getExtras().getString("id"));
        try {
            // Either file is left out when its path is empty. A video that cannot be read stops
            // the upload; a cover that cannot be read is left out.
            if (!TextUtils.isEmpty(path)) {
                request.addFile("videos", new File(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // No request will be sent, so no reply will close the progress dialog that
            // CompressVideo opened; it is closed here.
            hideProgress();
            Toast.makeText(UploadFileActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (!TextUtils.isEmpty(imgPath)) {
                request.addFile("video_cover", new File(imgPath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        request.setCallback(this);
        request.execute();
    }

    // 查看活动多媒体资源
    private void ApiForGetList() {
        // The reply has the tag "list" and is parsed into entity in OnSuccess.
        YWDAPI.Get("/api/events/home/view").setTag("list").addParam("eventid", getIntent().getExtras().getString("id")).setCallback(this).execute();
    }

    // 删除活动多媒体资源
    private void ApiForDelete(ResListEntity entity) {
        // Images are deleted by pid and videos by vid. A row of any other type sends no request.
        if (entity.getType().equals("image")) {
            Log.e("TAG", "ApiForDelete: picDelete " + "\neventid==" + getIntent().getExtras().getString("id") + "\npid==" + entity.getId());
            YWDAPI.Post("/api/events/home/delete").setTag("delete").addParam("eventid", getIntent().getExtras().getString("id")).addParam("pid", entity.getId()).setCallback(this).execute();
        } else if (entity.getType().equals("video")) {
            Log.e("TAG", "ApiForDelete: picDelete " + "\neventid==" + getIntent().getExtras().getString("id") + "\nvid==" + entity.getId());
            YWDAPI.Post("/api/events/home/delete").setTag("delete").addParam("eventid", getIntent().getExtras().getString("id")).addParam("vid", entity.getId()).setCallback(this).execute();
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        Log.e("TAG", "onFailure: " + ErrorCode + "  " + HttpCode);
        // A failed video upload goes to message 5 so the progress dialog closes; every other
        // failure goes to 1, which hides the request dialog.
        if (request.getTag() == "upload_video") {
            handler.sendMessage(handler.obtainMessage(5));
        } else {
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "upload") {
            Logger.d("TAG", "OnSuccess: " + json.toString());
            handler.sendMessage(handler.obtainMessage(0));
        } else if (request.getTag() == "list") {
            Logger.d("TAG", "OnSuccess: " + json.toString());
            // The whole reply is parsed here on the callback's thread; the rows are rebuilt later
            // by the handler on the main thread.
            entity = new Gson().fromJson(json.toString(), EventResourcesEntity.class);
            handler.sendMessage(handler.obtainMessage(2));
        } else if (request.getTag() == "delete") {
            Logger.d("TAG", "OnSuccess: " + json.toString());
            handler.sendMessage(handler.obtainMessage(3));
        } else if (request.getTag() == "upload_video") {
            Logger.d("TAG", "OnSuccess: " + json.toString());
            handler.sendMessage(handler.obtainMessage(4));
        }

    }

    /**
     * Creates the adapter on the first call and refreshes it on later calls. The click listener is
     * set again each time.
     */
    private void showList() {
        if (adapter == null) {
            adapter = new ResAdapter(this, list);
            rvResources.setAdapter(adapter);
        } else {
            adapter.onRefresh(list);
        }
        if (adapter != null) {
            adapter.setOnViewClickListener(new ResAdapter.OnViewClickListener() {
                @Override
                public void onItemClick(ResListEntity entity, int position) {
                    if (entity.getType().equals("image")) {
                        Intent intent = new Intent(UploadFileActivity.this, BigViewTestActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes every photo path with the tapped position. This works only
                        // because initJsonExchange puts all photos before any video.
                        bundle.putStringArrayList("list", (ArrayList<String>) imgList);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (entity.getType().equals("video")) {
                        // Takes the file extension from the URL and asks the system for its MIME
                        // type; the video is then handed to whatever app handles ACTION_VIEW for
                        // that type.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(entity.getPath());

                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                        mediaIntent.setDataAndType(Uri.parse(entity.getPath()), mimeType);
                        startActivity(mediaIntent);
                    }
                }

                @Override
                public void onDeleteClick(final ResListEntity entity) {
                    // The delete runs only after the user confirms; its reply leads to message 3,
                    // which reloads the grid.
                    new AlertDialog.Builder(UploadFileActivity.this).setTitle("提示")
                            .setMessage("是否删除该资源")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogFactory.showMainDialog(UploadFileActivity.this);
                                    ApiForDelete(entity);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
        }
    }

    /**
     * Clears both lists, then appends photos and after them videos. For example, two photos and
     * one video give image rows at positions 0 and 1, a video row at 2, and two entries in
     * imgList. Photo rows get an empty cover, while video rows leave the cover unset.
     */
    private void initJsonExchange() {
        list.clear();
        imgList.clear();
        for (int i = 0; i < entity.getEvent().getPhotos().size(); i++) {
            ResListEntity bean = new ResListEntity();
            bean.setId(entity.getEvent().getPhotos().get(i).getId());
            bean.setTitle(entity.getEvent().getPhotos().get(i).getTitle());
            bean.setPath(entity.getEvent().getPhotos().get(i).getPath());
            bean.setType("image");
            bean.setCover("");
            list.add(bean);
            imgList.add(entity.getEvent().getPhotos().get(i).getPath());
        }
        for (int i = 0; i < entity.getEvent().getVideos().size(); i++) {
            ResListEntity bean = new ResListEntity();
            bean.setId(entity.getEvent().getVideos().get(i).getId());
            bean.setTitle(entity.getEvent().getVideos().get(i).getTitle());
            bean.setPath(entity.getEvent().getVideos().get(i).getPath());
            bean.setType("video");
            list.add(bean);
        }

    }

    @Override
    public void onBackPressed() {
        // The activity handles back only when the video player's backPress returns false.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases every player whenever the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    private ProgressDialog mProgressDialog;

    /**
     * Creates the dialog once and reuses it on later calls. A theme above 0 selects that theme;
     * the -1 used by the callers gives the default. The dialog cannot be cancelled, so only
     * hideProgress closes it. The title is set only when it is not empty.
     */
    private void showProgress(String title, String message, int theme) {
        if (mProgressDialog == null) {

            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else
                mProgressDialog = new ProgressDialog(this);

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }

        if (!StringUtils.isEmpty(title))
            mProgressDialog.setTitle(title);

        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void hideProgress() {
        // Guards against a call before showProgress has ever created the dialog.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
