package org.misaza.bwg.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.photowallfalls.PhotoWallScrollView;
import org.misaza.whgl.ui.AddMemoryDescActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import cn.gov.misaza.zhwh.R;

import static org.junit.Assert.assertEquals;

/** J39: post a memory with a photo and a title from the guide's memory tab; it shows on the memory wall. */
@RunWith(RobolectricTestRunner.class)
public class MemoryJobTest {

    /** The phone's photo gallery, holding the photo the camera took. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1L, photo.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void idle() {
        Guide.idle();
    }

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
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Gallery.photo = new File(dcim, "bronze.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        org.robolectric.android.controller.ActivityController<TestMainActivity> screen = Guide.guideController("101", "江城博物馆", "dest");
        TestMainActivity guide = screen.get();
        Guide.login(guide);
        guide.findViewById(R.id.btn_memory).performClick();
        Guide.next(guide);
        PhotoWallScrollView wall = (PhotoWallScrollView) guide.findViewById(R.id.my_scroll_view);
        assertEquals(0, photos(wall));

        guide.findViewById(R.id.btn_add_memory).performClick();
        Intent camera = Guide.next(guide);
        assertEquals(CameraAty.class.getName(), camera.getComponent().getClassName());
        CameraAty shots = Robolectric.buildActivity(CameraAty.class, camera).setup().get();
        shots.findViewById(R.id.img_photo1).performClick();
        Intent describe = Guide.next(shots);
        assertEquals(AddMemoryDescActivity.class.getName(), describe.getComponent().getClassName());
        AddMemoryDescActivity add = Robolectric.buildActivity(AddMemoryDescActivity.class, describe).setup().get();
        ((EditText) add.findViewById(R.id.ed_desc)).setText("青铜鼎");
        add.findViewById(R.id.btn_submit).performClick();
        Guide.next(add);
        assertEquals(true, add.isFinishing());

        // Back on the guide: the memory tab reloads its wall.
        screen.pause().resume();
        Guide.next(guide);
        assertEquals(1, photos(wall));
        assertEquals("青铜鼎", org.misaza.bwg.com.belnotro.util.SetContent.getList_more_memorys().get(0).get("desc"));
    }
}
