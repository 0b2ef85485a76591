/*
 * Shows, for one stadium, sport type and date, a grid of hourly slots for each venue, lets the
 * user pick up to four of them and keeps a running price total on the order button. When the page
 * becomes visible, ApiForGetSeat sends the request. OnSuccess parses the answer into venue names,
 * per-venue seat lists and condition codes, then posts message 1 to the handler, which resets the
 * selection, builds VenueView and attaches the click listener from SetUiContent. Slot clicks
 * update seatList, the bottom strip through initOrder and the button text through initCommit.
 * listvenue, list_seatInfos, list_seat_conditions, timeList and ROW are filled by OnSuccess and
 * read later by the handler and the listener.
 */
package briviza.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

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

/**
 * Implementing RequestCallback lets ApiForGetSeat pass the fragment itself as the callback, so
 * answers arrive in OnSuccess and onFailure.
 */
public class PickVenueFragment extends Fragment implements YWDAPI.RequestCallback {
    @BindView(R.id.pick_venue_view)
    VenueView pickVenueView;
    @BindView(R.id.moveLayout)
    MoveLayout moveLayout;
    @BindView(R.id.pick_venue_ready_order)
    HorizontalScrollView pickVenueReadyOrder;
    @BindView(R.id.pick_venue_order_btn)
    TextView pickVenueOrderBtn;
    @BindView(R.id.pick_venue_ll_tips)
    LinearLayout pickVenueLlTips;

