// Stand-in for the file picker library's video picker: videos from the camera and movies folders;
// "IsNeedCamera" offers the camera; the result is a list of VideoFile under "ResultPickVideo", each
// with a still picture of the video saved as its thumbnail.
package com.vincent.filepicker.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoPickActivity extends FilePickActivity {
    @Override
    protected String[] folders() {
        return new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES};
    }

    @Override
    protected String[] extensions() {
        return new String[]{".mp4", ".3gp", ".mkv", ".webm", ".mov"};
    }

    @Override
    protected String captureExtra() {
        return "IsNeedCamera";
    }

    @Override
    protected String captureAction() {
        return MediaStore.ACTION_VIDEO_CAPTURE;
    }

    @Override
    protected String resultKey() {
        return "ResultPickVideo";
    }

    @Override
    protected Parcelable entry(String path) {
        return new VideoFile(path, thumbnail(path));
    }

    private String thumbnail(String path) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        File file = new File(getCacheDir(), new File(path).getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
