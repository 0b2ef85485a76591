// Stand-in for the file picker library's common picker screen, shared by the image, video and
// audio pickers: lists the files of one kind found in the phone's public folders, newest first,
// and lets the user tick up to "MaxNumber" (default 9) of them; OK returns them as a parcelable
// list under the picker's result key with RESULT_OK. When the capture extra is true, a button at
// the top captures a new file with the phone's camera or recorder, which is returned at once.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds files by walking the public folders that folders() names and matching their names against
 * extensions(), unlike the file picker library, whose pickers query the MediaStore; each folder
 * and its subfolders are read, except those whose names start with a dot. The found files are
 * shown only by name in a plain multiple-choice list, newest first. A file captured with the
 * capture button is copied into the app's own external files folder, and that copy's path is
 * returned.
 */
public abstract class FilePickActivity extends Activity {
    private static final int REQ_CAPTURE = 1;
    private final List<File> files = new ArrayList<>();
    private ListView list;
    private Button ok;
    private int maxNumber;
    private Uri captureUri;

    /** Public folders (Environment.DIRECTORY_* names) searched for files. */
    protected abstract String[] folders();

    /** Lower-case file name endings of this kind. */
    protected abstract String[] extensions();

    /** Extra that turns the capture button on. */
    protected abstract String captureExtra();

    /** Intent action that captures a new file of this kind. */
    protected abstract String captureAction();

    /** Extra name under which the result list is returned. */
    protected abstract String resultKey();

    protected abstract Parcelable entry(String path);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        for (String folder : folders()) {
            collect(Environment.getExternalStoragePublicDirectory(folder));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra(captureExtra(), false)) {
            Button capture = new Button(this);
            capture.setText("+");
            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capture();
                }
            });
            root.addView(capture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.isItemChecked(position) && picked().size() > maxNumber) {
                    list.setItemChecked(position, false);
                }
                showCount();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ok = new Button(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(picked());
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAPTURE) {
            return;
        }
        Uri source = data != null && data.getData() != null ? data.getData() : captureUri;
        if (resultCode == RESULT_OK && source != null) {
            File target = new File(getExternalFilesDir(folders()[0]), "capture_" + System.currentTimeMillis() + extensionOf(source));
            try (InputStream in = getContentResolver().openInputStream(source); OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new IOException("nothing to read at " + source);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                List<String> captured = new ArrayList<>();
                captured.add(target.getPath());
                finishWith(captured);
            } catch (IOException e) {
                target.delete();
            }
        }
        if (captureUri != null && source != captureUri) {
            getContentResolver().delete(captureUri, null, null);
        }
        captureUri = null;
    }

    private void capture() {
        Intent intent = new Intent(captureAction());
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(captureAction())) {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        }
        startActivityForResult(intent, REQ_CAPTURE);
    }

    private String extensionOf(Uri source) {
        String type = getContentResolver().getType(source);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return "." + (extension != null ? extension : extensions()[0]);
    }

    private List<String> picked() {
        List<String> paths = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                paths.add(files.get(i).getPath());
            }
        }
        return paths;
    }

    private void showCount() {
        int count = picked().size();
        ok.setText(String.format(Locale.ROOT, "%s (%d/%d)", getString(android.R.string.ok), count, maxNumber));
        ok.setEnabled(count > 0);
    }

    private void finishWith(List<String> paths) {
        ArrayList<Parcelable> result = new ArrayList<>();
        for (String path : paths) {
            result.add(entry(path));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), result));
        finish();
    }

    private void collect(File folder) {
        File[] found = folder == null ? null : folder.listFiles();
        if (found == null) {
            return;
        }
        for (File file : found) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    collect(file);
                }
                continue;
            }
            for (String extension : extensions()) {
                if (name.endsWith(extension)) {
                    files.add(file);
                    break;
                }
            }
        }
    }
}
