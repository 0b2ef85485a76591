/*
 * Lists one venue's bookable dates in a horizontal row. Arguments go into a Bundle in getInstance
 * and are read back in onActivityCreated. Tapping an item builds three string lists with one entry
 * per list element: a week label, a formatted day, and the raw date. It sends these, with the
 * tapped position and the venue identifiers, to PickVenueActivity. All three lists keep the order
 * of list, so position indexes each of them.
 */
package briviza.fragment.venueweek;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import briviza.activity.PickVenueActivity;
import briviza.adapter.OnlineVenueAdapter;
import briviza.bean.VenueInfoEntity;
import briviza.utils.DataUtils;
import briviza.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineVenueFragment extends Fragment {


	@BindView(R.id.online_venue_recycler)
	RecyclerView onlineVenueRecycler;
	/**
	 * Its order sets the indexes of weeks, date, date_call and the click position.
	 */
	List<VenueInfoEntity.StadiumEntity.WeeksEntity.DatesEntity> list;
	OnlineVenueAdapter adapter;
	int typeid;
	String type;
	String venue;
	int stadiumid;
	/**
	 * Arguments travel in a Bundle, so a fragment the system makes again after a rotation keeps them.
	 */
	public static OnlineVenueFragment getInstance(int stadiumid,String venue,int typeid,String type,List<VenueInfoEntity.StadiumEntity.WeeksEntity.DatesEntity> list){
		OnlineVenueFragment fragment=new OnlineVenueFragment();
		Bundle bundle=new Bundle();
		// The list is copied into an ArrayList because putSerializable needs a Serializable value.
		bundle.putSerializable("list",new ArrayList<>(list));
		bundle.putInt("typeid",typeid);
		bundle.putInt("stadiumid",stadiumid);
		bundle.putString("type",type);
		bundle.putString("venue",venue);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_online_order, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unchecked cast back from the ArrayList stored by getInstance.
		list=(List<VenueInfoEntity.StadiumEntity.WeeksEntity.DatesEntity>) getArguments().getSerializable("list");
		typeid=getArguments().getInt("typeid");
		stadiumid=getArguments().getInt("stadiumid");
		type=getArguments().getString("type");
		venue=getArguments().getString("venue");
		LinearLayoutManager manager=new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		onlineVenueRecycler.setLayoutManager(manager);
		adapter=new OnlineVenueAdapter(getActivity(),list);
		onlineVenueRecycler.setAdapter(adapter);
		adapter.setOnClick(new OnlineVenueAdapter.onClick() {
			@Override
			public void onItemClickListener(int position) {
				Bundle bundle=new Bundle();
				// The lists are rebuilt on every tap, so "今天" always reflects the day of the tap.
				ArrayList<String> weeks=initWeek();
				ArrayList<String> dates=initDate();
				ArrayList<String> date_calls=initDateCall();
				bundle.putStringArrayList("weeks",weeks);
				bundle.putStringArrayList("date",dates);
				bundle.putStringArrayList("date_call",date_calls);
				// The index of the tapped item within the three lists above.
				bundle.putInt("position",position);
				bundle.putInt("typeid",typeid);
				bundle.putString("type",type);
				bundle.putString("venue",venue);
				bundle.putInt("stadiumid",stadiumid);
				Intent intent=new Intent(getActivity(),PickVenueActivity.class).putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * A day matching today shows "今天"; others convert getWeek() through TimeUtil. An entry whose
	 * date fails to parse still gets its converted week, keeping the result aligned.
	 */
	private ArrayList<String> initWeek() {
		ArrayList<String> str=new ArrayList<>();
		for(int i=0;i<list.size();i++){
			try {
				if(DataUtils.IsToday(list.get(i).getDate())) {
					str.add("今天");
				}else {
					// Expects getWeek() to hold an integer. Any other text throws
					// NumberFormatException, which nothing here catches.
					str.add(TimeUtil.WeekNumTransString2(Integer.valueOf(list.get(i).getWeek())));
				}
			} catch (ParseException e) {
				e.printStackTrace();
				str.add(TimeUtil.WeekNumTransString2(Integer.valueOf(list.get(i).getWeek())));
			}
		}
		return str;
	}
	/**
	 * Converts each "yyyy-MM-dd" date to "MM月dd日"; a bad date is kept as its raw string, so every
	 * item has an entry.
	 */
	private ArrayList<String> initDate() {
		ArrayList<String> strList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			String dateStr = list.get(i).getDate();
			try {
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf1.parse(dateStr);
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
				String str = sdf.format(date);
				strList.add(str);
			} catch (ParseException e) {
				e.printStackTrace();
				strList.add(dateStr);
			}
		}
		return strList;
	}
	/**
	 * Keeps each getDate() string exactly as received, one per item, in list order.
	 */
	private ArrayList<String> initDateCall() {
		ArrayList<String> strList = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				String dateStr = list.get(i).getDate();
			strList.add(dateStr);
		}
		return strList;
	}
}
