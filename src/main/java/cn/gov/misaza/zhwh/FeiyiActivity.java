/*
 * Shows heritage projects split into four level groups, each with a count and one expandable list.
 * The fragment asks the server for "/heritages" once its activity is created. OnSuccess stores the
 * raw groups and posts message 1 to the handler. The handler runs initView, which sorts every
 * entry into one of four lists by the group's name and binds the adapters. The first group is
 * shown as a horizontal strip. Header rows 2–4 act as an accordion that keeps at most one of their
 * lists open.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.adapter.ListDataDetailAdapter;
import com.belnotro.adapter.ListFeiyiAdapter;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.JSONContents;
import com.belnotro.util.ScreenUtils;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 非遗项目列表，按级别分组
 *
 */
public class FeiyiActivity extends Fragment implements YWDAPI.RequestCallback {
	/**
	 * Expandable lists for groups 2–4; group 1's entries go to the horizontal lv_detail strip
	 * instead.
	 */
	private ListHeightAdater lv_data_2,lv_data_3, lv_data_4;
	private LinearLayout lin_detail;
	private HorizontalListView lv_detail;
	private ListDataDetailAdapter list_detail_adapter;
	private TextView tv_count_1, tv_count_2,tv_count_3, tv_count_4;
	private ImageView img_more_1,img_more_2, img_more_3, img_more_4 ;
	private RelativeLayout rel_feiyi_1, rel_feiyi_2, rel_feiyi_3, rel_feiyi_4;
	/**
	 * Raw groups from the server, replaced wholesale in OnSuccess; initView reads each map's
	 * "name" and its "list", which holds a JSON array as text.
	 */
	private ArrayList<HashMap<String, Object>> list_data = new ArrayList<HashMap<String, Object>>();
	/**
	 * Per-level buckets rebuilt from list_data on every initView run; item clicks index into them
	 * by adapter position.
	 */
	private ArrayList<HashMap<String, Object>> list_data_1 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_data_2= new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_data_3 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_data_4 = new ArrayList<HashMap<String, Object>>();
	private ListFeiyiAdapter adapter2, adapter3, adapter4;
	/**
	 * Vertical space left for the four header rows, worked out in onActivityCreated.
	 */
	private int heigth;
	/**
	 * Open state of sections 2–4; every header click clears the other two flags, so no more than
	 * one is true afterwards.
	 */
	private boolean isCheck_2 = false, isCheck_3 = false,
			isCheck_4 = false;
	private ViewPager mViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_feiyi, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv_data_2 = (ListHeightAdater) getView().findViewById(R.id.lv_data_2);
		lv_data_3 = (ListHeightAdater) getView().findViewById(R.id.lv_data_3);
		lv_data_4 = (ListHeightAdater) getView().findViewById(R.id.lv_data_4);
		lin_detail = (LinearLayout) getView().findViewById(R.id.lin_detail);
		lv_detail = (HorizontalListView) getView().findViewById(R.id.lv_detail);

		tv_count_1 = (TextView) getView().findViewById(R.id.tv_count_1);
		tv_count_2 = (TextView) getView().findViewById(R.id.tv_count_2);
		tv_count_3 = (TextView) getView().findViewById(R.id.tv_count_3);
		tv_count_4 = (TextView) getView().findViewById(R.id.tv_count_4);

		img_more_1 = (ImageView) getView().findViewById(R.id.img_more_1);
		img_more_2 = (ImageView) getView().findViewById(R.id.img_more_2);
		img_more_3 = (ImageView) getView().findViewById(R.id.img_more_3);
		img_more_4 = (ImageView) getView().findViewById(R.id.img_more_4);

		rel_feiyi_1 = (RelativeLayout) getView().findViewById(R.id.rel_feiyi_1);
		rel_feiyi_2 = (RelativeLayout) getView().findViewById(R.id.rel_feiyi_2);
		rel_feiyi_3 = (RelativeLayout) getView().findViewById(R.id.rel_feiyi_3);
		rel_feiyi_4 = (RelativeLayout) getView().findViewById(R.id.rel_feiyi_4);

