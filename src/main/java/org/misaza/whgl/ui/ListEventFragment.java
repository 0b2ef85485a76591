/*
 * Shows a bare ListView with a platform ArrayAdapter over titles, while ids holds each event's id
 * at the same index, so a tap at position n opens UploadFileActivity for ids[n]. The request
 * starts in onActivityCreated, after the adapter exists. OnSuccess builds fresh lists apart and
 * posts a swap to the main looper, where both lists are replaced together and the adapter is
 * notified.
 */
package org.misaza.whgl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.belnotro.util.YWDAPI;

/**
 * The staff member's events (GET /api/events/home: "list" of events with id and title). Tapping
 * one opens its media archive, UploadFileActivity, with the event's id as "id".
 */
public class ListEventFragment extends Fragment implements YWDAPI.RequestCallback {
	private ListView lv_event;
	private ArrayAdapter<String> adapter;
	/**
	 * Parallel to ids: the same length and order, index for index.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	private Handler handler = new Handler(Looper.getMainLooper());

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		lv_event = new ListView(getActivity());
		return lv_event;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter wraps the titles list itself, so refilling it and calling
		// notifyDataSetChanged updates the rows without a new adapter.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles);
		lv_event.setAdapter(adapter);
		lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("id", ids.get(position));
				Intent intent = new Intent(getActivity(), UploadFileActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		YWDAPI.Get("/api/events/home").setTag("events").setCallback(this).execute();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// A reply without an array under "list" is ignored and the old rows stay.
		if (!json.has("list") || !json.get("list").isJsonArray()) {
			return;
		}
		JsonArray list = json.getAsJsonArray("list");
		final List<String> newTitles = new ArrayList<String>();
		final List<String> newIds = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			// Each element is read as an object with string "id" and "title".
			JsonObject obj = list.get(i).getAsJsonObject();
			newIds.add(obj.get("id").getAsString());
			newTitles.add(obj.get("title").getAsString());
		}
		// The shared lists are changed on the UI thread, where the adapter and the click handler
		// read them.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Both lists are replaced in the same runnable, so a click never sees them out of
				// step.
				ids.clear();
				ids.addAll(newIds);
				titles.clear();
				titles.addAll(newTitles);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
