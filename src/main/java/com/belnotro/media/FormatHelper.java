/*
 * Formats a millisecond duration as zero-padded minutes:seconds and cuts a title to a maximum
 * length, adding an ellipsis only when characters were dropped.
 */
package com.belnotro.media;

public class FormatHelper {

	// 毫秒格式化为 分:秒，例如：83000->01:23
	public static String formatDuration(int duration) {
	    // Integer division drops leftover milliseconds, so 83999 becomes 83 seconds, giving minute
	    // 1 and second 23, which prints as 01:23.
	    duration = duration / 1000;
	    int minute = duration / 60;
	    int second = duration % 60;
	    return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
	}

	// 截取标题，超出长度时加省略号
	public static String formatTitle(String title, int length) 
	{
		int currentLength = length;
		if (title.length() < length) {
			currentLength = title.length();
		}
		String ts = title.substring(0, currentLength);
		if (currentLength < title.length()) {
			ts += "...";
		}
		return ts;
	}
}
