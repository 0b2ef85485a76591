/*
 * Shows the state of the current user's signup for one event, fetched from "/event/status" with
 * the String extra "id". onCreate shows a loading dialog and sends the request. OnSuccess parses
 * the response into entity and posts message 0 to handler, which renders through setUi, while a
 * failure posts message 1; both paths hide the dialog. setUi reveals one panel chosen by signup
 * status and fills in the event and applicant details.
 */
package briviza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.bean.EventArtEntity;
import briviza.http.YWDAPI;
import briviza.utils.TimeUtil;

public class BookResultActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_book_result_ll_check)
    LinearLayout idBookResultLlCheck;
    @BindView(R.id.id_book_result_ll_agree)
    LinearLayout idBookResultLlAgree;
    @BindView(R.id.id_book_result_ll_refuse)
    LinearLayout idBookResultLlRefuse;
    @BindView(R.id.id_book_result_tv_title)
    TextView idBookResultTvTitle;
    @BindView(R.id.id_book_result_tv_doing_time)
    TextView idBookResultTvDoingTime;
    @BindView(R.id.id_book_result_tv_address)
    TextView idBookResultTvAddress;
    @BindView(R.id.id_book_result_ll_address)
    LinearLayout idBookResultLlAddress;
    @BindView(R.id.id_book_result_ll_title)
    LinearLayout idBookResultLlTitle;
    @BindView(R.id.id_book_result_tv_name)
    TextView idBookResultTvName;
    @BindView(R.id.id_book_result_tv_num)
    TextView idBookResultTvNum;
    @BindView(R.id.id_book_result_tv_phone)
    TextView idBookResultTvPhone;
    @BindView(R.id.id_book_result_tv_time_book)
    TextView idBookResultTvTimeBook;
    @BindView(R.id.id_book_result_tv_remark)
    TextView idBookResultTvRemark;
    @BindView(R.id.id_book_result_tv_reason)
    TextView idBookResultTvReason;
    @BindView(R.id.id_book_result_tv_join_time)
    TextView idBookResultTvJoinTime;

    /**
     * Replaced by each parsed response; setUi reads both its event part and its signup part.
     */
    EventArtEntity entity=new EventArtEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_result);
        ButterKnife.bind(this);

        DialogFactory.showMainDialog(this);

        ApiForResult();
    }

    /**
     * Unlike ArtShowActivity, this reads the event id as a String extra under "id".
     */
    private void ApiForResult() {
        YWDAPI.Get("/event/status")
                .setBelong("whhm")
                .setTag("get_status")
                .addParam("eventid",getIntent().getExtras().getString("id"))
                .setCallback(this)
                .execute();
    }

    /**
     * Three views are bound to this handler, but only the back row has a case; clicks on the
     * address and title rows fall through with no effect.
     */
    @OnClick({R.id.navigation_back, R.id.id_book_result_ll_address, R.id.id_book_result_ll_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
        }
    }


    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Failure only hides the dialog, and the status panels keep their layout visibility.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if(request.getTag()=="get_status"){
            Gson gson=new Gson();
            // Parses into the same entity type the event screen uses, then passes rendering to
            // handler.
            entity = gson.fromJson(json.toString(), EventArtEntity.class);

            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    /**
     * Message 0 renders and hides the dialog; message 1 only hides it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setUi();
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };

    private void setUi() {
        // Status 2 shows the checking panel, 3 the accepted panel with the start time to attend,
        // and 4 the refused panel with its reason; any other status reveals none of them. Only
        // VISIBLE is ever set here, so no panel is hidden by this method.
        if(entity.getSignup().getStatus()==2){
            idBookResultLlCheck.setVisibility(View.VISIBLE);
        }else if(entity.getSignup().getStatus()==3){
            idBookResultLlAgree.setVisibility(View.VISIBLE);
            idBookResultTvJoinTime.setText("请于"+TimeUtil.long2StringMinites(entity.getEvent().getStarttime())+"按时参加活动");
        }else if(entity.getSignup().getStatus()==4){
            idBookResultLlRefuse.setVisibility(View.VISIBLE);
            idBookResultTvReason.setText(addGrayTxt("原因：",entity.getSignup().getReject_reason()));
        }

        // The bracketed category is the grey prefix; for example, category "讲座" makes "[讲座]" four
        // characters long, so characters 0 to 3 are grey and the title follows in normal colour.
        idBookResultTvTitle.setText(addGrayTxt("["+entity.getEvent().getCategory()+"]",entity.getEvent().getTitle()));
        idBookResultTvDoingTime.setText(TimeUtil.long2StringMinites(entity.getEvent().getStarttime())+"至"+TimeUtil.long2StringMinites(entity.getEvent().getEndtime()));
        idBookResultTvAddress.setText(entity.getEvent().getAddress().getAddress());
        // The name gets a plain prefix with no grey span.
        idBookResultTvName.setText("姓名： "+entity.getSignup().getName());



    }

    /**
     * Greys the whole of tips whatever its length, unlike ArtShowActivity's fixed three
     * characters; for "原因：" plus a reason, characters 0 to 2 are grey.
     */
    private SpannableStringBuilder addGrayTxt(String tips,String str) {
        String totleStr = tips +str;
        SpannableStringBuilder builder = new SpannableStringBuilder(totleStr);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_92));
        builder.setSpan(graySpan, 0, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
