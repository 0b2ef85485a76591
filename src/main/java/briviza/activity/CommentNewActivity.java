/*
 * Lets the user rate an item, write a text review, attach photos and upload the result. initEvent
 * fills the header from the launching intent's extras, stores user-made ratings in `ratings`, and
 * wires the photo grid so taps either delete a picture or open a camera/gallery chooser. The base
 * photo activity reports compressed photo paths back through ZipStrIsFinish and ZipStrsIsFinish,
 * which fill `photoPaths`. The grid itself shows `photo_image`, and afterRemovePicClick keeps the
 * two in the same order. The submit button checks the rating and the text, then sends to one of
 * two endpoints chosen by the "form" extra. YWDAPI callbacks only post messages to `handler`,
 * which closes the dialog and the screen.
 */
package briviza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;
import cn.psycho.mypickphotolib.activity.BasePickPhotoActivity;
import cn.psycho.mypickphotolib.view.ActionSheetDialog;
import cn.psycho.mypickphotolib.view.AddPhotosGridView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own upload results through YWDAPI.RequestCallback, so each request below registers
 * `this` as its callback.
 */
public class CommentNewActivity extends BasePickPhotoActivity implements YWDAPI.RequestCallback {


    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.comment_new_iv)
    ImageView commentNewIv;
    @BindView(R.id.comment_new_tv_title)
    TextView commentNewTvTitle;
    @BindView(R.id.comment_new_rb)
    RatingBar commentNewRb;
    @BindView(R.id.comment_new_tv_stars)
    TextView commentNewTvStars;
    @BindView(R.id.comment_new_et_content)
    EditText commentNewEtContent;
    @BindView(R.id.comment_new_gv)
    AddPhotosGridView commentNewGv;
    @BindView(R.id.comment_new_btn)
    TextView commentNewBtn;
    /**
     * Stays 0 until the user moves the bar, and submit refuses to send while it is 0. It is sent
     * truncated to int, so 3.5 becomes 3.
     */
    float ratings = 0;
    private ActionSheetDialog dialog;

    /**
     * Holds one compressed photo path per slot, filled front to back. Empty or null slots are
     * skipped on upload, and slot i is sent as field "pic" + (i + 1).
     */
    String[] photoPaths;
    /**
     * Serves both as the grid's limit and as the length of `photoPaths`.
     */
    private int photoSize = 3;
    /**
     * The list the grid displays; removals are applied here at the same position as in
     * `photoPaths`.
     */
    private List<String> photo_image = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_new);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("发表评价");
        // The launching intent must carry an extras bundle, since this method and the submit path
        // read getExtras() without a null check.
        Log.e("TAG", "initEvent: "+getIntent().getExtras().getInt("id") );
        Glide.with(this).load(getIntent().getExtras().getString("image")).apply(GlideUtils.options).into(commentNewIv);
        commentNewTvTitle.setText(getIntent().getExtras().getString("title"));
        commentNewRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                //rating 为触发时的具体值
                if (fromUser) {
                    //fromUser 为true表示此次状态的改变是由于用户手动触发的。
                    //若为false则状态的改变是因为程序调用 setProgress(int progress) 或 setRating(float rating)所引起的改变。
                    ratings = rating;
                    // Shows the bar's value with 分 appended, for example 4.0分.
                    commentNewTvStars.setText(ratingBar.getRating()+"分");
                }
            }
        });

        // Allocated before the grid callback is set, so a slot array exists by the time the first
        // photo is reported.
        photoPaths = new String[photoSize];
        commentNewGv.setImagesList(photo_image, photoSize);
        commentNewGv.setItemViewClick(new AddPhotosGridView.onItemViewListener() {
            @Override
            public void viewListener(int type, int position) {
                // Type 0 from the grid means delete the picture at `position`. Any other type
                // opens the camera/gallery sheet with the current paths.
                if (type == 0) {
                    removePic(position);
                } else {
                    showPopView(photoPaths);
                }
            }
        });
    }

    @OnClick({R.id.navigation_back, R.id.comment_new_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.comment_new_btn:
                // Rating is checked before content, so a form with neither shows only the rating
                // message. The content check is an exact empty-string compare, so whitespace-only
                // text passes.
                if (ratings == 0){
                    Toast.makeText(this,"请进行评分",Toast.LENGTH_SHORT).show();
                }else if(commentNewEtContent.getText().toString().equals("")){
                    Toast.makeText(this,"请添加评论内容",Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog is shown here and hidden again in `handler` once a message is
                    // posted for the request.
                    DialogFactory.showMainDialog(this);
                    // Form 1 sends an event review and form 2 a venue review; the extras bundle
                    // decides which endpoint and which success message apply.
                    if (getIntent().getExtras().getInt("form")==1){
                        ApiForComment();
                    }else if (getIntent().getExtras().getInt("form")==2){
                        ApiForVenueComment();
                    }

                }

                break;
        }
    }

    private void ApiForVenueComment() {
        // The "comment_venue" tag is what OnSuccess uses to choose success message 2 for this
        // request.
        YWDAPI.Request request = YWDAPI.Upload("/user/stadium_assessment");
        request.setBelong("whhm");
        request.setTag("comment_venue");
        // Here the id extra is read with getInt and sent as "orderid".
        request.addParam("orderid", getIntent().getExtras().getInt("id"));
        request.addParam("score", (int)ratings);
        request.addParam("content", commentNewEtContent.getText().toString());

        // For example, paths {a, b, null} add pic1=a and pic2=b. An exception while adding one
        // file is printed, that file is left out, and the rest of the request is still sent.
        for (int i = 0; i < photoPaths.length; i++) {
            try {
                if (!TextUtils.isEmpty(photoPaths[i])) {
                    request.addFile("pic" + (i + 1), new File(photoPaths[i]));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Results come back through OnSuccess or onFailure, which hand off to `handler` instead of
        // touching views directly.
        request.setCallback(this);
        request.execute();
    }

    /**
     * 评价接口
     */
    private void ApiForComment() {
        // Tagged "comment", which makes OnSuccess post success message 0; here the id extra is
        // read with getString and sent as "eventid".
        YWDAPI.Request request = YWDAPI.Upload("/user/event_assessment");
        request.setBelong("whhm");
        request.setTag("comment");
        request.addParam("eventid", getIntent().getExtras().getString("id"));
        request.addParam("score", (int)ratings);
        request.addParam("content", commentNewEtContent.getText().toString());

        // Same slot-to-field mapping as the venue upload: slot i becomes "pic" + (i + 1), and
        // empty slots are skipped.
        for (int i = 0; i < photoPaths.length; i++) {
            try {
                if (!TextUtils.isEmpty(photoPaths[i])) {
                    request.addFile("pic" + (i + 1), new File(photoPaths[i]));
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
     * Builds a two-item sheet, 拍照 (take a photo) or 从手机相册选择 (pick from the album), that can be
     * dismissed by cancel or by an outside touch. The current path array is passed on to the
     * gallery request.
     */
    protected void showPopView(final String[] url) {
        dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                requestCameraAccess();
                            }
                        }).
                addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                requestPictureAccess(url);
                            }
                        });
        dialog.show();
    }

    @Override
    protected void ZipStrsIsFinish(String[] newpath) {
        // A gallery batch replaces the whole slot array with the returned paths, so its length
        // follows `newpath` from then on.
        photoPaths = newpath;
    }

    @Override
    protected void ZipStrIsFinish(String photo) {
        // A single photo goes into the first empty slot, so {a, null, null} becomes {a, p, null}.
        // If no slot is empty, the photo is not stored.
        for (int i = 0; i < photoPaths.length; i++) {
            if (TextUtils.isEmpty(photoPaths[i])) {
                photoPaths[i] = photo;
                break;
            }
        }
    }

    @Override
    protected void afterRemovePicClick(int position) {
        // Keeps `photoPaths` packed at the front. Removing position 0 from {a, b, c} nulls slot 0,
        // then shifts b into slot 0 and c into slot 1, giving {b, c, null}. The shift stops at the
        // first null, because nothing after it is filled.
        super.afterRemovePicClick(position);
        photoPaths[position] = null;
        for (int i = 1; i < photoPaths.length - position; i++) {
            if (photoPaths[position + i] == null) {
                break;
            } else {
                photoPaths[position + i - 1] = photoPaths[position + i];
                photoPaths[position + i] = null;
            }
        }


        // Removing at the same position keeps the displayed list aligned with the compacted path
        // slots.
        photo_image.remove(position);
        if (photo_image.size() == 0) {

        }
        commentNewGv.refreshImgsList(photo_image);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result before the result code is inspected.
        onPhotoFinish();

        // RESULT_OK redraws the grid from `photo_image`. A result code equal to REQ_Photos must
        // carry a non-null intent with a String array under "pic_list", which is read and logged
        // at index 0 without checks.
        if (resultCode == RESULT_OK) {
            showPhotos(commentNewGv, photo_image);

        } else if (resultCode == REQ_Photos) {
            String[] data_list = (String[])data.getExtras().get("pic_list");
            Log.e("TAG", "onActivityResult: =="+data_list[0] );
            showPictrues(commentNewGv, data_list, photo_image);
        }
    }

    /**
     * Built with the no-argument constructor during construction, so messages run on the thread
     * that created the activity. Message 0 ends an event review. Message 1 only hides the dialog,
     * so the form stays open for another try. Message 2 ends a venue review and also closes the
     * static OrderDetailActivity.activity (which must be non-null) and broadcasts
     * OrderListActivity.Action.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(CommentNewActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
                case 2:
                    Toast.makeText(CommentNewActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    OrderDetailActivity.activity.finish();
                    Intent intent = new Intent();
                    intent.setAction(OrderListActivity.Action);
                    sendBroadcast(intent);
                    finish();
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Any failure maps to message 1; the error code and HTTP code are not used.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // The tag picks the message. The Gson object is re-parsed as org.json to read the boolean
        // "error" field. Only a false value posts a message; a true value or a missing field posts
        // none.
        if (request.getTag() == "comment") {
            Log.e("TAG", "Comment---OnSuccess: "+json.toString());
            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                boolean error = jsonObject.getBoolean("error");
                if (!error) {
                    handler.sendMessage(handler.obtainMessage(0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (request.getTag() == "comment_venue"){
            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                boolean error = jsonObject.getBoolean("error");
                if (!error) {
                    handler.sendMessage(handler.obtainMessage(2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
