/*
 * Shows a map picture at a fixed pixel size inside a vertical ScrollView that wraps a
 * HorizontalScrollView, so it pans both ways. onCreate reads the size and centre from the extras,
 * loads the picture with Glide, then scrolls each axis once the views have a size.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

/**
 * The museum's whole drawn map (extra "mapUrl", "size_width" x "size_height" pixels) in a view
 * that scrolls both ways, opened with the point ("center1", "center2") in the middle.
 */
public class BrowseAllDestMapActivity extends Activity {
	private ScrollView scroll_v;
	private HorizontalScrollView scroll_h;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle getBundle = getIntent().getExtras();
		final int width = getBundle.getInt("size_width");
		final int height = getBundle.getInt("size_height");
		final int center1 = getBundle.getInt("center1");
		final int center2 = getBundle.getInt("center2");

		ImageView img_map = new ImageView(this);
		// FIT_XY stretches the loaded picture to exactly width by height pixels, so center1 and
		// center2 are points in that pixel space.
		img_map.setScaleType(ImageView.ScaleType.FIT_XY);
		scroll_h = new HorizontalScrollView(this);
		scroll_h.addView(img_map, new FrameLayout.LayoutParams(width, height));
		scroll_v = new ScrollView(this);
		scroll_v.addView(scroll_h);
		setContentView(scroll_v);
		Glide.with(this).load(getBundle.getString("mapUrl")).into(img_map);

		// Posted because the views have no size until laid out. Example: with center1 at 1500 and
		// a 1080-wide view, the horizontal scroll goes to 1500 - 540 = 960.
		scroll_v.post(new Runnable() {
			@Override
			public void run() {
				scroll_h.scrollTo(center1 - scroll_h.getWidth() / 2, 0);
				scroll_v.scrollTo(0, center2 - scroll_v.getHeight() / 2);
			}
		});
	}
}
