/*
 * A Robolectric test posts a memory end to end. It puts a picture in the phone's gallery, opens
 * the guide for destination 101, logs in and switches to the memory tab. It then follows the
 * started intents from the add button through CameraAty to AddMemoryDescActivity. After the
 * description is submitted, pausing and resuming the guide reloads the wall, whose photo count is
 * read off its views. A second test opens the camera screen with a picture that cannot be decoded.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.photowallfalls.PhotoWallScrollView;
import org.misaza.whgl.ui.AddMemoryDescActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;

/** Post a memory with a photo and a title from the guide's memory tab; it shows on the memory wall. */
@RunWith(RobolectricTestRunner.class)
public class MemoryJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    /**
     * The wall's first child holds the columns, and each column's children are its photos, so
     * columns holding 1 and 0 photos give 1. The cast fails if that child or any column is not a
     * ViewGroup.
     */
    private static int photos(PhotoWallScrollView wall) {
        ViewGroup row = (ViewGroup) wall.getChildAt(0);
        int count = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            count += ((ViewGroup) row.getChildAt(i)).getChildCount();
        }
        return count;
    }

    @Test
    public void memoryPostedWithAPhotoAndATitleShowsOnTheWall() throws Exception {
        // An 8 by 6 PNG saved under DCIM gives the camera screen a picture to show as its first
        // thumbnail.
        Jobs.gallery(Jobs.phoneFile(Environment.DIRECTORY_DCIM, "bronze.png", Jobs.png(8, 6)));

        // Kept as a controller so the guide can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<TestMainActivity> screen = Guide.guideController("101", "江城博物馆", "dest");
        TestMainActivity guide = screen.get();
        Guide.login(guide);
        Guide.tab(guide, R.id.btn_memory);
        // The memory tab is page 3 of the guide's pager.
        assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager1)).getCurrentItem());
        PhotoWallScrollView wall = (PhotoWallScrollView) guide.findViewById(R.id.my_scroll_view);
        // The wall starts with no photos.
        assertEquals(0, photos(wall));

        Jobs.tap(guide.findViewById(R.id.btn_add_memory));
        Intent camera = Guide.next(guide);
        assertEquals(CameraAty.class.getName(), camera.getComponent().getClassName());
        CameraAty shots = Robolectric.buildActivity(CameraAty.class, camera).setup().get();
        // Picking the first thumbnail starts the description screen for that photo.
        shots.findViewById(R.id.img_photo1).performClick();
        Intent describe = Guide.next(shots);
        assertEquals(AddMemoryDescActivity.class.getName(), describe.getComponent().getClassName());
        // Closing the camera screen finishes it; the description intent it already started is used
        // after that.
        Jobs.tap(shots.findViewById(R.id.btn_close));
        assertEquals(true, shots.isFinishing());
        AddMemoryDescActivity add = Robolectric.buildActivity(AddMemoryDescActivity.class, describe).setup().get();
        ((EditText) add.findViewById(R.id.ed_desc)).setText("青铜鼎");
        // Submitting finishes the description screen once its follow-up has been taken with
        // Guide.next.
        add.findViewById(R.id.btn_submit).performClick();
        Guide.next(add);
        assertEquals(true, add.isFinishing());

        // Back on the guide: the memory tab reloads its wall.
        screen.pause().resume();
        Guide.next(guide);
        assertEquals(1, photos(wall));
        // The memory's text is also the first entry of SetContent's memory list, under desc.
        assertEquals("青铜鼎", org.misaza.bwg.com.belnotro.util.SetContent.getList_more_memorys().get(0).get("desc"));
    }

    @Test
    public void cameraOpensWhenTheGalleryHoldsAPictureThatCannotBeRead() throws Exception {
        // a damaged picture, which the phone's decoder, as here, turns down
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        Jobs.gallery(Jobs.phoneFile(Environment.DIRECTORY_DCIM, "damaged.png", "not a picture".getBytes("UTF-8")));

        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        Guide.login(guide);
        Guide.tab(guide, R.id.btn_memory);
        Jobs.tap(guide.findViewById(R.id.btn_add_memory));
        Intent camera = Guide.next(guide);
        assertEquals(CameraAty.class.getName(), camera.getComponent().getClassName());
        CameraAty shots = Robolectric.buildActivity(CameraAty.class, camera).setup().get();
        // the damaged picture gets no thumbnail
        assertEquals(View.GONE, shots.findViewById(R.id.img_photo1).getVisibility());
    }
}
