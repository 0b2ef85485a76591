/*
 * Shows one movie's details. On creation it shows a loading dialog and requests "/movie/view" for
 * the movie id passed by the launching Intent. The response callback parses the JSON into a
 * MovieDetailEntity and posts message 0 on success or 1 on failure to the main-thread Handler.
 * Message 0 fills the views through setUi, and both messages hide the dialog. The order button
 * asks for confirmation and then opens the movie's URL with ACTION_VIEW. The back button finishes
 * the activity.
 */
package briviza.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.bean.MovieDetailEntity;
import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;

public class FilmDetailActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.film_detail_iv_poster)
    ImageView filmDetailIvPoster;
    @BindView(R.id.film_detail_tv_name)
    TextView filmDetailTvName;
    @BindView(R.id.film_detail_rb)
    RatingBar filmDetailRb;
    @BindView(R.id.film_detail_tv_score)
    TextView filmDetailTvScore;
    @BindView(R.id.film_detail_tv_release_time)
    TextView filmDetailTvReleaseTime;
    @BindView(R.id.film_detail_tv_type)
    TextView filmDetailTvType;
    @BindView(R.id.film_detail_tv_version)
    TextView filmDetailTvVersion;
    @BindView(R.id.film_detail_tv_area)
    TextView filmDetailTvArea;
    @BindView(R.id.film_detail_tv_duration)
    TextView filmDetailTvDuration;
    @BindView(R.id.film_detail_tv_director)
    TextView filmDetailTvDirector;
    @BindView(R.id.film_detail_tv_starring)
    TextView filmDetailTvStarring;
    @BindView(R.id.film_detail_tv_plot)
    TextView filmDetailTvPlot;
    @BindView(R.id.film_detail_btn_order)
    TextView filmDetailBtnOrder;
    /**
     * Starts as an empty instance and is replaced whole by the parsed response in OnSuccess. setUi
     * and the order dialog both read it through getMovie(), so they depend on a successful
     * response having arrived first.
     */
    MovieDetailEntity entity = new MovieDetailEntity();
    /**
     * Set in onDestroy and checked by the handler. A response delivered after teardown skips setUi
     * but still hides the loading dialog.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_detail);
        // Binding must follow setContentView so the @BindView ids can be found, and must precede
        // initEvent, which writes to navigationTitle.
        ButterKnife.bind(this);
        DialogFactory.showMainDialog(this);
        // The request is asynchronous, so the views stay empty until OnSuccess posts message 0 and
        // the handler calls setUi.
        ApiForFilmDetail();
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("影讯");
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops any 0/1 messages already queued. Messages posted after this point are still
        // delivered, which is why handleMessage also checks destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The launching Intent must carry an int extra "id". getInt returns 0 when that key is absent,
     * and getExtras returns null if the Intent has no extras at all.
     */
    private void ApiForFilmDetail() {
        YWDAPI.Get("/movie/view")
                .setBelong("whhm")
                .setTag("detail")
                .addParam("movieid", getIntent().getExtras().getInt("id"))
                .setCallback(this)
                .execute();
    }


    /**
     * Both bound views share this method. The generated binding routes their clicks here, and the
     * clicked view's id picks the branch.
     */
    @OnClick({R.id.film_detail_btn_order, R.id.navigation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.film_detail_btn_order:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("即将跳转到美团电影")
                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // Reads the URL from whichever entity was parsed last, at the
                                // moment the user confirms.
                                Uri content_url = Uri.parse(entity.getMovie().getUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).show();

                break;
            case R.id.navigation_back:
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Posts message 1 instead of touching the dialog directly, so hiding it happens on the
        // Handler's thread. The detail views stay unfilled.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "detail") {
            Log.e("TAG", "OnSuccess: " + json.toString());
            // Gson maps the whole response object onto MovieDetailEntity. The field is reassigned
            // before the message is posted, so setUi reads the new entity.
            entity = new Gson().fromJson(json.toString(), MovieDetailEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    /**
     * Built by the no-argument constructor while the activity is being constructed, so it runs on
     * the main looper. Message 0 means the detail loaded and 1 means the request failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!destroyed) {
                        setUi();
                    }
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };

    private void setUi() {
        Glide.with(this)
                .load(entity.getMovie().getCover())
                .apply(GlideUtils.options)
                .into(filmDetailIvPoster);
        filmDetailTvName.setText(entity.getMovie().getName());
        // The score is cast to float for the RatingBar and also shown as text in whatever string
        // form getScore() produces when concatenated with "".
        filmDetailRb.setRating((float) entity.getMovie().getScore());
        filmDetailTvScore.setText(entity.getMovie().getScore() + "");
        // Each of these lines puts a fixed Chinese label before the raw field value. The starring
        // text at the end is set with no label.
        filmDetailTvReleaseTime.setText("上映：" + entity.getMovie().getPremiere());
        filmDetailTvType.setText("类型：" + entity.getMovie().getTypes());
        filmDetailTvVersion.setText("版本：" + entity.getMovie().getVersion());
        filmDetailTvArea.setText("地区：" + entity.getMovie().getArea());
        filmDetailTvDuration.setText("时长：" + entity.getMovie().getTimes());
        filmDetailTvDirector.setText("导演： " + entity.getMovie().getDirector());
        filmDetailTvPlot.setText("剧情： " + entity.getMovie().getContent());
        filmDetailTvStarring.setText(entity.getMovie().getActors());
    }
}
