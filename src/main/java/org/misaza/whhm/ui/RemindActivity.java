/*
 * Builds one calendar insert intent from its extras, starts it and finishes within onCreate, so
 * the activity shows no screen of its own.
 */
package org.misaza.whhm.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Sets a reminder for an event by handing it to the calendar's insert screen: title, start and
 * end (extras "starttime"/"endtime", in seconds since 1970 or as "yyyy-MM-dd HH:mm[:ss]"), and
 * the place ("name" and "address") as location. Closes itself afterwards.
 */
public class RemindActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle getBundle = getIntent().getExtras();
		Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, getBundle.getString("title"));
		long begin = toMillis(getBundle.getString("starttime"));
		long end = toMillis(getBundle.getString("endtime"));
		// A missing or unreadable time comes back as 0 and is not put on the intent.
		if (begin > 0) {
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
		}
		if (end > 0) {
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
		}
		String name = getBundle.getString("name");
		String address = getBundle.getString("address");
		// Name and address are joined by one space, and trim removes it when the name is absent.
		// For example, null and "A" give "A", and both null give "".
		String location = (name == null ? "" : name) + (address == null ? "" : " " + address);
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location.trim());
		intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Reached when no installed app handles the calendar insert; the activity still
			// finishes below.
			Toast.makeText(this, "没有可用的日历", Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	private static long toMillis(String time) {
		if (time == null) {
			return 0;
		}
		// Digits only: up to 10 digits are read as seconds and multiplied by 1000, longer strings
		// as milliseconds already. For example, "1894071600" becomes 1894071600000.
		if (time.matches("\\d+")) {
			long value = Long.parseLong(time);
			return time.length() <= 10 ? value * 1000 : value;
		}
		// The pattern with seconds is tried first because SimpleDateFormat.parse accepts a
		// matching prefix; the shorter pattern would read a time with seconds and silently drop
		// them. Parsing uses the device's default time zone.
		String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
			} catch (ParseException e) {
			}
		}
		return 0;
	}
}
