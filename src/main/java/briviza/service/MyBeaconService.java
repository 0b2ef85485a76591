/*
 * Android service that watches one iBeacon UUID region, ranges beacons while the device is inside
 * it, and reports each beacon to the server through YWDAPI, at most once per beacon every ten
 * minutes. onCreate connects the BeaconManager and starts monitoring once the SDK service is
 * ready. onStartCommand installs the enter/exit and ranging listeners. beaconList and
 * timeBeaconList are kept as parallel lists holding each beacon and the time of its last report.
 * Server replies come back to this service as RequestCallback: if the app is in use, the reply is
 * broadcast, and otherwise it becomes a notification that opens SplashActivity.
 */
package briviza.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import cn.gov.misaza.zhwh.R;

import com.aprilbrother.aprilbrothersdk.Beacon;
import com.aprilbrother.aprilbrothersdk.BeaconManager;
import com.aprilbrother.aprilbrothersdk.Region;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.YWDApplication;

import briviza.activity.SplashActivity;
import briviza.bean.NoticeEntity;
import briviza.bean.SaveBeacon;
import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBeaconService extends Service implements YWDAPI.RequestCallback{

    private BeaconManager beaconManager;
    private static final String TAG = "iBeaconService";
    private YWDApplication app;

    /**
     * Parallel to timeBeaconList: index i in one matches index i in the other. Every add and
     * remove is done on both, so indexOf here also locates the time entry. contains and indexOf
     * rely on Beacon's equals.
     */
    private List<Beacon> beaconList=new ArrayList<>();
    private List<SaveBeacon> timeBeaconList=new ArrayList<>();
    /**
     * 参数1 标识符（识别ibeacons用的，随便给就好） * 参数2 你的ibeacons的 uuid
     */
    private static final Region BEACONS_REGION = new Region("",
            "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", null, null);

    @Override
    public void onCreate() {
        super.onCreate();
        app= (YWDApplication) getApplication();
        Log.e(TAG, "Service onCreate");
        initBeacon();
    }

    /**
     * Monitoring starts asynchronously inside the connect callback. A RemoteException there is
     * only printed, leaving monitoring off.
     */
    private void initBeacon() {
        Log.e(TAG, "init");
        beaconManager = new BeaconManager(this.getApplicationContext());

        /**
         * 连接服务 连接成功后的回调在 onServiceReady()
         */
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                try {
                    Log.e(TAG, "connectToService");
                    beaconManager.startMonitoring(BEACONS_REGION);//进入
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        startEnterExit();
        return Service.START_STICKY;
    }

    /**
     * 进入或退出时的回调
     */
    private void startEnterExit() {
        beaconManager.setMonitoringListener(new BeaconManager.MonitoringListener() {
            @Override
            public void onEnteredRegion(Region region, List<Beacon> list) {
                Log.e("TAG", "Enter");
                Log.e("TAG", "onEnteredRegion: UUID="+region.getProximityUUID());
                Log.e("TAG", "onEnteredRegion: Major="+region.getMajor());
                Log.e("TAG", "onEnteredRegion: Minor="+region.getMinor());
                Log.e("TAG", "onEnteredRegion: Beacon.size="+list.size());
                // Ranging starts only when the enter event reports at least one beacon.
                if (list.size() > 0){
                    try {
                        beaconManager.startRanging(BEACONS_REGION);//移动
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onExitedRegion(Region region) {
                Log.e("TAG", "Exit");
                try {
                    beaconManager.stopRanging(BEACONS_REGION);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

        beaconManager.setRangingListener(new BeaconManager.RangingListener() {
            @Override
            public void onBeaconsDiscovered(Region region, List<Beacon> list) {
                // Each discovered beacon is either new, in which case it is recorded and posted,
                // or known, in which case it is reposted only after more than 600000 ms. Example:
                // reported at time t and seen at t+5 min, nothing happens; seen at t+11 min, it
                // moves to the end of both lists with the new time and is posted. The time changes
                // only when a report is made.
                if (list.size() > 0){
                    for (int i=0;i<list.size();i++){
                        if (beaconList.contains(list.get(i))){ //列表是否包含了该蓝牙
                            int index = beaconList.indexOf(list.get(i));
                            Date date = new Date(System.currentTimeMillis());
                            long time = date.getTime();
                            if (time - timeBeaconList.get(index).getTime() > 10*60*1000){ //当大于10分钟
                                // Both removals use the same index before both appends, which
                                // keeps the two lists aligned.
                                timeBeaconList.remove(index);//移除列表中对应的蓝牙和时间
                                beaconList.remove(index);
                                SaveBeacon bean=new SaveBeacon();
                                bean.setBeacon(list.get(i));
                                bean.setTime(time);
                                timeBeaconList.add(bean);//保存最新时间并上报
                                beaconList.add(list.get(i));
                                // execute strips the leading slash, and belong "bwg" inserts
                                // "/bwg" after "/api". The tag "beacon" lets the callbacks
                                // recognise the reply.
                                YWDAPI.Post("/dest/ibeacons")
                                        .setBelong("bwg")
                                        .setTag("beacon")
                                        .addParam("uuid",list.get(i).getProximityUUID())
                                        .addParam("major",list.get(i).getMajor())
                                        .addParam("minor",list.get(i).getMinor())
                                        .setCallback(MyBeaconService.this)
                                        .execute();
                            }
                        }else{
                            beaconList.add(list.get(i));
                            Date date = new Date(System.currentTimeMillis());
                            long time = date.getTime();
                            SaveBeacon bean=new SaveBeacon();
                            bean.setBeacon(list.get(i));
                            bean.setTime(time);
                            timeBeaconList.add(bean);
                            YWDAPI.Post("/dest/ibeacons")
                                    .setBelong("bwg")
                                    .setTag("beacon")
                                    .addParam("uuid",list.get(i).getProximityUUID())
                                    .addParam("major",list.get(i).getMajor())
                                    .addParam("minor",list.get(i).getMinor())
                                    .setCallback(MyBeaconService.this)
                                    .execute();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        try {
            // Ranging and monitoring are stopped before disconnect. A RemoteException skips to
            // disconnect without stopping monitoring.
            beaconManager.stopRanging(BEACONS_REGION);
            beaconManager.stopMonitoring(BEACONS_REGION);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        beaconManager.disconnect();
    }
    /**
     * Serves as both the PendingIntent request code and the notification id, then increments. Each
     * notification therefore gets its own id and intent instead of replacing the previous one.
     */
    int notificationId=1;
    @Override
    public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {
        // A failed report does nothing. Its time was already recorded, so the same beacon is not
        // reported again for ten minutes.
        if (request.getTag()=="beacon"){
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // The reply JSON is mapped to NoticeEntity. isInApp picks between the in-app broadcast,
        // which includes the notice text as "content", and a system notification.
        if (request.getTag()=="beacon"){
            Log.e(TAG, "OnSuccess: " + json.toString());
            if (app.isInApp()) {
                Intent intent = new Intent();
                intent.setAction("com.zhhw.beacon");

                NoticeEntity noticeEntity = new Gson().fromJson(json.toString(), NoticeEntity.class);

                Bundle bundle = new Bundle();
                bundle.putString("dest_name", noticeEntity.getName());
                bundle.putString("dest_id", noticeEntity.getDestid()+"");
                bundle.putString("type", "dest");
                bundle.putString("content", noticeEntity.getText());
                intent.putExtras(bundle);
                sendBroadcast(intent);
            }else{
                startNotification(json.toString());
            }

        }
    }

    private void startNotification(String json) {
        // The extras match the broadcast except that "content" is replaced by "from"="notice".
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
        NoticeEntity noticeEntity = new Gson().fromJson(json,NoticeEntity.class);
        Intent intent=new Intent(this, SplashActivity.class);//通过服务，直接启动应用
        Bundle bundle=new Bundle();
        bundle.putString("dest_name",noticeEntity.getName());
        bundle.putString("dest_id",noticeEntity.getDestid()+"");
        bundle.putString("type","dest");
        bundle.putString("from","notice");
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent=PendingIntent.getActivity(this,notificationId,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(getString(razerdp.library.R.string.app_name));
        mBuilder.setTicker("您有一条新消息");
        mBuilder.setContentIntent(pIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        mBuilder.setContentText(noticeEntity.getText());

        Notification mNotification = mBuilder.build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This assignment replaces any flags the builder set with FLAG_AUTO_CANCEL alone, so a tap
        // dismisses the notification.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // The post-increment uses the current id, so the next notification gets the next number.
        mNotificationManager.notify(notificationId++,mNotification);
    }
}
