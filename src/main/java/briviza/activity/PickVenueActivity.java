/*
 * Shows a grid of a stadium's fields against hourly time slots for one chosen date, lets the user
 * pick cells and passes the picks to the order confirmation screen. The intent extras supply the
 * date lists, the ids and the starting date index. Each date tap clears all state and requests
 * that date's fields. A successful response is parsed into entity and posted to the handler, which
 * builds the grid. The grid's select and cancel callbacks keep seatList, orderList and cList in
 * the same order and recompute the total. The order button needs a login token and at least one
 * pick.
 */
package briviza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.adapter.PickVenueAdapter;
import briviza.bean.DateFilter;
import briviza.bean.VenueTimeEntity;
import briviza.http.YWDAPI;
import briviza.view.venue.entity.Seat;
import briviza.view.venue.entity.SeatInfo;
import briviza.view.venue.face.GestureListener;
import briviza.view.venue.face.OnSeatClickListener;
import briviza.view.venue.view.MoveAdapter;
import briviza.view.venue.view.MoveLayout;
import briviza.view.venue.view.VenueView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PickVenueActivity extends Activity implements YWDAPI.RequestCallback {
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.pick_venue_recycler)
    RecyclerView pickVenueRecycler;
    @BindView(R.id.pick_venue_view)
    VenueView pickVenueView;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.moveLayout)
    MoveLayout moveLayout;
    @BindView(R.id.pick_venue_ll_tips)
    LinearLayout pickVenueLlTips;
    @BindView(R.id.pick_venue_order_btn)
    TextView pickVenueOrderBtn;
    @BindView(R.id.pick_venue_ready_order)
    HorizontalScrollView pickVenueReadyOrder;
    /**
     * Parallel per-date lists from the extras: weekday names, display days and the date strings
     * sent to the server, all indexed by currentPosition.
     */
    ArrayList<String> list_week = new ArrayList<>();
    ArrayList<String> list_date = new ArrayList<>();
    ArrayList<String> list_call = new ArrayList<>();
    ArrayList<String> orderList = new ArrayList<>();
    /**
     * Every field's time entries flattened field after field, so a cell's entry sits at row plus
     * time count times column.
     */
    List<VenueTimeEntity.InfoEntity> infos = new ArrayList<>();
    private static final int ROW = 14;
    private static final int EACH_ROW_COUNT = 12;
    int stadiumid;
    int typeid;
    String type,venue;
    PickVenueAdapter adapter;
    /**
     * Index of the selected date in list_call and list_week; the order button reads it to build
     * the time text.
     */
    int currentPosition;
    public static PickVenueActivity activity;
    List<DateFilter> list = new ArrayList<>();
    private ArrayList<SeatInfo> list_seatInfos = new ArrayList<SeatInfo>();
    /**
     * One list per time row holding a code per field: 1 when the slot is booked, 2 otherwise.
     */
    private ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<ArrayList<Integer>>();
    private ArrayList<Seat> seatList = new ArrayList<>();
    /**
     * Field id and start time of each pick, sent to the next screen as JSON under "choose".
     */
    private ArrayList<Choose> cList = new ArrayList<>();
    private int totalPrice;
    /**
     * h_list holds field names (grid columns), s_list slot start times such as "08:00", d_list the
     * raw hour keys and timerList labels such as "08:00-09:00".
     */
    private List<String> h_list = new ArrayList<>();
    private List<String> s_list = new ArrayList<>();
    private List<String> d_list = new ArrayList<>();
    private List<String> timerList = new ArrayList<>();
    VenueTimeEntity entity;
    private YWDApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_venue);
        ButterKnife.bind(this);
        activity = this;
        initEvent();
    }

    /**
     * Message 1 builds the grid after a seat response has been parsed into entity. Message 2 tells
     * of a failed seat request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initVenues();
                    break;
                case 2:
                    Toast.makeText(PickVenueActivity.this, "加载失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    private void initVenues() {
        initSeat();
        pickVenueView.init(this, h_list.size(), s_list.size(), list_seatInfos, list_seat_conditions, 4,h_list);
        pickVenueView.setOnSeatClickListener(new OnSeatClickListener() {

            @Override
            public boolean onSeatSelected(int column_num, int row_num, boolean isFittingSeat) {
                // Index example: with 3 time slots, column 2 and row 1 give 1 + 3 * 2 = 7 in
                // infos.
                Seat seat = new Seat(h_list, timerList);
                seat.setColumnNum(column_num);
                seat.setRowNum(row_num);
                int s=row_num+s_list.size()*column_num;
                String price=infos.get(s).getPrice();
                // The price string is parsed as a float and truncated, so "35.5" is stored as 35.
                float f=Float.valueOf(price);
                seat.setPrice((int) f);
                seatList.add(seat);
                // Builds the same label format that the cancel path rebuilds, so orderList entries
                // stay consistent after removals.
                String str = h_list.get(column_num) + " " + timerList.get(row_num) + "  ￥" + (int)f;
                orderList.add(str);
                Choose c = new Choose();
                c.setFieldid(entity.getList().get(column_num).getFieldid());
                c.setTime(s_list.get(row_num));
                cList.add(c);
                initOrder();
                // The total is summed again over all picks rather than adjusted, so it always
                // matches seatList.
                int total_price = 0;
                for (int i = 0; i < seatList.size(); i++) {
                    total_price = total_price + seatList.get(i).getPrice();
                }
                totalPrice = total_price;
                initCommit(total_price + "元  提交订单");
                pickVenueLlTips.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onSeatCanceled(int column_num, int row_num, boolean isFittingSeat) {
                // Rebuilds all three lists without the cancelled cell, keeping the others in their
                // original order; every entry matching the column and row is dropped.
                ArrayList<Seat> seatListTemp = new ArrayList<>();
                ArrayList<String> orderListTemp = new ArrayList<>();
                ArrayList<Choose> cListTemp = new ArrayList<>();
                for(Seat mSeat:seatList){
                    if(mSeat.getColumnNum()==column_num&&mSeat.getRowNum()==row_num){
                    }else{
                        seatListTemp.add(mSeat);
                        String str = h_list.get(mSeat.getColumnNum()) + " " + timerList.get(mSeat.getRowNum()) + "  ￥" + mSeat.getPrice();
                        orderListTemp.add(str);
                        Choose c = new Choose();
                        c.setFieldid(entity.getList().get(mSeat.getColumnNum()).getFieldid());
                        c.setTime(s_list.get(mSeat.getRowNum()));
                        cListTemp.add(c);
                    }
                }
                seatList.clear();
                orderList.clear();
                cList.clear();
                seatList.addAll(seatListTemp);
                orderList.addAll(orderListTemp);
                cList.addAll(cListTemp);

                initOrder();
                // With no picks left, the button and the tips row return to their empty-selection
                // state.
                if (seatList.size()>0) {
                    int total_price = 0;
                    for (int i = 0; i <seatList.size(); i++) {
                        total_price = total_price + seatList.get(i).getPrice();
                    }
                    initCommit(total_price + "元  提交预约");
                    totalPrice = total_price;
                } else {
                    initCommit("选择场地");
                    pickVenueLlTips.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        pickVenueOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A token of four characters or fewer counts as not logged in, and the user is
                // offered the login screen instead.
                if (app.getAccess_token().length()> 4) {

                    if (seatList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("venue", venue);
                        bundle.putString("type", type);
                        bundle.putInt("typeid", typeid);
                        bundle.putInt("stadiumid", stadiumid);
                        // "time" combines the request date with its weekday in parentheses, while
                        // "rTime" carries the bare date.
                        bundle.putString("time", list_call.get(currentPosition) + "(" + list_week.get(currentPosition) + ")");
                        bundle.putString("rTime", list_call.get(currentPosition));
                        bundle.putStringArrayList("list", orderList);
                        bundle.putInt("totalPrice", totalPrice);
                        bundle.putString("choose",new Gson().toJson(cList));
                        Intent intent = new Intent(PickVenueActivity.this, OrderConfirmActivity.class).putExtras(bundle);
                        startActivity(intent);
                    } else  {
                        Toast.makeText(PickVenueActivity.this, "请选择场次", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(PickVenueActivity.this);
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(PickVenueActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).create();               //创建AlertDialog对象
                    alert.show();                    //显示对话框
                }
            }
        });
    }



    private void initSeat() {

        // Each field becomes a column and its time-map keys and entries are appended in map
        // iteration order. d_list ends up holding only the last field's keys, so the rows and the
        // index math rely on every field having the same number of time entries.
        for (int i = 0; i < entity.getList().size(); i++) {
            h_list.add(entity.getList().get(i).getName());
            List<String> list_time = new ArrayList<>();
            Map<String,VenueTimeEntity.InfoEntity> times=entity.getList().get(i).getTimes();
            for (String key : times.keySet()) {
                list_time.add(key);
                 infos.add(times.get(key));
            }
            d_list = list_time;
        }
        initTime(d_list);
        // Rows are time slots and columns are fields, so the seat grid is built row by row across
        // fields.
        for (int i = 0; i < s_list.size(); i++) {
            SeatInfo mSeatInfo = new SeatInfo();
            ArrayList<Seat> mSeatList = new ArrayList<>();
            ArrayList<Integer> mConditionList = new ArrayList<>();
            for (int j = 0; j < h_list.size(); j++) {
                Seat mSeat = new Seat(h_list, timerList);
                int s=i+s_list.size()*j;
                if (infos.get(s).isBook ()){
                    mConditionList.add(1);
                }else{
                    mConditionList.add(2);
                }
                String price=infos.get(s).getPrice();
                float f=Float.valueOf(price);
                mSeat.setPrice((int) f);
                mSeatList.add(mSeat);
            }

            mSeatInfo.setDesc(s_list.get(i));
            // Row labels count from 1.
            mSeatInfo.setRow(String.valueOf(i + 1));
            mSeatInfo.setSeatList(mSeatList);
            list_seatInfos.add(mSeatInfo);
            list_seat_conditions.add(mConditionList);
        }
    }

    /**
     * Turns hour keys into labels and start times: "8" gives "08:00-09:00" and "08:00", and "14"
     * gives "14:00-15:00" and "14:00".
     */
    private void initTime(List<String> list) {

        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            String startTime = list.get(i);
            if (str.length() == 1) {
                str = "0" + str + ":00-0" + (Integer.valueOf(str) + 1) + ":00";
                startTime = "0" + startTime + ":00";
                // For "9" the end hour is 10, which already has two digits, so no zero is
                // prefixed: "09:00-10:00".
                if (list.get(i).equals("9")) {
                    str = "0" + list.get(i) + ":00-" + (Integer.valueOf(list.get(i)) + 1) + ":00";
                }
            } else {
                str = str + ":00-" + (Integer.valueOf(str) + 1) + ":00";
                startTime = startTime + ":00";
            }
            timerList.add(str);
            s_list.add(startTime);

        }
    }

    private void initEvent() {
        app= (YWDApplication) getApplicationContext();
        GestureListener.clearList();
        navigationTitle.setText("选择场次");
        navigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GestureListener.clearList();
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        list_week = extras.getStringArrayList("weeks");
        list_date = extras.getStringArrayList("date");
        list_call = extras.getStringArrayList("date_call");
        stadiumid = extras.getInt("stadiumid");
        typeid = extras.getInt("typeid");
        type = extras.getString("type");
        venue = extras.getString("venue");
        Log.e("TAG", "initEvent: "+venue );
        currentPosition = extras.getInt("position");
        // The loop runs over list_week, so list_date must have at least as many entries.
        for (int i = 0; i < list_week.size(); i++) {
            DateFilter bean = new DateFilter();
            bean.setWeek(list_week.get(i));
            bean.setDay(list_date.get(i));
            list.add(bean);
        }

        //横向recyclerView
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pickVenueRecycler.setLayoutManager(manager);
        adapter = new PickVenueAdapter(this, list);
        pickVenueRecycler.setAdapter(adapter);
        adapter.setPosition(extras.getInt("position"));
        // For a starting index of 5 or 6, the date strip is scrolled to 2 or 3 respectively.
        if (extras.getInt("position") == 5) {
            pickVenueRecycler.scrollToPosition(2);
        } else if (extras.getInt("position") == 6) {
            pickVenueRecycler.scrollToPosition(3);
        }
        adapter.setClick(new PickVenueAdapter.onClick() {
            @Override
            public void onItemClick(int position) {
                // State is cleared before the new request so the response for this date fills
                // empty lists.
                adapter.setPosition(position);
                currentPosition = position;
                resetList();
                ApiForGetSeat(position);
            }
        });
        ApiForGetSeat(extras.getInt("position"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GestureListener.clearList();
            finish();
        }
        return false;
    }

    /**
     * The "seat" tag lets OnSuccess recognise this response; the date sent is list_call at the
     * given index.
     */
    private void ApiForGetSeat(int i) {
        DialogFactory.showMainDialog(this);
        YWDAPI.Get("gym/stadium/fields")
                .setTag("seat")
                .addParam("stadiumid", stadiumid)
                .addParam("typeid", typeid)
                .addParam("date", list_call.get(i))
                .setCallback(this).execute();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Failure posts message 2 so the toast is shown from the handler.
        DialogFactory.hideRequestDialog();
        handler.sendMessage(handler.obtainMessage(2));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

        if (request.getTag() == "seat") {
            Log.e("TAG", "OnSuccess: Json=="+json.toString() );
            // Only the parse happens here; building the grid is posted to the handler, which runs
            // on the thread that created the activity.
            entity = new Gson().fromJson(json.toString(), VenueTimeEntity.class);
            handler.sendMessage(handler.obtainMessage(1));
            DialogFactory.hideRequestDialog();
        }
    }


    /**
     * A null text leaves the button's current label unchanged.
     */
    private void initCommit(String content) {
        if (content != null) {
            pickVenueOrderBtn.setText(content);
        }
    }

    /**
     * A fresh adapter is built from seatList on each call, so the strip of picks always reflects
     * the current list.
     */
    private void initOrder() {
        MoveLayout moveLayout = (MoveLayout) findViewById(R.id.moveLayout);
        MoveAdapter adapter = new MoveAdapter(this, seatList);
        moveLayout.setAdapter(adapter);
    }

    /**
     * 清除选中的状态
     */
    public void resetList() {
        // infos must be emptied along with the other lists, or the next response's entries would
        // be appended after the old ones and every grid index would point at stale data.
        infos.clear();
        list_seatInfos.clear();
        list_seat_conditions.clear();
        seatList.clear();
        orderList.clear();
        cList.clear();
        h_list.clear();
        s_list.clear();
        d_list.clear();
        timerList.clear();
        GestureListener.clearList();
        initOrder();
        initCommit("选择场地");
        pickVenueLlTips.setVisibility(View.VISIBLE);
    }
    /**
     * Gson serializes this as objects with the fields fieldid and time for the "choose" extra.
     */
    private class Choose{
        int fieldid;
        String time;

        public int getFieldid() {
            return fieldid;
        }

        public void setFieldid(int fieldid) {
            this.fieldid = fieldid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
