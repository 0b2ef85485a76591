/*
 * Builds its layout in code, a padded vertical LinearLayout inside a ScrollView, then requests the
 * contact by the intent's "id". OnSuccess parses the reply with JSONContents.getAddressbook and
 * posts show to the main looper, so the views are only touched on the UI thread. show clears root
 * and adds the avatar and one labelled line per field, and addLine makes the number lines
 * tappable. A failed request leaves the screen empty.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnotro.util.YWDImage;
import com.google.gson.JsonObject;

import org.misaza.whgl.com.belnotro.bean.AddressBook;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

/**
 * One contact of the staff address book (extra "id"), from GET /api/whhm/hm/addressbook:
 * avatar, name and the contact details; tapping a phone number opens the dialer with it.
 */
public class LinkmanDetailActivity extends Activity implements YWDAPI.RequestCallback {
	private LinearLayout root;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels, e.g. 32 at density 2.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(root);
		setContentView(scroll);
		// The starting intent must carry extras, since getExtras is used without a null check.
		YWDAPI.Get("/api/whhm/hm/addressbook").setTag("addressbook")
				.addParam("id", getIntent().getExtras().getString("id"))
				.setCallback(this).execute();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		final AddressBook book = JSONContents.getAddressbook(json.toString());
		// A reply that doesn't parse leaves the screen unchanged.
		if (book == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				show(book);
			}
		});
	}

	private void show(AddressBook book) {
		// Cleared first so a repeated success doesn't add the lines twice.
		root.removeAllViews();
		ImageView im_avatar = new ImageView(this);
		// 80 dp avatar; the image itself is requested at 300x300.
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		root.addView(im_avatar, new LinearLayout.LayoutParams(size, size));
		YWDImage.Create(this, book.getAvatar(), 300, 300, 1, 80, false).into(im_avatar);
		// Labels in order: name, department, position, mobile, phone, short number, email, QQ,
		// address; only the three number lines pass true.
		addLine("姓名", book.getName(), false);
		addLine("部门", book.getDepartment(), false);
		addLine("职位", book.getPosition(), false);
		addLine("手机", book.getPhone_mobile(), true);
		addLine("电话", book.getPhone(), true);
		addLine("短号", book.getPhone_short(), true);
		addLine("邮箱", book.getEmail(), false);
		addLine("QQ", book.getQq(), false);
		addLine("地址", book.getAddress(), false);
	}

	private void addLine(String label, final String value, boolean phone) {
		TextView tv = new TextView(this);
		tv.setTextSize(16);
		tv.setPadding(0, 12, 0, 12);
		tv.setText(label + "：" + value);
		// Only number lines with a non-empty value get a tap handler. ACTION_DIAL opens the dialer
		// with the number filled in without placing a call.
		if (phone && value.length() > 0) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
				}
			});
		}
		root.addView(tv);
	}
}
