// Stand-in for the photo picking library's gallery screen: lists the pictures in the phone's
// camera and pictures folders, newest first, and lets the user tick as many as the slot array
// (extra "pic_list") has empty entries. OK fills those entries in order and returns the array under
// "pic_list" with result code BasePickPhotoActivity.REQ_Photos.
package cn.psycho.mypickphotolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PickPhotosActivity extends Activity {
    private final List<File> pictures = new ArrayList<>();
    private final List<File> picked = new ArrayList<>();
    private String[] slots;
    private int room;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slots = getIntent().getStringArrayExtra("pic_list");
        if (slots == null) {
            slots = new String[1];
        }
        for (String slot : slots) {
            if (TextUtils.isEmpty(slot)) {
                room++;
            }
        }
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter cells = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PickPhotosActivity.this);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setAlpha(picked.contains(pictures.get(position)) ? 0.4f : 1f);
                Glide.with(PickPhotosActivity.this).load(pictures.get(position)).into(cell);
                return cell;
            }
        };
        grid.setAdapter(cells);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File picture = pictures.get(position);
                if (!picked.remove(picture) && picked.size() < room) {
                    picked.add(picture);
                }
                cells.notifyDataSetChanged();
                showCount();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ok = new Button(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicked();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        ok.setText(String.format(Locale.ROOT, "%s (%d/%d)", getString(android.R.string.ok), picked.size(), room));
        ok.setEnabled(!picked.isEmpty());
    }

    private void finishWithPicked() {
        String[] result = slots.clone();
        int next = 0;
        for (int i = 0; i < result.length && next < picked.size(); i++) {
            if (TextUtils.isEmpty(result[i])) {
                result[i] = picked.get(next++).getPath();
            }
        }
        setResult(BasePickPhotoActivity.REQ_Photos, new Intent().putExtra("pic_list", result));
        finish();
    }

    private void collect(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory() && !name.startsWith(".")) {
                collect(file);
            } else if (name.matches(".+\\.(jpe?g|png|gif|webp|bmp)")) {
                pictures.add(file);
            }
        }
    }
}
