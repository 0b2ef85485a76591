// Stand-in for the file picker library's image picker: pictures from the camera and pictures
// folders; "IsNeedCamera" offers the camera; the result is a list of ImageFile under
// "ResultPickImage".
package com.vincent.filepicker.activity;

import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.ImageFile;

public class ImagePickActivity extends FilePickActivity {
    @Override
    protected String[] folders() {
        return new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES};
    }

    @Override
    protected String[] extensions() {
        return new String[]{".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    }

    @Override
    protected String captureExtra() {
        return "IsNeedCamera";
    }

    @Override
    protected String captureAction() {
        return MediaStore.ACTION_IMAGE_CAPTURE;
    }

    @Override
    protected String resultKey() {
        return "ResultPickImage";
    }

    @Override
    protected Parcelable entry(String path) {
        return new ImageFile(path);
    }
}
