/*
 * Starts MyBeaconService against the stub server, reports one beacon in range through the beacon
 * manager, and checks the notifications that follow. A known major/minor pair must produce one
 * notification whose content intent opens the splash screen for that place, while an unknown minor
 * posts none. tearDown empties the beacons in range so a beacon from one test is not seen in the
 * next.
 */
package briviza.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aprilbrother.aprilbrothersdk.Beacon;
import com.aprilbrother.aprilbrothersdk.BeaconManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import briviza.activity.SplashActivity;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconJobTest {

    @After
    public void tearDown() {
        BeaconManager.setBeaconsInRange(Collections.<Beacon>emptyList());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void sight(int major, int minor) {
        Jobs.server();
        // startCommand(0, 1) passes flags 0 and start id 1; settling lets the service finish
        // starting before any beacon is reported.
        Robolectric.buildService(MyBeaconService.class).create().startCommand(0, 1);
        Jobs.settle();
        // A fixed UUID with the given major and minor; only the pair varies between tests.
        BeaconManager.setBeaconsInRange(Collections.singletonList(new Beacon("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", major, minor)));
        Jobs.settle();
    }

    @Test
    public void aKnownBeaconPostsANotificationThatOpensTheSplashForItsPlace() {
        sight(10001, 1);
        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // getSavedIntent gives the intent wrapped by the PendingIntent, so its target and extras
        // can be read.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("dest_id"));
        assertEquals("江城博物馆", opened.getStringExtra("dest_name"));
    }

    @Test
    public void anUnknownBeaconPostsNothing() {
        sight(10001, 99);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
