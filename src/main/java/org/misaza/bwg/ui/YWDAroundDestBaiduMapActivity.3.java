package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.baidu.mapapi.map.Marker;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import com.belnotro.util.DensityUtils;

public class YWDAroundDestBaiduMapActivity extends Activity implements YWDAPI.RequestCallback, View.OnClickListener {
    private String DestName;
    private String dest_id;
    private ImageButton btn_tese;
    private ListView lv_tese;
    private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<>();
    private ListAroundTopicAdapter topicAdapter;
    private Button btn_km;
    private int type = 0;
    private int event_type = 0;
    private int check_tese = 0;
    private String topicid = "";
    private Marker chexk_marker = null;
    private int toicp_posit = -1;
    private LinearLayout lay_tese;
    private RelativeLayout layout_topic_top;
    private ImageView img_topic_cover;
    private TextView img_topic_title;
    private ImageView img_topic_type;
    private TextView tv_top_title;

    private String distance;
    private TextView btn_km1000, btn_km3000, btn_km5000;

    /**
     * Decodes the image file at the given local path; returns null if the file is missing or the
     * stream cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Callers must handle null here, since both failure paths fall through to this return.
        return bitmap;
    }

    /**
     * Builds the topic list and its click handling; the header shows the current size of
     * list_topic_around, so call it after that list is filled.
     */
    private void ListTese() {
        tv_top_title.setText(DestName + "景区周边旅游特色(" + list_topic_around.size() + ")项");
        topicAdapter = new ListAroundTopicAdapter(this, list_topic_around);
        lv_tese.setAdapter(topicAdapter);
        lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Stored first because the cover, title and type lookups below read the row back
                // through this index.
                toicp_posit = position;
                layout_topic_top.setVisibility(View.VISIBLE);
                // Throws if the row has no "topicid" entry, since toString is called directly on
                // the value.
                topicid = list_topic_around.get(position).get("topicid").toString();
                // event_type records which action started the pending request: 2 for a topic pick,
                // 3 for a distance change.
                event_type = 2;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg").addParam("topicid", topicid).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                YWDImage.Create(YWDAroundDestBaiduMapActivity.this, list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
                String type = list_topic_around.get(toicp_posit).get("type").toString();
                // Only "wan", "gou", "kan" and "chi" are matched; any other type leaves the bottom
                // button and type icon as they were.
                if (type.equals("wan")) {
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
                } else if (type.equals("gou")) {
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
                } else if (type.equals("kan")) {
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
                } else if (type.equals("chi")) {
                    img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);

                }
                // Marks the picked row in the adapter, and the refresh below redraws the list with
                // it.
                topicAdapter.setSelectIndex(position);
                topicAdapter.notifyDataSetChanged();
                lay_tese.setVisibility(View.GONE);
                check_tese++;
                // Clears the remembered marker so a topic pick and a marker selection are not both
                // held at once.
                chexk_marker = null;
            }
        });
    }

    private PopupWindow popupwindow;

    /**
     * Builds a fresh distance picker each time, because every dismissal below sets popupwindow to
     * null.
     */
    public void initmPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popview_km_item, null, false);
        // 创建PopupWindow实例,宽高均为90dp
        int width = DensityUtils.dp2px(YWDAroundDestBaiduMapActivity.this, 90);
        int height = DensityUtils.dp2px(YWDAroundDestBaiduMapActivity.this, 90);
        // 90dp square, converted to pixels for the current screen density.
        popupwindow = new PopupWindow(customView, width, height);
        // 设置动画效果
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        // Any touch on the popup closes it; returning false leaves the touch unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        btn_km1000 = (TextView) customView.findViewById(R.id.btn_km1000);
        btn_km3000 = (TextView) customView.findViewById(R.id.btn_km3000);
        btn_km5000 = (TextView) customView.findViewById(R.id.btn_km5000);
        // The three distance buttons differ only in the label and the distance in metres sent to
        // /dest/around.
        btn_km1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_km.setText("1000米");
                distance = "1000";
                event_type = 3;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/dest/around").setTag("get_around").setBelong("bwg").addParam("destid", dest_id).addParam("distance", distance).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                // Dismissed after the request is sent; the picker must be rebuilt before it is
                // shown again.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
            }
        });
        btn_km3000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_km.setText("3000米");
                distance = "3000";
                event_type = 3;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/dest/around").setTag("get_around").setBelong("bwg").addParam("destid", dest_id).addParam("distance", distance).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
            }
        });
        btn_km5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_km.setText("5000米");
                distance = "5000";
                event_type = 3;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/dest/around").setTag("get_around").setBelong("bwg").addParam("destid", dest_id).addParam("distance", distance).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
            }
        });
    }


}
