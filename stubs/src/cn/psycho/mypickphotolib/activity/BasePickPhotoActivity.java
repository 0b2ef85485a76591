// Stand-in for the photo picking library's base screen. requestCameraAccess() asks for the camera
// permission and takes a photo; requestPictureAccess(slots) asks for storage and opens
// PickPhotosActivity, which fills the empty entries of the slot array and answers with result code
// REQ_Photos and the array under "pic_list". The subclass passes results on: after a shot
// (RESULT_OK) showPhotos(...) shrinks the photo, reports it to ZipStrIsFinish and adds it to the
// grid; after a pick showPictrues(...) shrinks every picked photo, reports the array to
// ZipStrsIsFinish and shows them. onPhotoFinish() drops the shot's temporary gallery entry.
// removePic(position) hands the removal to afterRemovePicClick.
package cn.psycho.mypickphotolib.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.psycho.mypickphotolib.view.AddPhotosGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class BasePickPhotoActivity extends AppCompatActivity {
    protected static final int REQ_Photos = 2;
    private static final int REQ_CAMERA = 1001;
    private static final int REQ_CAMERA_PERMISSION = 1002;
    private static final int REQ_PICTURE_PERMISSION = 1003;
    private static final int MAX_SIDE = 1280;

    private Uri shotUri;
    private File shotFile;
    private String[] pendingSlots;

    protected abstract void ZipStrIsFinish(String photo);

    protected abstract void ZipStrsIsFinish(String[] newpath);

    protected void afterRemovePicClick(int position) {
    }

    protected void removePic(int position) {
        afterRemovePicClick(position);
    }

    protected void requestCameraAccess() {
        if (granted(Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA_PERMISSION);
        }
    }

    protected void requestPictureAccess(String[] slots) {
        pendingSlots = slots;
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_PICTURE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (ok && requestCode == REQ_CAMERA_PERMISSION) {
            openCamera();
        } else if (ok && requestCode == REQ_PICTURE_PERMISSION) {
            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK) {
            keepShot(data);
        }
    }

    protected void onPhotoFinish() {
        if (shotUri != null) {
            getContentResolver().delete(shotUri, null, null);
            shotUri = null;
        }
    }

    protected void showPhotos(AddPhotosGridView gridView, List<String> shown) {
        if (shotFile != null && shotFile.length() > 0) {
            String zipped = shrink(shotFile.getPath(), 0);
            ZipStrIsFinish(zipped);
            shown.add(zipped);
            gridView.refreshImgsList(shown);
        }
        shotFile = null;
    }

    protected void showPictrues(AddPhotosGridView gridView, String[] paths, List<String> shown) {
        String[] zipped = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            zipped[i] = TextUtils.isEmpty(paths[i]) ? null : shrink(paths[i], i);
        }
        ZipStrsIsFinish(zipped);
        shown.clear();
        for (String path : zipped) {
            if (!TextUtils.isEmpty(path)) {
                shown.add(path);
            }
        }
        gridView.refreshImgsList(shown);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        shotFile = new File(folder(), "shot_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        shotUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (shotUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, shotUri);
        }
        startActivityForResult(intent, REQ_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(this, PickPhotosActivity.class);
        intent.putExtra("pic_list", pendingSlots);
        startActivityForResult(intent, REQ_Photos);
    }

    private void keepShot(Intent data) {
        try {
            if (shotUri != null) {
                InputStream in = getContentResolver().openInputStream(shotUri);
                if (in != null) {
                    try (OutputStream out = new FileOutputStream(shotFile)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (shotFile.length() == 0 && thumbnail instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(shotFile)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (IOException e) {
            shotFile.delete();
        }
    }

    private String shrink(String path, int index) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(folder(), "zip_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (IOException e) {
            return path;
        }
    }

    private File folder() {
        File folder = new File(getCacheDir(), "pick_photos");
        folder.mkdirs();
        return folder;
    }
}
