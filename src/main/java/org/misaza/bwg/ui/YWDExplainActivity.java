/*
 * Builds one scrolling column in code for the GuideDetail passed as "detail": title, cover
 * picture, summary, and then the HTML content in a WebView. A single ScrollView holds all four, so
 * they scroll together.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnotro.util.YWDImage;

import org.misaza.bwg.com.belnotro.bean.GuideDetail;

/**
 * A guide's detail (Serializable extra "detail"): title, cover, summary and the HTML content.
 */
public class YWDExplainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must hold a GuideDetail, or the cast fails.
		GuideDetail detail = (GuideDetail) getIntent().getExtras().getSerializable("detail");
		// Converts 12 dp to pixels with truncation. At density 3.0 the padding is 36 px.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		TextView tv_title = new TextView(this);
		tv_title.setTextSize(18);
		tv_title.setText(detail.getTitle());
		root.addView(tv_title);

		ImageView img_cover = new ImageView(this);
		// Keeping the picture's aspect ratio lets the full-width, wrap-content view take the
		// cover's proportional height.
		img_cover.setAdjustViewBounds(true);
		root.addView(img_cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		YWDImage.Create(this, detail.getCover(), 800, 600, 1, 80, false).into(img_cover);

		TextView tv_summary = new TextView(this);
		tv_summary.setText(detail.getSummary());
		root.addView(tv_summary);

		WebView wv_content = new WebView(this);
		// The content is an HTML string, not a URL. It is rendered directly as UTF-8 text/html,
		// with no base URL.
		wv_content.loadDataWithBaseURL(null, detail.getContent(), "text/html", "utf-8", null);
		root.addView(wv_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ScrollView scroll = new ScrollView(this);
		scroll.addView(root);
		setContentView(scroll);
	}
}
