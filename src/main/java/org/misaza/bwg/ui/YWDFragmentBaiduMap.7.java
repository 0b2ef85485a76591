package org.misaza.bwg.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;

public class YWDFragmentBaiduMap extends Fragment implements View.OnClickListener, YWDAPI.RequestCallback {

    private UIHandler UIhandler;



    private BaiduMap mBaiduMap;

    private TopicDetail topicDetail;
    private boolean isMyThreadRun = true;
    private int count = 0;


    public class MyThread implements Runnable {

        @Override
        public void run() {
            // The loop body runs once per reset: the flag is cleared before the redraw, so a later
            // run of this Runnable does nothing until isMyThreadRun is set true again.
            while (isMyThreadRun) {
                try {
                    // 只执行一次
                    isMyThreadRun = false;
                    Thread.sleep(1);
                    // 重绘覆盖物，并通过handler1更新UI

                    if (count == 0) {

                        Message message = new Message();
                        message.what = 1;
                        handler1.sendMessage(message);
                        mBaiduMap.clear();
                        initOverlayRoad();
                        initOverlay(dest_categorys_scenic, "51");

                    } else {

                        mBaiduMap.clear();
                        initOverlayRoad();
                        initOverlay(list_all_dest, "-1");

                        Message message = new Message();
                        message.what = 2;
                        handler1.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                }
            }
        }

    }



    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList();

    /**
     * 将手机上的图片转化成一个Bitmap对象
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(1));
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if(request.getTag()=="topic_list"){
            if(get_topic(json.toString())){
                handler.sendMessage(handler.obtainMessage(3));
            }else{
                handler.sendMessage(handler.obtainMessage(2));
            }
        }else if(request.getTag()=="topic_get"){
            if(gettopic(json.toString())){
                Bundle setBundle = new Bundle();
                setBundle.putSerializable("topicDetail",topicDetail);

                Intent intent = new Intent(getActivity(), TeSeDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(setBundle);

                startActivity(intent);
            }else{
                handler.sendMessage(handler.obtainMessage(2));
            }

        }else if(request.getTag()=="childs"){

            if(getChilds(json.toString())){
                Log.i("sssss","进来"+ request.getTag());
                handler.sendMessage(handler.obtainMessage(5));

            }else{
                handler.sendMessage(handler.obtainMessage(2));
            }

        }


        DialogFactory.hideRequestDialog();
    }


    /**
     * getConfig runs on this background thread. UIhandler is messaged even if the sleep is
     * interrupted, so the dialog is still hidden.
     */
    private class UIThread extends Thread {

        @Override
        public void run() {
            try {
                //1. 得到app信息
                getConfig();

                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //向handler发送数据
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("color", "黄色");
            msg.setData(bundle);
            UIhandler.sendMessage(msg);
        }
    }

    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();

            DialogFactory.hideRequestDialog();

        }
    }

    class LiOverlayManager extends OverlayManager {

        private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();

        public LiOverlayManager(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            return optionsList;
        }

        /**
         * Returning true consumes marker clicks; polyline clicks return false and are left to the
         * map.
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            return true;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show up in
         * getOverlayOptions.
         */
        public void setData(List<OverlayOptions> optionsList) {
            this.optionsList = optionsList;
        }
    }
}
