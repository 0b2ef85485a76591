// Stand-in for the small-video library's compressor. It has no encoder: startCompress() writes the
// input video's stream unchanged into a new file in JianXiCamera's video folder and reports that
// file's path (null if the input can't be read or no folder is set). It blocks until done; callers
// run it off the main thread.
package com.mabeijianxi.smallvideorecord2;

import android.util.Log;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private static final String TAG = "LocalMediaCompress";
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    public OnlyCompressOverBean startCompress() {
        String folder = JianXiCamera.getVideoCachePath();
        if (StringUtils.isEmpty(folder) || StringUtils.isEmpty(config.getVideoPath())) {
            return new OnlyCompressOverBean(null);
        }
        File outFolder = new File(folder, String.valueOf(System.currentTimeMillis()));
        outFolder.mkdirs();
        File video = new File(outFolder, "compressed.mp4");
        try (InputStream in = new FileInputStream(config.getVideoPath()); OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "compress failed: " + config.getVideoPath(), e);
            video.delete();
            return new OnlyCompressOverBean(null);
        }
        if (JianXiCamera.isDebug()) {
            Log.d(TAG, "compressed " + config.getVideoPath() + " -> " + video);
        }
        return new OnlyCompressOverBean(video.getPath());
    }
}