    /**
     * There is one SeatInfo per venue, indexed in the same order as listvenue, and the click
     * listener reads prices from it by column number.
     */
    private ArrayList<SeatInfo> list_seatInfos = new ArrayList<>();//存储seat对象
    private ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<>();//存储座位状态
    /**
     * Holds the hour keys of the last venue parsed in OnSuccess, because each venue overwrites it;
     * both the labels and the grid use it.
     */
    private List<String> timeList = new ArrayList<>();
    private static final int EACH_ROW_COUNT = 12;
    /**
     * Being static, ROW is shared by every instance of this fragment; it holds the slot count of
     * the last venue parsed.
     */
    private static int ROW;
    /**
     * This is the current selection, at most four seats; it feeds the bottom strip and the price
     * total.
     */
    private ArrayList<Seat> seatList = new ArrayList<>();
    /**
     * Venue names in response order; each Seat also receives this same list.
     */
    private ArrayList<String> listvenue = new ArrayList<>();
    VenueTimeEntity entity = new VenueTimeEntity();
    int stadiumid;
    int typeid;
    String date;
    /**
     * The three values travel in the arguments, so a page the system makes again still sends them
     * through ApiForGetSeat as stadiumid, typeid and date.
     */
    public static PickVenueFragment getInstance(int stadiumid, int typeid,String date) {
        PickVenueFragment fragment = new PickVenueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("stadiumid", stadiumid);
        bundle.putInt("typeid", typeid);
        bundle.putString("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_venue, container, false);
        // After binding, the five annotated view fields point at views in the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs each time the page becomes visible, so every switch back to this page sends a new
     * request. The dialog shown here is hidden in OnSuccess or onFailure.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The arguments are read again on every visible switch, just before the request that
            // uses them.
            stadiumid = getArguments().getInt("stadiumid");
            typeid = getArguments().getInt("typeid");
            date = getArguments().getString("date");
            DialogFactory.showMainDialog(YWDApplication.getmContext());
            Log.e("TAG", "onActivityCreated: typeid==" + typeid);
            Log.e("TAG", "onActivityCreated: date==" + date);
            ApiForGetSeat();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 通过api获取场馆信息和时段信息
     */
    private void ApiForGetSeat() {
        // The tag "seat" lets OnSuccess recognise this answer, and the three fields are sent as
        // request parameters.
        YWDAPI.Get("gym/stadium/fields")
                .setTag("seat")
                .addParam("stadiumid", stadiumid)
                .addParam("typeid", typeid)
                .addParam("date", date)
                .setCallback(this)
                .execute();
    }

    /**
     * 选择场馆添加后将所选场地展示于底部
     */
    private void initOrder() {
        // A new adapter over seatList is set each time, so the bottom strip redraws with the
        // current selection.
        MoveAdapter adapter = new MoveAdapter(getActivity(), seatList);
        moveLayout.setAdapter(adapter);
    }

    /**
     * 设置提交订单按钮的文字
     */

    private void initCommit(String content) {
        // A null content leaves the button text unchanged.
        if (content != null)
            pickVenueOrderBtn.setText(content);
    }

    /**
     * 时段列表从0~23变换为00:00-01:00~23:00-24:00
     */
    private List<String> initTime(List<String> list) {

        // Every key must be an integer string, or Integer.valueOf throws NumberFormatException.
        List<String> listtime = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // For a single digit, the start gets a leading zero and the end gets one only below
            // 10: "3" gives "03:00-04:00" and "9" gives "09:00-10:00".
            if (str.length() == 1) {
                int next = Integer.valueOf(str) + 1;
                str = "0" + str + ":00" + "-" + (next < 10 ? "0" : "") + next + ":00";
            } else {
                // Two-digit keys need no padding: "14" gives "14:00-15:00" and "23" gives
                // "23:00-24:00".
                str = (str + ":00" + "-" + (Integer.valueOf(str) + 1) + ":00");
            }

            listtime.add(str);
        }
        return listtime;
    }

    /**
     * 时段列表从0~23变换为00:00~23:00
     */
    private List<String> TimeChange(List<String> list) {

        // Nothing is parsed here, so "7" gives "07:00", "18" gives "18:00" and other strings just
        // gain ":00".
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.length() == 1) {
                str = "0" + str + ":00";
            } else {
                str = (str + ":00");
            }
            lists.add(str);
        }
        return lists;
    }

    /**
     * 设置场地点击监听
     */
    private void SetUiContent() {
        // The handler calls this on every successful load, so each call replaces the previous
        // listener.
        pickVenueView.setOnSeatClickListener(new OnSeatClickListener() {
            // The grid has a row per field and a column per hour, so its column is the seat's row.
            @Override
            public boolean onSeatSelected(int row_num, int column_num, boolean isFittingSeat) {


                // The seat is added before the size check, so the count includes this selection.
                // Once it exceeds 4, the seat is taken out again and only the toast is shown.
                Seat seat = new Seat(listvenue, initTime(timeList));
                seat.setColumnNum(column_num);
                seat.setRowNum(row_num);
                // The column picks the venue and the row picks its slot: column 2, row 5 reads the
                // price of the sixth slot of the third venue.
                seat.setPrice(list_seatInfos.get(column_num).getSeat(row_num).getPrice());
                seatList.add(seat);
                if (seatList.size() > 4) {
                    seatList.remove(seat);
                    Toast.makeText(getActivity(), "\u4f60\u9009\u62e9\u7684\u573a\u6b21\u592a\u591a\u5566\uff0c\u60c5\u5206\u4e24\u6b21\u4e0b\u5355\u7ed3\u7b97\u54e6", Toast.LENGTH_SHORT).show();
                } else {
                    initOrder();
                    pickVenueLlTips.setVisibility(View.GONE);
                    // Each slot counts at its own price: 20 and 25 give "45元  提交订单".
                    int total_price = 0;
                    for (Seat mSeat : seatList) {
                        total_price += mSeat.getPrice();
                    }
                    initCommit("" + total_price + "元  提交订单");
                }
                return false;
            }

            @Override
            public boolean onSeatCanceled(int row_num, int column_num, boolean isFittingSeat) {
                // Every seat matching both indexes is dropped, and the remaining prices are summed
                // in the same pass: cancelling the 25 from 20, 25 and 30 gives "50元  提交订单".
                ArrayList<Seat> seatListTemp = new ArrayList<>();
                int total_price = 0;
                for (Seat mSeat : seatList) {
                    if (mSeat.getColumnNum() == column_num && mSeat.getRowNum() == row_num) {

                    } else {
                        seatListTemp.add(mSeat);
                        total_price += mSeat.getPrice();
                    }
                }
                seatList.clear();
                seatList.addAll(seatListTemp);
                initOrder();
                // An empty selection brings back the "选择场地" label and the tips panel, the same
                // state the handler sets after a load.
                if (seatList.size() > 0) {
                    initCommit("" + total_price + "元  提交订单");
                } else {
                    initCommit("选择场地");
                    pickVenueLlTips.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        DialogFactory.hideRequestDialog();
        // The failure goes through the handler as message 2 instead of showing the toast here.
        handler.sendMessage(handler.obtainMessage(2));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only the answer to the "seat" request is handled here; other answers leave the dialog
        // showing.
        if (request.getTag() == "seat") {
            Log.e("TAG", "OnSuccess: Json==" + json.toString());

            // The JSON is turned back into text and parsed again into a VenueTimeEntity.
            entity = new Gson().fromJson(json.toString(), VenueTimeEntity.class);
            // listvenue and the seat lists are cleared first, so each response replaces what
            // earlier ones left.
            listvenue.clear();
            list_seatInfos.clear();
            list_seat_conditions.clear();
            for (int j = 0; j < entity.getList().size(); j++) {
                listvenue.add(entity.getList().get(j).getName());
            }
            for (int i = 0; i < entity.getList().size(); i++) {
                List<String> list_time = new ArrayList<>();
                Map<String, VenueTimeEntity.InfoEntity> times = entity.getList().get(i).getTimes();
                List<VenueTimeEntity.InfoEntity> infos = new ArrayList<>();
                SeatInfo mSeatInfo = new SeatInfo();
                ArrayList<Seat> mSeatList = new ArrayList<>();
                ArrayList<Integer> mConditionList = new ArrayList<>();
                // Slot order follows the iteration order of the Map from getTimes. list_time and
                // infos are filled in the same loop, so index j in both refers to the same slot.
                for (String key : times.keySet()) {
                    list_time.add(key);
                    infos.add(times.get(key));
                }
                // Each venue overwrites ROW and timeList, so after the loop the whole grid uses
                // the last venue's slot count and hour keys.
                ROW = list_time.size();
                timeList = list_time;
                int j;
                for (j = 0; j < list_time.size(); j++) {
                    Seat mSeat = new Seat(listvenue, initTime(list_time));
                    // Condition code 1 marks a slot still free to book and 2 a taken one.
                    if (infos.get(j).isBook()) {
                        mConditionList.add(1);
                    } else {
                        mConditionList.add(2);
                    }
                    String price = infos.get(j).getPrice();
                    // The price is parsed as a float and then truncated, so "25.8" becomes 25. A
                    // non-numeric price throws NumberFormatException.
                    float f = Float.valueOf(price);
                    mSeat.setPrice((int) f);
                    mSeatList.add(mSeat);
                }
                // Each venue is a row of the grid, headed by its name.
                mSeatInfo.setDesc(listvenue.get(i));
                // Row labels start at 1, so the first venue gets "1".
                mSeatInfo.setRow(String.valueOf(i + 1));
                mSeatInfo.setSeatList(mSeatList);
                list_seatInfos.add(mSeatInfo);
                list_seat_conditions.add(mConditionList);
            }
            // Message 1 makes the handler below show the grid; message 2 shows the failure toast.
            handler.sendMessage(handler.obtainMessage(1));
            DialogFactory.hideRequestDialog();
        }
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates the fragment,
     * and handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("TAG", "handleMessage: ");
                    // Each answer starts the choice afresh, as the grid it fills shows none chosen.
                    seatList.clear();
                    GestureListener.clearList();
                    initOrder();
                    initCommit("选择场地");
                    pickVenueLlTips.setVisibility(View.VISIBLE);
                    // The grid gets ROW slots by listvenue.size() venues, the parsed seat infos
                    // and conditions, and hour labels from TimeChange(timeList).
                    pickVenueView.init(pickVenueView.getContext(), ROW, listvenue.size(), list_seatInfos, list_seat_conditions, 4, TimeChange(timeList));
                    SetUiContent();
                    break;
                case 2:
                    // getActivity() is null once the fragment is detached, and the failure may
                    // arrive after that, so the toast is skipped.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
