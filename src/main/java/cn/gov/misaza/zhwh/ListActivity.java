/*
 * Shows the articles of one category, whose id comes from the launching intent, in one of several
 * list or grid layouts chosen by the template the server returns, with an optional keyword search
 * and tag filter. onCreate wires the views and sends the first /articles request. YWDAPI then
 * calls OnSuccess or onFailure, which parse the category block and the items into fields and post
 * numbered messages to handler. handler runs on the thread that created the activity and, for each
 * message, shows the failure panel, sets up the filter bar, or calls one List* method that builds
 * an adapter over the newly parsed list and sets where a tapped item opens. Searches, tag picks
 * and retries query the same endpoint and follow the same path.
 */
package cn.gov.misaza.zhwh;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshLayout;
import com.quanotec.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.belnotro.adapter.CategraryAdapter;
import com.belnotro.adapter.ListActivitiesAdapter;
import com.belnotro.adapter.ListFoodAdapter;
import com.belnotro.adapter.ListHandGongyiAdapter;
import com.belnotro.adapter.ListHistoryAdapter;
import com.belnotro.adapter.ListLaozihaoAdapter;
import com.belnotro.adapter.ListMedicineAdapter;
import com.belnotro.adapter.ListMinjiangushiAdapter;
import com.belnotro.adapter.ListXuquAdapter;
import com.belnotro.bean.Activities;
import com.belnotro.bean.CommonBean;
import com.belnotro.bean.HistroyBean;
import com.belnotro.bean.Xiqu;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;
import com.belnotro.util.SetContent;

import briviza.activity.DetailWebActivity;
import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.misaza.bwg.ui.TestMainActivity;

/**
 * The activity is its own callback for every YWDAPI call and its own pull-to-refresh listener, so
 * every response lands in the same OnSuccess: first load, retry, keyword search and tag pick
 * alike.
 */