		// Toggles section 2, then collapses sections 3 and 4 whatever their state, which gives the
		// accordion behaviour; the two listeners below follow the same pattern for their own
		// sections.
		rel_feiyi_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheck_2) {
					isCheck_2 = false;
					lv_data_2.setVisibility(View.GONE);
					lv_data_2.setVisibility(View.GONE);
					img_more_2.setImageResource(R.mipmap.img_feiyi);
				} else {
					isCheck_2 = true;
					lv_data_2.setVisibility(View.VISIBLE);
					img_more_2.setImageResource(R.mipmap.img_feiyi_check);
					lv_data_2.setVisibility(View.VISIBLE);
				}
				isCheck_4 = false;
				isCheck_3 = false;
				lv_data_3.setVisibility(View.GONE);
				lv_data_4.setVisibility(View.GONE);
				img_more_3.setImageResource(R.mipmap.img_feiyi);
				img_more_4.setImageResource(R.mipmap.img_feiyi);
				lv_data_3.setVisibility(View.GONE);
				lv_data_4.setVisibility(View.GONE);
			}
		});

		rel_feiyi_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheck_3) {
					isCheck_3 = false;
					lv_data_3.setVisibility(View.GONE);
					img_more_3.setImageResource(R.mipmap.img_feiyi);
					lv_data_3.setVisibility(View.GONE);
				} else {
					isCheck_3 = true;
					lv_data_3.setVisibility(View.VISIBLE);
					img_more_3.setImageResource(R.mipmap.img_feiyi_check);
					lv_data_3.setVisibility(View.VISIBLE);
				}
				isCheck_2 = false;
				isCheck_4 = false;
				lv_data_2.setVisibility(View.GONE);
				lv_data_4.setVisibility(View.GONE);
				img_more_2.setImageResource(R.mipmap.img_feiyi);
				img_more_4.setImageResource(R.mipmap.img_feiyi);	
				lv_data_2.setVisibility(View.GONE);
				lv_data_4.setVisibility(View.GONE);
			}
		});

		rel_feiyi_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheck_4) {
					isCheck_4 = false;
					lv_data_4.setVisibility(View.GONE);
					img_more_4.setImageResource(R.mipmap.img_feiyi);
					lv_data_4.setVisibility(View.GONE);
				} else {
					isCheck_4 = true;
					lv_data_4.setVisibility(View.VISIBLE);
					img_more_4.setImageResource(R.mipmap.img_feiyi_check);
					lv_data_4.setVisibility(View.VISIBLE);
				}
				lv_data_2.setVisibility(View.GONE);
				lv_data_3.setVisibility(View.GONE);
				isCheck_2 = false;
				isCheck_3 = false;
				img_more_2.setImageResource(R.mipmap.img_feiyi);
				img_more_3.setImageResource(R.mipmap.img_feiyi);				
				lv_data_2.setVisibility(View.GONE);
				lv_data_3.setVisibility(View.GONE);
			}
		});
		
		// Looked up in the host activity's layout rather than in this fragment's view; only the
		// strip's touch listener uses it.
		mViewPager = (ViewPager) getActivity().findViewById(R.id.viewPager1);

		// Runs asynchronously and reports back through OnSuccess or onFailure on this fragment,
		// matched by the "get_heritages" tag.
		YWDAPI.Get("/heritages").setTag("get_heritages").setBelong("zhwh")
				.setCallback(this).execute();
		// Screen height minus 50dp, 140dp and the status bar, shared by four rows; e.g. 1920px at
		// density 3 with a 72px bar gives 1920-150-420-72 = 1278, so each row gets 1278/4 = 319px
		// after integer division.
		heigth = ScreenUtils.getScreenHeight(getActivity());
		heigth = heigth
				- DensityUtils.dp2px(getActivity(), 50)
				- DensityUtils.dp2px(getActivity(), 140)
				- ScreenUtils.getStatusHeight(getActivity());
		// One LayoutParams instance is reused for all four rows, so they all get the same height.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rel_feiyi_1.getLayoutParams();
		params.height = heigth / 4;

		rel_feiyi_1.setLayoutParams(params);
		rel_feiyi_2.setLayoutParams(params);
		rel_feiyi_3.setLayoutParams(params);
		rel_feiyi_4.setLayoutParams(params);		
	}

	/**
	 * Moves view work from the request callbacks onto the handler's thread; only message 1 has a
	 * case, so codes 0 and 2 do nothing here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Once the screen has closed there is nothing to draw on.
				if (getActivity() != null) {
					initView();
				}
				break;
			}

		}
	};

	/**
	 * Must run after list_data is filled; clearing the buckets first keeps a repeat run from
	 * adding duplicate entries.
	 */
	private void initView() {
		list_data_1.clear();
		list_data_2.clear();
		list_data_3.clear();
		list_data_4.clear();
		for (int i = 0; i < list_data.size(); i++) {
			// A malformed "list" in one group is logged and skipped, and any of its items added
			// before the error stay in their bucket.
			try {
				JSONArray array_heritages = new JSONArray(list_data.get(i)
						.get("list").toString());

				for (int k = 0; k < array_heritages.length(); k++) {
					JSONObject heritages = (JSONObject) array_heritages.opt(k);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("articleid", heritages.getString("articleid"));
					map.put("title", heritages.getString("title"));
					map.put("cover", heritages.getString("cover"));

					// Checked in this order, so a name matching several keywords goes to the first
					// match, and a name matching none is dropped; e.g. a group named "省级项目" lands
					// in list_data_2.
					if (list_data.get(i).get("name").toString().contains("国家")) {
						list_data_1.add(map);
					} else if (list_data.get(i).get("name").toString()
							.contains("省级")) {
						list_data_2.add(map);
					} else if (list_data.get(i).get("name").toString()
							.contains("市级")) {
						list_data_3.add(map);
					} else if (list_data.get(i).get("name").toString()
							.contains("区级")) {
						list_data_4.add(map);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Labels read like "(3个)"; a group with no entries shows "(0个)".
		tv_count_1.setText("(" + list_data_1.size() + "个)");
		// When the first group is empty its icon, strip and click handlers are left as the layout
		// defines them.
		if (list_data_1.size() > 0) {
			img_more_1.setImageResource(R.mipmap.img_feiyi_check);
			lin_detail.setVisibility(View.VISIBLE);
			list_detail_adapter = new ListDataDetailAdapter(getActivity(),
					list_data_1);
			lv_detail.setAdapter(list_detail_adapter);
			// Position indexes list_data_1 directly because the adapter was built over that same
			// list; the chosen articleid is handed to ArticleActivity.
			lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Bundle setBundle = new Bundle();
					setBundle.putString("articleid", list_data_1.get(position)
							.get("articleid").toString());
					Intent intent = new Intent(getActivity(),
							ArticleActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}

			});
			// Asks the pager not to intercept this gesture so horizontal swipes scroll the strip
			// instead of turning the page; returning false still lets the strip handle the event.
			lv_detail.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mViewPager.requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
		}
		tv_count_2.setText("(" + list_data_2.size() + "个)");
		tv_count_3.setText("(" + list_data_3.size() + "个)");
		tv_count_4.setText("(" + list_data_4.size() + "个)");
		
		// Adapters and click listeners are created anew on each run; each listener reads from the
		// bucket its adapter was built over.
		adapter2 = new ListFeiyiAdapter(getActivity(), list_data_2);
		lv_data_2.setAdapter(adapter2);
		lv_data_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_data_2.get(position)
						.get("articleid").toString());
				Intent intent = new Intent(getActivity(), ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});

		adapter3 = new ListFeiyiAdapter(getActivity(), list_data_3);
		lv_data_3.setAdapter(adapter3);
		lv_data_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_data_3.get(position)
						.get("articleid").toString());
				Intent intent = new Intent(getActivity(), ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});

		adapter4 = new ListFeiyiAdapter(getActivity(), list_data_4);
		lv_data_4.setAdapter(adapter4);
		lv_data_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_data_4.get(position)
						.get("articleid").toString());
				Intent intent = new Intent(getActivity(), ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Posts code 0, which the handler has no case for.
		handler.sendMessage(handler.obtainMessage(0));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "get_heritages") {
			// JSONContents.getData turns the response text into the group maps that initView
			// reads.
			list_data = JSONContents.getData(json.toString());
			// An empty result posts code 2, which the handler also ignores, so the sections stay
			// as laid out.
			if (list_data.size() > 0)
				handler.sendMessage(handler.obtainMessage(1));
			else
				handler.sendMessage(handler.obtainMessage(2));
		}
	}
}
