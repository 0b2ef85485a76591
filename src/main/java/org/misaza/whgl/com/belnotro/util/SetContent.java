/*
 * Holds state shared across screens in static fields: a place string and two picture lists. Their
 * setters swap the whole reference. The "state" map is the only per-instance member, so each
 * SetContent object has its own.
 */
package org.misaza.whgl.com.belnotro.util;

import java.util.ArrayList;
import java.util.HashMap;

public class SetContent {

	public static String place = "";
	public static ArrayList<HashMap<String, Object>> list_new_pic = new ArrayList<HashMap<String, Object>>();
	public static ArrayList<HashMap<String, Object>> list_more_memorys = new ArrayList<HashMap<String, Object>>();
	public SetContent()
	{
		
	}
	
	public static ArrayList<HashMap<String, Object>> getList_new_pic() {
		return list_new_pic;
	}

	public static void setList_new_pic(ArrayList<HashMap<String, Object>> list_new_pic) {
		SetContent.list_new_pic = list_new_pic;
	}
	
	public static void clear_new(){
		// Empties the list in place, so every holder of the same reference is emptied too,
		// including a list passed earlier to setList_new_pic.
		list_new_pic.clear();
	}
	
	public static String getPlace() {
		return place;
	}

	public static void setPlace(String place) {
		SetContent.place = place;
	}
	

	public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	public HashMap<Integer, Boolean> getState() {
		return state;
	}

	public void setState(HashMap<Integer, Boolean> state) {
		this.state = state;
	}

	public static ArrayList<HashMap<String, Object>> getList_more_memorys() {
		return list_more_memorys;
	}

	public static void setList_more_memorys(
			ArrayList<HashMap<String, Object>> list_more_memorys) {
		// Replaces the reference, so lists returned earlier by the getter keep their old contents.
		SetContent.list_more_memorys = list_more_memorys;
	}

}
