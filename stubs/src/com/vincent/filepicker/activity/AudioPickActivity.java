// Stand-in for the file picker library's audio picker: sound files from the music, podcasts and
// downloads folders; "IsNeedRecorder" offers the phone's recorder; the result is a list of
// AudioFile under "ResultPickAudio".
package com.vincent.filepicker.activity;

import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.AudioFile;

public class AudioPickActivity extends FilePickActivity {
    @Override
    protected String[] folders() {
        return new String[]{Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PODCASTS, Environment.DIRECTORY_DOWNLOADS};
    }

    @Override
    protected String[] extensions() {
        return new String[]{".mp3", ".m4a", ".aac", ".amr", ".wav", ".ogg", ".flac", ".3gp"};
    }

    @Override
    protected String captureExtra() {
        return "IsNeedRecorder";
    }

    @Override
    protected String captureAction() {
        return MediaStore.Audio.Media.RECORD_SOUND_ACTION;
    }

    @Override
    protected String resultKey() {
        return "ResultPickAudio";
    }

    @Override
    protected Parcelable entry(String path) {
        return new AudioFile(path);
    }
}
