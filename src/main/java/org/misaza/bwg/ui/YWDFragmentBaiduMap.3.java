package org.misaza.bwg.ui;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.Configs;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import com.belnotro.util.DensityUtils;

public class YWDFragmentBaiduMap extends Fragment implements View.OnClickListener,
		YWDAPI.RequestCallback {
	private SharePreferenceUtil util;
	private TestMainActivity parentActivity;
	private static final String DBDIR = Configs.getFiles() + "icons/";
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	private BaiduMap mBaiduMap;
	private List<Marker> listMarker = new ArrayList<Marker>();
	private BitmapDescriptor bdA1;
	private Marker chexk_marker = null;
	/**
	 * 记录最后被点击的对象
	 */
	private int last_mark = -1;
	/**
	 * 重要目的地的列表
	 */
	private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
	/**
	 * 普通目的地列表
	 */
	private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();

	/**
	 * 所有点列表（重要的和普通的）
	 */
	private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
	/**
	 * 重要景点的点
	 */
	private ListView lv_importance_dest;
	/**
	 * 普通景点listview
	 */
	private ListView lv_common_dest;
	/**
	 * 重要景点adapter
	 */
	private ListImportanceDestAdapter importanceAdapter;
	private ListCommonDestAdapter commonAdapter;
	private LinearLayout lay_dest_detail;
	/**
	 * 判断点击的是否是某个点
	 */
	private boolean isKeyCheck = false;
	private boolean isCommonCheck = false;
	/**
	 * 选中项
	 */
	private int checked_id = -1;

	private String language;
	private void initLanguage() {

		if (util.getLanguage().equals("")) {
			language = util.getFirstLanguage();
		} else {
			language = util.getLanguage();
		}
	}

	/**
	 * Returns true only when "error" is "false" and every entry parses; a missing field anywhere
	 * throws JSONException and yields false.
	 */
	private boolean getChilds(String results) {
		boolean isDest = false;
		try {
			JSONObject jo = new JSONObject(results);
			String flag = jo.getString("error");
			// Only the key and common lists are cleared; list_all_dest keeps its entries and this
			// call appends to it.
			list_importance_dest.clear();
			list_common_dest.clear();
			if (flag.equals("false")) {
				JSONObject dest = new JSONObject(jo.getString("dest"));
				// The value is not kept, but a missing "guides" field throws here and makes the
				// whole parse return false.
				dest.getString("guides");
				JSONArray array = new JSONArray(jo.getString("childs"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.opt(i);
					String is_key_dest = obj.getString("is_key_dest");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("poitype", obj.getString("poitype"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));
					String ss = obj.getString("scenic");
					// getString turns a JSON null into the text "null", so this test catches a
					// null "scenic" object.
					if(ss.equals("null")){
						map.put("levels", "");
						map.put("ticket", "false");
					}else{
						JSONObject scenic = new JSONObject(obj.getString("scenic"));

						map.put("levels", scenic.getString("levels"));
						map.put("ticket", scenic.getString("ticket"));
					}
					
					map.put("dest_types", obj.getString("dest_types"));
					map.put("category", obj.getString("category"));

					String str_baidu = obj.getString("baidu_lnglat");
					if(str_baidu.equals("null")){
						map.put("myLon", "");
						map.put("myLat", "");
					}else{
						// Element 0 is longitude and element 1 is latitude; an empty array leaves
						// myLon and myLat unset.
						JSONArray baidu_lnglat = obj.getJSONArray("baidu_lnglat");
						if(baidu_lnglat.length()>0){
							map.put("myLon", baidu_lnglat.get(0));
							map.put("myLat", baidu_lnglat.get(1));
						}
					}
					
					map.put("is_key_dest", is_key_dest);
					String str_xy =obj.getString("xy");
					// Both branches sort entries the same way; the hand-map branch also stores x
					// and y.
					if (!parentActivity.isHas_hand_map()) {
						if (is_key_dest.equals("true")) {
							list_importance_dest.add(map);
							list_all_dest.add(map);
						} else {
							// A non-key destination is kept only if its category array contains
							// "scenic"; all others are dropped.
							boolean isScenic = false;
							JSONArray category = obj.getJSONArray("category");
							for (int j = 0; j < category.length(); j++) {
								String str_category = category.getString(j);
								if (str_category.equals("scenic")) {
									isScenic = true;
								}
							}
							if (isScenic) {
								list_common_dest.add(map);
								list_all_dest.add(map);
							}
						}
					} else {
						if(!str_xy.equals("null")){

							JSONArray xy = obj.getJSONArray("xy");
							//取出xy
							if(xy.length()>0){
								map.put("x", xy.get(0));
								map.put("y", xy.get(1));

							}
						}else{
							// An "xy" of JSON null gives x and y of -500.
							map.put("x", -500);
							map.put("y", -500);

						}
						if (is_key_dest.equals("true")) {
							list_importance_dest.add(map);
							list_all_dest.add(map);
						} else {
							boolean isScenic = false;
							JSONArray category = obj.getJSONArray("category");
							for (int j = 0; j < category.length(); j++) {
								String str_category = category.getString(j);
								if (str_category.equals("scenic")) {
									isScenic = true;
								}
							}
							if (isScenic) {
								list_common_dest.add(map);
								list_all_dest.add(map);
							}
						}
					}
				}
				isDest = true;
			} else {
				isDest = false;
			}
		} catch (JSONException e) {
			isDest = false;
		}
		return isDest;
	}
	private void setImportanceDest() {
		int height = list_importance_dest.size();
		ViewGroup.LayoutParams params = lv_importance_dest.getLayoutParams();
		// Each row gets 65dp, so the list is tall enough to show every row: 4 destinations give
		// 260dp before dp2px.
		params.height = DensityUtils.dp2px(getActivity(), height * 65);
		lv_importance_dest.setLayoutParams(params);
		importanceAdapter = new ListImportanceDestAdapter(getActivity(),
				list_importance_dest);
		lv_importance_dest.setAdapter(importanceAdapter);
		
		//设置 oversrollmode的样式
		lv_importance_dest.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_importance_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				importanceAdapter.setSelected(position);
				importanceAdapter.notifyDataSetChanged();
				// Only one item across both lists stays selected, so picking here clears any
				// selection in the common list.
				isKeyCheck = true;
				if (isCommonCheck) {
					commonAdapter.setSelected(-1);
					commonAdapter.notifyDataSetChanged();
					isCommonCheck = false;
				}
				checked_id = position;
				// Entries without coordinates still get selected in the list, but the map and
				// markers are left unchanged.
				if(!list_importance_dest.get(position).get("myLat").toString().equals("")){

					LatLng ll = new LatLng(Double
							.valueOf(list_importance_dest.get(position)
									.get("myLat").toString()), Double.valueOf(list_importance_dest.get(
											position).get("myLon").toString()));
					MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(20f).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

					mBaiduMap.animateMapStatus(mMapStatusUpdate);
					// The previously selected marker goes back to its normal icon before the new
					// one is highlighted.
					if (chexk_marker != null) {
						// last_mark indexes dest_name_detail, so that list and listMarker must
						// share the same order.
						if (dest_name_detail.get(last_mark).get("is_key_dest")
								.toString().equals("true")) {
							View popups_view = getActivity().getLayoutInflater()
									.inflate(R.layout.map_mark, null, false);
							TextView tv_title = (TextView) popups_view
									.findViewById(R.id.tv_name);
							ImageView img_icon = (ImageView) popups_view
									.findViewById(R.id.img_bg);
							tv_title.setVisibility(View.GONE);
							tv_title.setText(dest_name_detail.get(position)
									.get("name").toString());
							// Icon files are numbered from 1: index 0 loads "line_map_dest1.png1".
							img_icon.setImageBitmap(getLoacalBitmap(DBDIR
									+ "line_map_dest" + (last_mark + 1)
									+ ".png1"));

							bdA1 = BitmapDescriptorFactory.fromView(popups_view);
						} else {
							bdA1 = BitmapDescriptorFactory
									.fromBitmap(getLoacalBitmap(DBDIR
											+ "poi_dest.png1"));
						}
						chexk_marker.setIcon(bdA1);
						chexk_marker.setToTop();
					}
					// For a key destination, its list position is also its index in listMarker.
					last_mark = position;
					chexk_marker = listMarker.get(position);

					lay_dest_detail.setVisibility(View.GONE);
					View popups_view = getActivity().getLayoutInflater().inflate(
							R.layout.map_mark, null, false);
					TextView tv_title = (TextView) popups_view
							.findViewById(R.id.tv_name);
					ImageView img_icon = (ImageView) popups_view
							.findViewById(R.id.img_bg);
					tv_title.setVisibility(View.VISIBLE);
					tv_title.setText(dest_name_detail.get(position).get("name")
							.toString());
					img_icon.setImageBitmap(getLoacalBitmap(DBDIR
							+ "line_map_dest_selected" + (position + 1)
							+ ".png1"));

					bdA1 = BitmapDescriptorFactory.fromView(popups_view);
					listMarker.get(checked_id).setIcon(bdA1);
					listMarker.get(checked_id).setToTop();
				}
			}
		});
	}
	/**
	 * 设置共同目的地
	 */
	private void setCommonDest() {
		int height = list_common_dest.size();
		ViewGroup.LayoutParams params = lv_common_dest.getLayoutParams();
		// Each common row gets 50dp; 3 destinations give 150dp before dp2px.
		params.height = DensityUtils.dp2px(getActivity(), height * 50);
		lv_common_dest.setLayoutParams(params);
		commonAdapter = new ListCommonDestAdapter(getActivity(),
				list_common_dest);
		lv_common_dest.setAdapter(commonAdapter);
		//设置 oversrollmode的样式
		lv_common_dest.setOverScrollMode(View.OVER_SCROLL_NEVER);

		lv_common_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				commonAdapter.setSelected(position);
				commonAdapter.notifyDataSetChanged();// 重新显示listview.
				isCommonCheck = true;
				if (isKeyCheck) {
					// 设置为未选中状态
					importanceAdapter.setSelected(-1);
					importanceAdapter.notifyDataSetChanged();
					isKeyCheck = false;
				}
				// Common markers follow all key markers in listMarker and dest_name_detail. With 3
				// key destinations, common position 1 maps to index 4.
				checked_id = list_importance_dest.size() + position;
				if(!list_common_dest.get(position).get("myLat").toString().equals("")){

					LatLng ll = new LatLng(Double.valueOf(list_common_dest
							.get(position).get("myLat").toString()),
							Double.valueOf(list_common_dest.get(position)
									.get("myLon").toString()));
					MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(20f).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

					mBaiduMap.animateMapStatus(mMapStatusUpdate);

					if (chexk_marker != null) {
						// 恢复为原来的点
						if (dest_name_detail.get(last_mark).get("is_key_dest")
								.toString().equals("true")) {
							View popups_view = getActivity().getLayoutInflater()
									.inflate(R.layout.map_mark, null, false);
							TextView tv_title = (TextView) popups_view
									.findViewById(R.id.tv_name);
							ImageView img_icon = (ImageView) popups_view
									.findViewById(R.id.img_bg);
							tv_title.setVisibility(View.GONE);
							img_icon.setImageBitmap(getLoacalBitmap(DBDIR
									+ "line_map_dest" + (last_mark + 1)
									+ ".png1"));
							bdA1 = BitmapDescriptorFactory.fromView(popups_view);
						} else {
							bdA1 = BitmapDescriptorFactory
									.fromBitmap(getLoacalBitmap(DBDIR
											+ "poi_dest.png1"));
						}
						chexk_marker.setIcon(bdA1);
					}
					// last_mark keeps the combined index so the next click can restore this
					// marker.
					last_mark = checked_id;
					chexk_marker = listMarker.get(checked_id);
					// 将当前的设为选中的点
					
					View popups_view = getActivity().getLayoutInflater().inflate(
							R.layout.map_mark, null, false);
					TextView tv_title = (TextView) popups_view
							.findViewById(R.id.tv_name);
					ImageView img_icon = (ImageView) popups_view
							.findViewById(R.id.img_bg);
					tv_title.setVisibility(View.VISIBLE);
					tv_title.setText(dest_name_detail.get(checked_id).get("name")
							.toString());
					// Every selected common destination shares one highlighted icon, while key
					// destinations use numbered ones.
					img_icon.setImageBitmap(getLoacalBitmap(DBDIR
							+ "poi_dest_selected.png1"));

					bdA1 = BitmapDescriptorFactory.fromView(popups_view);
					lay_dest_detail.setVisibility(View.GONE);
					listMarker.get(checked_id).setIcon(bdA1);
				}
			}
		});
	}
}
