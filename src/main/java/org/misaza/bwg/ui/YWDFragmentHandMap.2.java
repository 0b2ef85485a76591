package org.misaza.bwg.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.RequestCallback;
import briviza.utils.SharePreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.StickyScrollView;

public class YWDFragmentHandMap extends Fragment implements
		MapEventsListener, OnMapTouchListener, RequestCallback, OnClickListener {
	
	private TextView tv_is_key_dest;
	private TextView tv_top_title; // 标题
	private SharePreferenceUtil util;
	private ListView lv_tese; // 特色listview
	private LinearLayout lay_tese;
	private String language;
	private ImageView img_dest_cover;
	private TextView tv_check_name;
	private LinearLayout lay_dest_detail;
	private FrameLayout rootLayout;
	private LinearLayout btn_hide;
	private ImageButton img_hide;
	private StickyScrollView scenic_scroll_view;
	private int screenWidth, screenHeight, smallScreenHeight;
	private TestMainActivity parentActivity;
	private YWDApplication app;
	private UIHandler UIhandler;
	private ListAroundTopicAdapter topicAdapter;
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	private ImageView img_topic_type;
	private ImageView img_topic_cover;
	private TextView img_topic_title;
	private ListImportanceDestAdapter importanceAdapter; // 重要景点listview适配器
	private ListCommonDestAdapter commonAdapter; // 一般景点listview适配器
	private ViewPager mViewPager;
	private Bitmap bitmap51seleted, bitmap52seleted, bitmap53seleted,
			bitmap54seleted, bitmap55seleted, bitmap56seleted, bitmap57seleted,
			bitmap58seleted, bitmap51unseleted, bitmap52unseleted,
			bitmap53unseleted, bitmap54unseleted, bitmap55unseleted,
			bitmap56unseleted, bitmap57unseleted, bitmap58unseleted,
			bitmap51filterbox_unseleted, bitmap52filterbox_unseleted,
			bitmap53filterbox_unseleted, bitmap54filterbox_unseleted,
			bitmap55filterbox_unseleted, bitmap56filterbox_unseleted,
			bitmap57filterbox_unseleted, bitmap58filterbox_unseleted;
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
	private RelativeLayout rel_important;
	private RelativeLayout rel_common;
	private String topicid = "";
	private LinearLayout lin_back;
	private static final String DBDIR = Configs.getFiles() + "icons/";
	private String mapUrl = "";
	private int size_height = 0;
	private int size_width = 0;
	/**
	 * 1 marks the selected category. Only scenic starts at 1.
	 */
	private int int_scenic = 1;
	private int int_hotel = 0;
	private int int_food = 0;
	private int int_ent = 0;
	private int int_shopping = 0;
	private int int_transport = 0;
	private int int_life = 0;
	private int int_other = 0;
	private int check_tese = 0;
	private String destid = "";
	private String check_type = "scenic";
	private String dest_name;

	private PopupWindow popupwindowmeun;

	private String dest_id = "";

	private LinearLayout lin_bottom;

	private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent,
			btn_shopping, btn_transport, btn_life, btn_other, btn_tese;

	/**
	 * -1 means no topic picked yet. The arrow buttons move it through list_topic_around and wrap
	 * at either end.
	 */
	private int toicp_posit = -1;
	private boolean isKeyCheck = false;
	private boolean isCommonCheck = false;
	private boolean isFirst = true;
	private boolean isTrue = true;
	private RelativeLayout layout_topic_top, layout_topic_check;

	private LinearLayout lin_menu_tese;

	private ImageButton btn_topic_next, btn_front;

	// 景点列表地图
	// The main map widget.
	private MapWidget map;
	// The MapObject container which stores all the map objects.
	private MapObjectContainer model;

	// Id for the next object placed on the map.
	private int nextObjectId;

	private ListView lv_importance_dest, lv_common_dest;
	private int count = 0;

	/**
	 * Any message hides the request dialog, whatever its content. The value returned by
	 * msg.getData() is discarded.
	 */
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			DialogFactory.hideRequestDialog();
		}
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		util = new SharePreferenceUtil(this.getActivity(), "saveUser");
		initLanguage();
		// The host activity must be a TestMainActivity, and the application a YWDApplication.
		// Otherwise these casts throw.
		parentActivity = (TestMainActivity) this.getActivity();
		app = (YWDApplication) this.getActivity().getApplicationContext();
		UIhandler = new UIHandler();

		screenWidth = ScreenUtils.getScreenWidth(this.getActivity());
		screenHeight = ScreenUtils.getScreenHeight(this.getActivity());
		smallScreenHeight = DensityUtils.dp2px(this.getActivity()
				.getApplicationContext(), 250);
		img_dest_cover = (ImageView) this.getView().findViewById(
				R.id.img_dest_cover);
		tv_check_name = (TextView) this.getView()
				.findViewById(R.id.tv_check_name);
		tv_is_key_dest = (TextView) this.getView().findViewById(
				R.id.tv_is_key_dest);
		tv_top_title = (TextView) this.getView().findViewById(R.id.tv_top_title);
		lv_tese = (ListView) this.getView().findViewById(R.id.lv_tese);
		scenic_scroll_view = (StickyScrollView) this.getView().findViewById(
				R.id.scenic_scroll_view);
		// OVER_SCROLL_NEVER turns off the overscroll glow and stretch on the detail scroll view.
		scenic_scroll_view.setOverScrollMode(StickyScrollView.OVER_SCROLL_NEVER);
		// mViewPager and btn_map_back are looked up in the host activity's layout, not in this
		// fragment's view.
		mViewPager = (ViewPager) this.getActivity().findViewById(
				R.id.viewPager1);

		img_topic_type = (ImageView) this.getView().findViewById(
				R.id.img_topic_type);
		img_topic_cover = (ImageView) this.getView().findViewById(
				R.id.img_topic_cover);
		img_topic_title = (TextView) this.getView().findViewById(
				R.id.img_topic_title);
		layout_topic_top = (RelativeLayout) this.getView().findViewById(
				R.id.layout_topic_top);
		rel_important = (RelativeLayout) this.getView().findViewById(
				R.id.rel_important);
		rel_common = (RelativeLayout) this.getView().findViewById(
				R.id.rel_common);
		layout_topic_check = (RelativeLayout) this.getView().findViewById(
				R.id.layout_topic_check);
		// The topic detail screen opens with FLAG_ACTIVITY_NEW_TASK and receives no extras from
		// here.
		layout_topic_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						TeSeDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		lin_menu_tese = (LinearLayout) this.getView().findViewById(
				R.id.lin_menu_tese);
		lin_back = (LinearLayout) this.getView()
				.findViewById(R.id.lin_back);
		// These listeners read rootLayout, lay_tese and lay_dest_detail, which are assigned
		// further down this method, and adapters that are not assigned here. Clicks must not
		// arrive before all of them are set.
		lin_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Flags are written before td1.start(), so the new thread sees them. count = 1 and
				// isFirst = true mark this as the collapse path. The hide button uses 0 and false.
				isTrue = true;
				count = 1;
				isFirst = true;
				layout_topic_top.setVisibility(View.GONE);
				parentActivity.setMapBar(false);
				// -1 clears the highlighted row in both destination lists. The matching isKeyCheck
				// and isCommonCheck flags are reset alongside.
				importanceAdapter.setSelected(-1);
				importanceAdapter.notifyDataSetChanged();
				isKeyCheck = false;
				commonAdapter.setSelected(-1);

				commonAdapter.notifyDataSetChanged();
				isCommonCheck = false;
				// The cast requires rootLayout's parent to be a RelativeLayout, otherwise
				// ClassCastException. The height is set back to 250 dp, the same value as
				// smallScreenHeight.
				RelativeLayout.LayoutParams layput = (LayoutParams) rootLayout
						.getLayoutParams();
				layput.height = DensityUtils.dp2px(getActivity()
						.getApplicationContext(), 250);
				rootLayout.setLayoutParams(layput);

				MyThread sr2 = new MyThread();
				Thread td1 = new Thread(sr2, "td1");
				td1.start();

				handler.sendMessage(handler.obtainMessage(5));

			}
		});

		ImageButton btn_back = (ImageButton) getActivity().findViewById(
				R.id.btn_map_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		img_hide = (ImageButton) this.getView().findViewById(R.id.img_hide);
		img_hide.setColorFilter(0xffb33e3e);

		mapUrl = parentActivity.getMap_path();
		size_height = parentActivity.getSize_height();
		size_width = parentActivity.getSize_width();
		dest_id = parentActivity.getDest_id();
		dest_name = parentActivity.getDest_name();
		btn_tese = (ImageButton) this.getView().findViewById(R.id.btn_tese);
		btn_tese.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A menu popup left open would sit over the topic panel. It is dismissed and
				// dropped so the next use builds a new one.
				if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					popupwindowmeun = null;
				}

				// check_tese counts every press. An even count opens the topic panel and an odd
				// count closes it, so presses alternate. Only the very first open (count 0)
				// fetches the topic list. Later opens reuse list_topic_around as it stands.
				if (check_tese % 2 == 0) {
					parentActivity.setMapBar(true);
					check_type = "tese";
					lay_tese.setVisibility(View.VISIBLE);
					btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);

					// The list is cleared before the request so the response does not append to
					// stale topics.
					if (check_tese == 0) {
						list_topic_around.clear();
						DialogFactory.showRequestDialog(getActivity());

						YWDAPI.Get("/v2/topic/list").setTag("topic_around")
								.setBelong("bwg").addParam("destid", dest_id)
								.addParam("lang", language)
								.setCallback(YWDFragmentHandMap.this).execute();
					}
				} else {
					btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					lay_tese.setVisibility(View.GONE);
				}

				// Opening or closing the topic panel always deselects every category. All eight
				// buttons get their unselected icon, and all int_* flags are zeroed below.
				btn_scenic
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap51unseleted));
				btn_hotel
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap52unseleted));
				btn_food
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap53unseleted));
				btn_ent.setBackgroundDrawable(new BitmapDrawable(
						bitmap54unseleted));
				btn_shopping
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap55unseleted));
				btn_transport
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap56unseleted));
				btn_life.setBackgroundDrawable(new BitmapDrawable(
						bitmap57unseleted));
				btn_other.setBackgroundDrawable(new BitmapDrawable(
						bitmap58unseleted));

				lay_dest_detail.setVisibility(View.GONE);
				int_scenic = 0;
				int_hotel = 0;
				int_food = 0;
				int_ent = 0;
				int_shopping = 0;
				int_transport = 0;
				int_life = 0;
				int_other = 0;
				check_tese++;
			}
		});

		// 上一个蒙层
		btn_front = (ImageButton) this.getView().findViewById(R.id.btn_front);
		btn_front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Steps forward through list_topic_around and wraps past the end to 0. Starting
				// from -1, the first press selects topic 0. The list must hold at least one topic,
				// because get(0) is reached even when it is empty.
				toicp_posit = toicp_posit + 1;
				if (toicp_posit > list_topic_around.size() - 1) {
					toicp_posit = 0;
				}

				topicid = list_topic_around.get(toicp_posit).get("topicid")
						.toString();
				YWDImage.Create(getActivity(),
						list_topic_around.get(toicp_posit).get("logo")
								.toString(), 50, 50, 1, 50, false)
						.into(img_topic_cover);
				img_topic_title.setText(list_topic_around.get(toicp_posit)
						.get("title").toString());
				// Only "wan", "gou", "kan" and "chi" change the icons. Any other type leaves
				// btn_tese and img_topic_type showing the previous topic's images.
				String type = list_topic_around.get(toicp_posit).get("type")
						.toString();
				if (type.equals("wan")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
				} else if (type.equals("gou")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
				} else if (type.equals("kan")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
				} else if (type.equals("chi")) {
					img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
				}
				DialogFactory.showRequestDialog(YWDFragmentHandMap.this
						.getActivity());
				YWDAPI.Get("/v2/topic/get").setTag("get_topic")
						.setBelong("bwg").addParam("topicid", topicid)
						.addParam("lang", language)
						.setCallback(YWDFragmentHandMap.this).execute();
				topicAdapter.setSelectIndex(toicp_posit);
				topicAdapter.notifyDataSetChanged();
			}

		});
		// 下一个蒙层
		btn_topic_next = (ImageButton) this.getView().findViewById(
				R.id.btn_topic_next);
		btn_topic_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Steps backward and wraps below 0 to the last topic. For size 3, position 0
				// becomes -1 and then 2. From the initial -1 the first press also lands on the
				// last topic.
				toicp_posit = toicp_posit - 1;
				if (toicp_posit < 0) {
					toicp_posit = list_topic_around.size() - 1;
				}

				topicid = list_topic_around.get(toicp_posit).get("topicid")
						.toString();
				YWDImage.Create(getActivity(),
						list_topic_around.get(toicp_posit).get("logo")
								.toString(), 50, 50, 1, 50, false)
						.into(img_topic_cover);
				img_topic_title.setText(list_topic_around.get(toicp_posit)
						.get("title").toString());
				String type = list_topic_around.get(toicp_posit).get("type")
						.toString();
				if (type.equals("wan")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
				} else if (type.equals("gou")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
				} else if (type.equals("kan")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
				} else if (type.equals("chi")) {
					img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
				}
				DialogFactory.showRequestDialog(YWDFragmentHandMap.this
						.getActivity());
				YWDAPI.Get("/v2/topic/get").setTag("get_topic")
						.setBelong("bwg").addParam("topicid", topicid)
						.addParam("lang", language)
						.setCallback(YWDFragmentHandMap.this).execute();
				topicAdapter.setSelectIndex(toicp_posit);
				topicAdapter.notifyDataSetChanged();
			}

		});
		
		lay_dest_detail = (LinearLayout) this.getView().findViewById(R.id.lay_dest_detail);
		lay_tese = (LinearLayout) this.getView().findViewById(R.id.lay_tese);
		// Opens a new TestMainActivity for the checked destination. It passes the name currently
		// shown in tv_check_name, the destid field and a fixed type of "scenic". The request
		// dialog is shown before the activity starts.
		lay_dest_detail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DialogFactory.showRequestDialog(getActivity());
						Bundle setBundle = new Bundle();
						setBundle.putString("dest_name", tv_check_name.getText().toString());
						setBundle.putString("dest_id", destid);
						setBundle.putString("type", "scenic");
						Intent intent = new Intent(getActivity(),
								TestMainActivity.class);
						intent.putExtras(setBundle);
						startActivity(intent);
					}
				});
		
		rootLayout = (FrameLayout) this.getView().findViewById(R.id.rootLayout);
		btn_hide = (LinearLayout) this.getView().findViewById(
				R.id.lin_hide);
		btn_hide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isTrue = true;
				isFirst = false;
				count = 0;
				MyThread sr2 = new MyThread();
				Thread td1 = new Thread(sr2, "td1");
				td1.start();

				// Expands the map container to the full screen height, the counterpart of
				// lin_back's 250 dp. Here the thread is started before the resize, while lin_back
				// resizes first.
				RelativeLayout.LayoutParams layput = (LayoutParams) rootLayout
						.getLayoutParams();
				layput.height = ScreenUtils.getScreenHeight((getActivity()
						.getApplicationContext()));
				rootLayout.setLayoutParams(layput);

				handler.sendMessage(handler.obtainMessage(5));
			}
		});
		
		lv_importance_dest = (ListView) this.getView().findViewById(
				R.id.lv_importance_dest);
		// 一般
		lv_common_dest = (ListView) this.getView().findViewById(
				R.id.lv_common_dest);
		// Each time the activity is created, the fragment starts a new object container, and
		// placed-object ids restart from 0.
		nextObjectId = 0;
		model = new MapObjectContainer();
		lin_bottom = (LinearLayout) this.getView().findViewById(
				R.id.lay_bottom);
		btn_scenic = (ImageButton) this.getView().findViewById(
				R.id.btn_scenic);
		btn_hotel = (ImageButton) this.getView().findViewById(R.id.btn_hotel);
		btn_food = (ImageButton) this.getView().findViewById(R.id.btn_food);
		btn_ent = (ImageButton) this.getView().findViewById(R.id.btn_ent);
		btn_shopping = (ImageButton) this.getView()
				.findViewById(R.id.btn_shopping);
		btn_transport = (ImageButton) this.getView().findViewById(
				R.id.btn_transport);
		btn_life = (ImageButton) this.getView().findViewById(R.id.btn_life);
		btn_other = (ImageButton) this.getView().findViewById(R.id.btn_other);
		btn_scenic.setOnClickListener(this);
		btn_hotel.setOnClickListener(this);
		btn_food.setOnClickListener(this);
		btn_ent.setOnClickListener(this);
		btn_shopping.setOnClickListener(this);
		btn_transport.setOnClickListener(this);
		btn_life.setOnClickListener(this);
		btn_other.setOnClickListener(this);

		// Hides each category button whose list is empty at this point in the method.
		if (dest_categorys_scenic.size() < 1) {
			btn_scenic.setVisibility(View.GONE);
		}
		if (dest_categorys_hotel.size() < 1) {
			btn_hotel.setVisibility(View.GONE);
		}
		if (dest_categorys_food.size() < 1) {
			btn_food.setVisibility(View.GONE);
		}
		if (dest_categorys_ent.size() < 1) {
			btn_ent.setVisibility(View.GONE);
		}
		if (dest_categorys_shopping.size() < 1) {
			btn_shopping.setVisibility(View.GONE);
		}
		if (dest_categorys_transport.size() < 1) {
			btn_transport.setVisibility(View.GONE);
		}
		if (dest_categorys_life.size() < 1) {
			btn_life.setVisibility(View.GONE);
		}
		if (dest_categorys_other.size() < 1) {
			btn_other.setVisibility(View.GONE);
		}

		// 设置景点默认选中
		String iconUrl51_unseleted = "filterbar_unselected51";
		String iconUrl51_seleted = "filterbar_selected51";
		// Icons 51 to 58 pair with scenic, hotel, food, entertainment, shopping, transport, life
		// and other, in that order. The files are read from DBDIR with the ".png1" suffix, and the
		// names must match those files exactly.
		bitmap51unseleted = getLoacalBitmap(DBDIR + iconUrl51_unseleted
				+ ".png1");
		bitmap51seleted = getLoacalBitmap(DBDIR + iconUrl51_seleted + ".png1");
		// 设置宾馆默认图片
		String iconUrl52_unseleted = "filterbar_unselected52";
		String iconUrl52_seleted = "filterbar_selected52";
		bitmap52unseleted = getLoacalBitmap(DBDIR + iconUrl52_unseleted
				+ ".png1");
		bitmap52seleted = getLoacalBitmap(DBDIR + iconUrl52_seleted + ".png1");
		// 设置餐饮默认图片
		String iconUrl53_unseleted = "filterbar_unselected53";
		String iconUrl53_seleted = "filterbar_selected53";
		bitmap53unseleted = getLoacalBitmap(DBDIR + iconUrl53_unseleted
				+ ".png1");
		bitmap53seleted = getLoacalBitmap(DBDIR + iconUrl53_seleted + ".png1");
		// 设置娱乐默认图片
		String iconUrl54_unseleted = "filterbar_unselected54";
		String iconUrl54_seleted = "filterbar_selected54";
		bitmap54unseleted = getLoacalBitmap(DBDIR + iconUrl54_unseleted
				+ ".png1");
		bitmap54seleted = getLoacalBitmap(DBDIR + iconUrl54_seleted + ".png1");
		// 设置购物默认图片
		String iconUrl55_unseleted = "filterbar_unselected55";
		String iconUrl55_seleted = "filterbar_selected55";
		bitmap55unseleted = getLoacalBitmap(DBDIR + iconUrl55_unseleted
				+ ".png1");
		bitmap55seleted = getLoacalBitmap(DBDIR + iconUrl55_seleted + ".png1");
		// 设置交通默认图片
		String iconUrl56_unseleted = "filterbar_unselected56";
		String iconUrl56_seleted = "filterbar_selected56";
		bitmap56unseleted = getLoacalBitmap(DBDIR + iconUrl56_unseleted
				+ ".png1");
		bitmap56seleted = getLoacalBitmap(DBDIR + iconUrl56_seleted + ".png1");
		// 设置便民默认图片
		String iconUrl57_unseleted = "filterbar_unselected57";
		String iconUrl57_seleted = "filterbar_selected57";
		bitmap57unseleted = getLoacalBitmap(DBDIR + iconUrl57_unseleted
				+ ".png1");
		bitmap57seleted = getLoacalBitmap(DBDIR + iconUrl57_seleted + ".png1");
		// 设置其他默认图片
		String iconUrl58_unseleted = "filterbar_unselected58";
		String iconUrl58_seleted = "filterbar_selected58";
		bitmap58unseleted = getLoacalBitmap(DBDIR + iconUrl58_unseleted
				+ ".png1");
		bitmap58seleted = getLoacalBitmap(DBDIR + iconUrl58_seleted + ".png1");

		// Filter-box variants are loaded for the same eight categories. Only the unselected state
		// is kept.
		String icon51filterbox_unseleted = "filterbox_unselected51";
		bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon51filterbox_unseleted + ".png1");
		String icon52filterbox_unseleted = "filterbox_unselected52";
		bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon52filterbox_unseleted + ".png1");
		String icon53filterbox_unseleted = "filterbox_unselected53";
		bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon53filterbox_unseleted + ".png1");
		String icon54filterbox_unseleted = "filterbox_unselected54";
		bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon54filterbox_unseleted + ".png1");
		String icon55filterbox_unseleted = "filterbox_unselected55";
		bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon55filterbox_unseleted + ".png1");
		String icon56filterbox_unseleted = "filterbox_unselected56";
		bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon56filterbox_unseleted + ".png1");
		String icon57filterbox_unseleted = "filterbox_unselected57";
		bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon57filterbox_unseleted + ".png1");
		String icon58filterbox_unseleted = "filterbox_unselected58";
		bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon58filterbox_unseleted + ".png1");
		// Scenic starts selected, matching int_scenic = 1 and check_type = "scenic". The other
		// seven start unselected.
		btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
		btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
		btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
		btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
		btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
		btn_shopping
				.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
		btn_transport
				.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
		btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
		btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
		
		initMap( savedInstanceState);
		parentActivity.setText(dest_name + "—子景点");
		if (language != "ch") {
			parentActivity.hideView();
		} else {
			parentActivity.showView();
		}
		// 监听事件
		initMapListeners();
		map.centerMap();
		// The loading dialog stays up until a UIHandler message hides it. The "childs" request
		// below fills the destination lists.
		DialogFactory.showRequestDialog(getActivity());
		thread = new UIThread();
		thread.start();
		// 服务
		YWDAPI.Get("/v2/dest/childs").setTag("childs").setBelong("bwg")
				.addParam("destid", dest_id).addParam("field", "guide")
				.addParam("lang", language).setCallback(this).execute();
    }

	UIThread thread;
}
