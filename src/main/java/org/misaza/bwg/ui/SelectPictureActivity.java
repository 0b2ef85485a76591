/*
 * Reads image file paths from the media store once in onCreate, then shows them in a three-column
 * GridView whose adapter works by position in that list. A tap passes the chosen path to
 * AddMemoryDescActivity and finishes this activity, so Back skips the grid.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.ui.AddMemoryDescActivity;

/**
 * Picks a photo for a memory: a grid of the device's JPEG and PNG images, newest first; tapping
 * one opens AddMemoryDescActivity with its path as "imgFiles" and closes this screen.
 */
public class SelectPictureActivity extends Activity {
	/**
	 * Filled only in onCreate, so the adapter's positions stay valid for as long as the grid is
	 * shown.
	 */
	private List<String> img_path = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetches only the id and file path columns. The two selection arguments fill the MIME
		// placeholders in order, and sorting by _id descending puts the most recently added images
		// first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{"_id", "_data"}, "mime_type=? OR mime_type=?",
				new String[]{"image/jpeg", "image/png"}, "_id DESC");
		// A null cursor leaves the list empty and the grid blank.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				img_path.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
			}
			cursor.close();
		}
		// Example: a screen 1080 pixels wide gives square cells of 360 pixels. Integer division
		// drops any remainder.
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return img_path.size();
			}

			@Override
			public Object getItem(int position) {
				return img_path.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = (ImageView) convertView;
				// Only newly created cells get their scale type and size. Recycled cells keep both
				// and just receive the new picture.
				if (imageView == null) {
					imageView = new ImageView(SelectPictureActivity.this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(new GridView.LayoutParams(size, size));
				}
				// Glide replaces any load still pending on a recycled view, so fast scrolling does
				// not leave an old picture in a reused cell.
				Glide.with(SelectPictureActivity.this).load(new File(img_path.get(position))).into(imageView);
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("imgFiles", img_path.get(position));
				Intent intent = new Intent(SelectPictureActivity.this, AddMemoryDescActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
				finish();
			}
		});
		setContentView(gridView);
	}
}
