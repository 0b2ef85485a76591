/*
 * Keeps a place and an event id in static fields shared by the whole process, so any class can set
 * and read them, plus a per-instance map from integers to booleans exposed through getState and
 * setState.
 */
package org.misaza.whhm.com.belnotro.util;

import java.util.HashMap;

public class SetContent {
	public static String place = "";// 场地
	public static String eventid = "";// 活动id
	public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	public static String getEventid() {
		return eventid;
	}

	public static void setEventid(String eventid) {
		SetContent.eventid = eventid;
	}

	public static String getPlace() {
		return place;
	}

	public static void setPlace(String place) {
		SetContent.place = place;
	}

	public HashMap<Integer, Boolean> getState() {
		return this.state;
	}

	public void setState(HashMap<Integer, Boolean> state) {
		this.state = state;
	}

}