public class ListActivity extends Activity implements YWDAPI.RequestCallback, OnRefreshListener {
	private Bundle getBundle;
	private ListView lv_list_activity, lv_list_other;
	private GridView gridview;
	private RelativeLayout rel_activity, rel_other;
	private LinearLayout rel_faile;
	private ImageButton btn_back;
	private TextView tv_title;
	/**
	 * Parsed items are kept per template: activity_content for template 3, list_histroy for 2,
	 * list_xiqu for 4, and list_common shared by 1, 5, 7, 9 and 10. OnSuccess swaps in new list
	 * objects instead of filling the old ones, which is why each List* method builds a fresh
	 * adapter.
	 */
	private List<Activities> activity_content = new ArrayList<Activities>();
	private List<CommonBean> list_common = new ArrayList<CommonBean>();
	private LinearLayout lin_gridview;
	private ListActivitiesAdapter activity_dapter;
	/**
	 * categoryid is read once from the intent and goes into every request. template, name and
	 * has_filter are overwritten from the category block of each successful response, and name
	 * also becomes the title on every handler message.
	 */
	private String categoryid = "";
	private String template = "";
	private String name = "";
	List<HistroyBean> list_histroy = new ArrayList<HistroyBean>();
	private List<Xiqu> list_xiqu = new ArrayList<Xiqu>();
	private ListLaozihaoAdapter laozihao_adapter;
	private ListMedicineAdapter medicine_adapter;
	private ListFoodAdapter food_adapter;
	private ListHandGongyiAdapter handgongyi_adapter;
	private ListHistoryAdapter histroy_adapter;
	private ListMinjiangushiAdapter minjiangushi_adapter;
	private ListXuquAdapter xiqu_adapter;
	private ImageView iv_categrary_arrow;
	private RelativeLayout rll_filter_categrary;
	private PopupWindow popupWindow;
	private CategraryAdapter adapter_categrary;
	private PullToRefreshLayout refresh_view;
	private LinearLayout ll_filter;
	/**
	 * filter_tags holds the server's tags as parsed. list_tags is a mutable copy with 全部 inserted
	 * first; the popup shows it and passes it to search, so position 0 always means no tag filter.
	 */
	private String[] filter_tags;
	private List<String> list_tags;
	private boolean has_filter;
	private List<String> list_tags_content;
	private EditText et_search;
	private ImageButton btn_clear;
	/**
	 * Only refreshed to decide whether the clear button shows; the search tap reads the field text
	 * again itself.
	 */
	private String text_content;
	private TextView tv_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be removed before setContentView, because the window rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(this);
		iv_categrary_arrow = (ImageView) findViewById(R.id.iv_categrary_arrow);
		tv_filter_categrary_name = (TextView) findViewById(R.id.tv_filter_categrary_name);
		btn_clear = (ImageButton) findViewById(R.id.btn_clear);
		tv_search = (TextView) findViewById(R.id.tv_search);
		rll_filter_categrary = (RelativeLayout) findViewById(R.id.rll_filter_categrary);
		ll_filter = (LinearLayout) findViewById(R.id.rll_filter);
		et_search = (EditText) findViewById(R.id.et_search);
		// Tapping the filter bar turns the arrow up, and the dismiss listener set in
		// initpop_categrary turns it back down. If handler has not built the popup yet,
		// isfirst_pop is cleared so that initpop_categrary shows the popup at once instead of only
		// building it.
		rll_filter_categrary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_categrary_arrow.setImageResource(R.drawable.ic_arrow_up);
				if (popupWindow == null) {
					isfirst_pop = false;
					initpop_categrary();
				} else {
					popupWindow.showAsDropDown(rll_filter_categrary);
				}

			}
		});

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Because the text is trimmed, a field holding only spaces counts as empty and
				// hides the clear button.
				text_content = et_search.getText().toString().trim();
				if (text_content.length() > 0) {
					btn_clear.setVisibility(View.VISIBLE);
				} else {
					btn_clear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also re-queries, sending a single space as both key and tag.
				// These are the same placeholder values that a keyword search or a tag pick sends
				// for the filter it does not set.
				et_search.setText("");
				btn_clear.setVisibility(View.GONE);
				search(" ", " ");
			}
		});

		tv_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_search.getText().toString().trim();
				if (content.length() > 0) {
					// A keyword search always sends " " as the tag, and picking a tag in the popup
					// always sends " " as the key. The two filters are never combined in one
					// request.
					search(content, " ");
				} else {
					// A blank keyword sends no request; the user only sees this toast.
					Toast.makeText(ListActivity.this, "关键字不能为空！", Toast.LENGTH_LONG).show();
				}
			}
		});

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		rel_activity = (RelativeLayout) findViewById(R.id.rel_activity);
		lin_gridview = (LinearLayout) findViewById(R.id.lin_gridview);
		rel_faile = (LinearLayout) findViewById(R.id.rel_faile);
		rel_other = (RelativeLayout) findViewById(R.id.rel_other);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_list_activity = (ListView) findViewById(R.id.lv_list_activity);
		lv_list_other = (ListView) findViewById(R.id.lv_list_other);
		gridview = (GridView) findViewById(R.id.gridview);
		getBundle = this.getIntent().getExtras();
		// The failure panel doubles as a retry button. It repeats the first load with tag articles
		// and no filter_key or filter_tag, so any active keyword or tag is dropped.
		rel_faile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFactory.showRequestDialog(ListActivity.this);
				YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", categoryid).setTag("articles")
						.setCallback(ListActivity.this).execute();
			}
		});
		categoryid = getBundle.getString("categoryid");
		// The loading dialog shown here is hidden in both OnSuccess and onFailure.
		DialogFactory.showRequestDialog(ListActivity.this);
		YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", categoryid).setTag("articles")
				.setCallback(ListActivity.this).execute();
	}

	/**
	 * desc: 网络请求时调用的方法
	 * 
	 * @param key
	 *            关键字
	 * @param filter_tag
	 *            过滤器内容
	 */
	private void search(String key, String filter_tag) {
		// Position 0 of the popup sends 全部, and turning it into an empty filter_tag asks for all
		// tags. Every other value, including a single space, is sent as given.
		if (filter_tag.equals("全部")) {
			filter_tag = "";
		}
		DialogFactory.showRequestDialog(ListActivity.this);
		// The search tag only labels the request. OnSuccess treats search and articles responses
		// the same way, so results replace the list through the same template switch.
		YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", categoryid).addParam("filter_key", key)
				.addParam("filter_tag", filter_tag).setTag("search").setCallback(ListActivity.this).execute();
	}

	/**
	 * Template 3, reached by message 3, shows the activity list panel. A tap opens ArticleActivity
	 * with that item's articleid.
	 */
	private void ListActivity() {
		rel_activity.setVisibility(View.VISIBLE);
		activity_dapter = new ListActivitiesAdapter(this.getApplication(), activity_content);
		lv_list_activity.setAdapter(activity_dapter);
		lv_list_activity.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", activity_content.get(position).getArticleid());
				Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Template 2 hands the new list to SetContent before showing it. On a tap it marks the row
	 * through setSelect and redraws, so the adapter can show the choice before the article opens.
	 */
	private void ListHistory() {
		rel_other.setVisibility(View.VISIBLE);
		SetContent.setList_histroy(list_histroy);
		histroy_adapter = new ListHistoryAdapter(ListActivity.this, list_histroy);
		lv_list_other.setAdapter(histroy_adapter);
		lv_list_other.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				histroy_adapter.setSelect(position);
				histroy_adapter.notifyDataSetChanged();
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_histroy.get(position).getArticleid());
				Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Template 10 shows rows from list_common; a tap opens the article by id.
	 */
	private void ListMedicine() {
		rel_other.setVisibility(View.VISIBLE);
		medicine_adapter = new ListMedicineAdapter(this, list_common);
		lv_list_other.setAdapter(medicine_adapter);
		lv_list_other.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_common.get(position).getArticleid());
				Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * For template 7, the tap target depends on name, which OnSuccess also used to pick the
	 * parser. 饮食文化 items open ArticleActivity by articleid, 文化印记 items open DetailWebActivity with
	 * the item's url, and under any other name a tap does nothing.
	 */
	private void ListFood() {
		rel_other.setVisibility(View.VISIBLE);
		food_adapter = new ListFoodAdapter(this, list_common);
		lv_list_other.setAdapter(food_adapter);
		lv_list_other.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (name.equals("饮食文化")) {
					Bundle setBundle = new Bundle();
					setBundle.putString("articleid", list_common.get(position).getArticleid());
					Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				} else if (name.equals("文化印记")) {
					Intent intent = new Intent(ListActivity.this, DetailWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", list_common.get(position).getUrl());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Template 5 has the same tap behaviour as template 10, with its own row adapter.
	 */
	private void ListLaozihao() {
		rel_other.setVisibility(View.VISIBLE);
		laozihao_adapter = new ListLaozihaoAdapter(this, list_common);
		lv_list_other.setAdapter(laozihao_adapter);
		lv_list_other.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_common.get(position).getArticleid());
				Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * For template 1, the adapter also receives categoryid. Items whose url is empty or lacks
	 * bwg/dest open as articles; all others open TestMainActivity with type dest.
	 */
	private void ListMinjiangushi() {
		rel_other.setVisibility(View.VISIBLE);
		minjiangushi_adapter = new ListMinjiangushiAdapter(this, list_common, categoryid);
		lv_list_other.setAdapter(minjiangushi_adapter);
		lv_list_other.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = list_common.get(position).getUrl();

				if (url.equals("")||!url.contains("bwg/dest")) {
					Bundle setBundle = new Bundle();
					setBundle.putString("articleid", list_common.get(position).getArticleid());
					Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				} else {
					// The dest id is the last path segment up to its first dot. For example, a url
					// ending in /bwg/dest/42.html gives substring 42.html and destid 42.
					String substring = url.substring(url.lastIndexOf("/") + 1);
					String destid = substring.split("\\.")[0];
					Log.e("TAG", "onItemClick: "+destid );
					Bundle setBundle = new Bundle();
					setBundle.putString("dest_name", list_common.get(position).getTitle());
					setBundle.putString("dest_id", destid);
					setBundle.putString("type", "dest");
					Intent intent = new Intent(ListActivity.this, TestMainActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Template 9 is the only layout shown in the grid panel rather than in a list.
	 */
	private void ListHandgongyi() {
		lin_gridview.setVisibility(View.VISIBLE);
		handgongyi_adapter = new ListHandGongyiAdapter(this, list_common);
		gridview.setAdapter(handgongyi_adapter);
		// set the item listener to the GridView
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_common.get(position).getArticleid());
				Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Template 4 shows rows from list_xiqu, each opened by its articleid.
	 */
	private void ListXiqu() {
		rel_other.setVisibility(View.VISIBLE);
		xiqu_adapter = new ListXuquAdapter(this, list_xiqu);
		lv_list_other.setAdapter(xiqu_adapter);
		lv_list_other.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_xiqu.get(position).getArticleid());
				Intent intent = new Intent(ListActivity.this, ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * A failed request posts message 0, which shows the retry panel and a toast. The title is
	 * still set from name, which either keeps the last successful response's value or stays empty.
	 */
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(0));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// The category block is read before the items. template picks the parser and the message,
		// name feeds the title and the template 7 branch, and has_filter drives message 11.
		DialogFactory.hideRequestDialog();
		if (request.getTag().equals("articles") || request.getTag().equals("search")) {
			JsonObject category = json.get("category").getAsJsonObject();
			template = category.get("template").getAsString();
			name = category.get("name").getAsString();
			has_filter = category.get("has_filter").getAsBoolean();
			try {
				// 过滤的内容
				filter_tags = category.get("filter_tags").toString().replace("[", "").replace("]", "").replace("\"", "")
						.split(",");
				list_tags_content = Arrays.asList(filter_tags);
				list_tags = new ArrayList<String>(list_tags_content);
				list_tags.add(0, "全部");
				// Message 11 is queued before the list message of the same response, so handler
				// sets up the filter bar first. If parsing throws, the bar keeps its previous
				// state and the list still loads.
				handler.sendMessage(handler.obtainMessage(11));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each template maps to the message with the same number, and an empty parse result
			// posts 0 so the retry panel shows. Template 1 and 文化印记 use get_common_content1;
			// templates 5, 9, 10 and 饮食文化 use get_common_content. Any other template, or template
			// 7 with another name, posts no list message.
			if (template.equals("1")) {
				list_common = JSONContents.get_common_content1(json.toString());
				if (list_common.size() > 0) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} else if (template.equals("2")) {
				list_histroy = JSONContents.getHistoryList(json.toString());
				if (list_histroy.size() > 0) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} else if (template.equals("3")) {
				activity_content = JSONContents.get_activity_content(json.toString());
				if (activity_content.size() > 0) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} else if (template.equals("4")) {
				list_xiqu = JSONContents.get_xiqu_content(json.toString());
				if (list_xiqu.size() > 0) {
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} else if (template.equals("5")) {
				list_common = JSONContents.get_common_content(json.toString());
				if (list_common.size() > 0) {
					handler.sendMessage(handler.obtainMessage(5));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} else if (template.equals("7")) {
				if (name.equals("饮食文化")) {
					list_common = JSONContents.get_common_content(json.toString());
					if (list_common.size() > 0) {
						handler.sendMessage(handler.obtainMessage(7));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				} else if (name.equals("文化印记")) {
					list_common = JSONContents.get_common_content1(json.toString());
					if (list_common.size() > 0) {
						handler.sendMessage(handler.obtainMessage(7));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				}
			} else if (template.equals("9")) {
				list_common = JSONContents.get_common_content(json.toString());
				if (list_common.size() > 0) {
					handler.sendMessage(handler.obtainMessage(9));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} else if (template.equals("10")) {
				list_common = JSONContents.get_common_content(json.toString());
				if (list_common.size() > 0) {
					handler.sendMessage(handler.obtainMessage(10));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			}
		}
	}

	/**
	 * Posting to this handler moves all view work onto the thread that created the activity,
	 * whatever thread the callbacks run on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tv_title.setText(name);
			switch (msg.what) {
			case 0:
				// Only the retry panel is made visible; the list panels keep whatever they showed
				// before.
				rel_faile.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "加载失败!", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				rel_faile.setVisibility(View.GONE);
				// Each list case hides the failure panel and then calls the List* method, which
				// makes its own panel visible. Panels from earlier templates are not hidden here.
				ListMinjiangushi();
				break;
			case 2:
				rel_faile.setVisibility(View.GONE);
				ListHistory();
				break;
			case 3:
				rel_faile.setVisibility(View.GONE);
				ListActivity();
				break;
			case 4:
				rel_faile.setVisibility(View.GONE);
				ListXiqu();
				break;
			case 5:
				rel_faile.setVisibility(View.GONE);
				ListLaozihao();
				break;

			case 7:
				rel_faile.setVisibility(View.GONE);
				ListFood();
				break;

			case 9:
				rel_faile.setVisibility(View.GONE);
				ListHandgongyi();
				break;

			case 10:
				rel_faile.setVisibility(View.GONE);
				ListMedicine();
				break;

			case 11:
				// The category picker is offered only when there are at least two server tags.
				// With an empty tag array, filter_tags has length 1, so only the rest of the
				// filter bar shows. Each such response rebuilds the popup over the new list_tags.
				if (has_filter) {
					ll_filter.setVisibility(View.VISIBLE);
					if (filter_tags.length > 1) {
						rll_filter_categrary.setVisibility(View.VISIBLE);
						initpop_categrary();
					} else {
						rll_filter_categrary.setVisibility(View.GONE);
					}
				} else {
					ll_filter.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * Starts true so that the popup built by message 11 stays hidden. A tap on the filter bar
	 * while no popup exists sets it to false, and after that every rebuild in message 11 also
	 * drops the popup down at once.
	 */
	private boolean isfirst_pop = true;
	private TextView tv_filter_categrary_name;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void initpop_categrary() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_categrary, null);
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		ListView lv_categrary = (ListView) view.findViewById(R.id.lv_categrary);
		adapter_categrary = new CategraryAdapter(ListActivity.this, list_tags);
		lv_categrary.setAdapter(adapter_categrary);
		lv_categrary.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				tv_filter_categrary_name.setText(list_tags.get(position));
				search(" ", list_tags.get(position));
			}
		});
		if (!isfirst_pop) {
			popupWindow.showAsDropDown(findViewById(R.id.rll_filter_categrary), 0, 0, Gravity.LEFT);
		}
		// This resets the arrow that a tap on the filter bar turned upward.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_categrary_arrow.setImageResource(R.drawable.ic_arrow_down);
			}
		});
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}
}
