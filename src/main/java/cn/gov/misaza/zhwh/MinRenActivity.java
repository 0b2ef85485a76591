/*
 * Shows the articles of one category, taken from the launching intent, as a looping image gallery
 * or a plain list, and lets the user search by keyword or filter tag. onCreate starts the first
 * request. OnSuccess and onFailure post what codes to the handler, so UI changes run on the thread
 * that created the activity: 1 rebuilds both adapters through initRes, 11 sets up the filter row
 * and tag popup, and 0 shows the failure toast. list_people, filter_tags and list_tags are shared
 * between the response callback, the adapters and the click handlers. Each keyword or tag search
 * repeats the same request with filter parameters.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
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
import com.belnotro.adapter.CategraryAdapter;
import com.belnotro.adapter.GalleryView;
import com.belnotro.adapter.ImageAdapter;
import com.belnotro.adapter.ListMinRenAdapter;
import com.belnotro.bean.PeopleBean;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;
import com.belnotro.util.Rotate3dAnimation;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.Request;
import briviza.http.YWDAPI.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 名人Activity
 */
public class MinRenActivity extends Activity implements RequestCallback, OnClickListener {
	private TextView tv_title,tv_all_count,tv_now_count,tv_search,tv_filter_categrary_name;
	private LinearLayout ll_gv,ll_lv,ll_filter;
	private RelativeLayout layout,rll_filter_categrary;
	private ListView mylistview;
	private ImageView iv_change_view,iv_categrary_arrow;
	private EditText et_search;
	private GalleryView gallery;
	private ImageButton btn_clear,btn_back;
	private Bundle getBundle;
	private String text_content,categoryid="",template="";
	private ImageAdapter adapter;
	private ListMinRenAdapter adapter_list;
	private boolean has_filter,is_low_version=false;
	private String[] filter_tags;
	private PopupWindow popupWindow;
	private List<String> list_tags,list_tags_content;
	private CategraryAdapter adapter_categrary;
	private List<PeopleBean> list_people=new ArrayList<PeopleBean>();

	/**
	 * Codes: 0 shows the failure toast, 1 rebuilds the views from list_people, and 11 lays out the
	 * filter row from has_filter and filter_tags.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "加载失败!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				initRes();
				break;
			case 11:
				if (has_filter) {
					ll_filter.setVisibility(View.VISIBLE);
					// filter_tags has at least one entry, because split never returns an empty
					// array. An empty tag array from the server leaves one empty string, so the
					// category dropdown stays hidden.
					if (filter_tags.length>1) {
						rll_filter_categrary.setVisibility(View.VISIBLE);
						// Builds the popup. While isfirst_pop is still true it is not shown. Once
						// a click has set it false, each later rebuild from a response also shows
						// it.
						initpop_categrary();
					}else {
						rll_filter_categrary.setVisibility(View.GONE);
					}
				}else {
					ll_filter.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grallery_layout);
		
		tv_title=(TextView)findViewById(R.id.tv_title);
		btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MinRenActivity.this.finish();
			}
		});
		// The intent must carry extras with name, categoryid and template. categoryid and template
		// are reused in every request and article launch.
		getBundle = this.getIntent().getExtras();
		tv_title.setText(getBundle.getString("name"));
		categoryid=getBundle.getString("categoryid");
		template=getBundle.getString("template");
		
		iv_categrary_arrow=(ImageView)findViewById(R.id.iv_categrary_arrow);
		tv_filter_categrary_name=(TextView)findViewById(R.id.tv_filter_categrary_name);
		btn_clear=(ImageButton) findViewById(R.id.btn_clear);
		tv_search = (TextView) findViewById(R.id.tv_search);
		rll_filter_categrary=(RelativeLayout)findViewById(R.id.rll_filter_categrary);
		ll_filter=(LinearLayout)findViewById(R.id.rll_filter);
		et_search = (EditText) findViewById(R.id.et_search);
		rll_filter_categrary.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_categrary_arrow.setImageResource(R.drawable.ic_arrow_up);
				// The first tap, before any response has built the popup, builds it with
				// isfirst_pop cleared so initpop_categrary shows it right away.
				if (popupWindow==null) {
					isfirst_pop=false;
					initpop_categrary();
				}else {
					popupWindow.showAsDropDown(rll_filter_categrary);
				}
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only toggles the clear button. The search runs only from tv_search.
				text_content = et_search.getText().toString().trim();
				if (text_content.length() > 0) {
					btn_clear.setVisibility(View.VISIBLE);
				} else {
					btn_clear.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btn_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_search.setText("");
				btn_clear.setVisibility(View.GONE);
				// Clearing repeats the search with a single space for both the keyword and the
				// tag.
				search(" ", " ");
			}
		});
		tv_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content=et_search.getText().toString().trim();
				if (content.length()>0) {
					// A keyword search always sends a single space as the tag, whatever category
					// the dropdown shows.
					search(content, " ");
				}else {
					Toast.makeText(MinRenActivity.this, "关键字不能为空！",Toast.LENGTH_LONG).show();
				}
			}
		});
		DialogFactory.showRequestDialog(this);
		YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", categoryid).setTag("get_articles").setCallback(this).execute();
		// Only read when the view is toggled, which is possible only after initRes has attached
		// the toggle listener.
		if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT) {
			is_low_version=true;
		}
	}
	/**
	 * Runs on every successful response. It rebuilds both adapters from the current list_people,
	 * so a search result replaces what both views show.
	 */
	private void initRes() {
		tv_all_count = (TextView) findViewById(R.id.tv_all_count);
		layout = (RelativeLayout) findViewById(R.id.rll_root);
		// The total is shown as "/N", next to the 1-based position in tv_now_count.
		tv_all_count.setText("/" + list_people.size());
		
		tv_now_count = (TextView) findViewById(R.id.tv_now_count);
		gallery = (GalleryView) findViewById(R.id.mygallery);
		iv_change_view=(ImageView)findViewById(R.id.iv_change_view);
		ll_gv=(LinearLayout)findViewById(R.id.ll_minren_gv);
		ll_lv=(LinearLayout)findViewById(R.id.ll_minren_lv);
		mylistview=(ListView)findViewById(R.id.mylistview);
		iv_change_view.setOnClickListener(this);
		adapter = new ImageAdapter(this, list_people);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				tv_now_count.setText(""+(position%(list_people.size())+1));//position按列表长度取模得到实际序号
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// With 5 people this selects position 50. 50 % 5 + 1 shows 1, so the gallery starts on the
		// first person with room to scroll both ways.
		gallery.setSelection(list_people.size()*10);//将图片从中间开始显示
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("template", template);
				// Gallery positions run well past the list length, so they are reduced modulo the
				// size to find the person whose articleid opens ArticleActivity.
				setBundle.putString("articleid", list_people.get(position % list_people.size()).getArticleid());
				Intent intent = new Intent(MinRenActivity.this,
						ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});

		
		adapter_list = new ListMinRenAdapter(this, list_people);
		mylistview.setAdapter(adapter_list);
		mylistview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				setBundle.putString("template", template);
				// List positions are already below the size, so the modulo leaves them unchanged.
				setBundle.putString("articleid", list_people.get(position % list_people.size()).getArticleid());
				Intent intent = new Intent(MinRenActivity.this,
						ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The first popup entry, the inserted "全部", is sent as an empty filter_tag. Every search keeps
	 * categoryid and goes to OnSuccess under the tag "search".
	 */
	private void search(String content,String tag){
		if (tag.equals("全部")) {
			tag="";
		}
		DialogFactory.showRequestDialog(this);
		YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", categoryid).addParam("filter_key", content)
		.addParam("filter_tag", tag).setTag("search").setCallback(this).execute();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, Request request) {
		handler.sendMessage(handler.obtainMessage(0));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		// Initial loads and searches are handled the same way. The response must contain a
		// category object holding has_filter.
		if (request.getTag().equals("get_articles")||request.getTag().equals("search")) {
			JsonObject category=json.get("category").getAsJsonObject();
			List<PeopleBean> people=JSONContents.get_people_content(json.toString());
			has_filter=category.get("has_filter").getAsBoolean();
			try {
				// The tag array's JSON text is turned into plain strings by stripping brackets and
				// quotes and then splitting on commas. For example, ["a","b"] becomes a and b.
				filter_tags=category.get("filter_tags").toString().replace("[", "").replace("]", "").replace("\"", "").split(",");
				list_tags_content=Arrays.asList(filter_tags);
				// Arrays.asList gives a fixed-size list, so it is copied before "全部" is inserted
				// at index 0 as the no-filter choice.
				list_tags=new ArrayList<String>(list_tags_content);
				list_tags.add(0, "全部");
				handler.sendMessage(handler.obtainMessage(11));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty result (null) shows the failure toast and keeps the people shown.
			if (people!=null) {
				list_people=people;
				handler.sendMessage(handler.obtainMessage(1));
			}else {
				handler.sendMessage(handler.obtainMessage(0));
			}
			DialogFactory.hideRequestDialog();
		}
	}
	/**
	 * Runs when the first half of the flip toward list mode ends. It hides the gallery, shows the
	 * list and plays the closing rotation.
	 */
	class TurnToImageView implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The rotation turns about the centre of rll_root, which initRes assigns.
			float centerX = layout.getWidth() / 2.0f;
			float centerY = layout.getHeight() / 2.0f;

			ll_gv.setVisibility(View.GONE);
			ll_lv.setVisibility(View.VISIBLE);
			ll_lv.requestFocus();// 获取焦点

			Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, centerX,
					centerY, 400.0f, false);
			rotation.setDuration(300);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			layout.startAnimation(rotation);
		}
	}
	/**
	 * Runs when the first half of the flip toward gallery mode ends. It shows the gallery, hides
	 * the list and plays the closing rotation.
	 */
	class TurnToListView implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			float centerX = layout.getWidth() / 2.0f;
			float centerY = layout.getHeight() / 2.0f;

			ll_lv.setVisibility(View.GONE);
			ll_gv.setVisibility(View.VISIBLE);
			ll_gv.requestFocus();// 获取焦点

			Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360,
					centerX, centerY, 400.0f, false);
			rotation.setDuration(300);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			layout.startAnimation(rotation);
		}
	}
	/**
	 * True while the gallery is the active view. It starts true, to match the initial layout.
	 */
	private boolean is_gv=true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_change_view:
			// The flag is flipped first, so the branch below handles the mode being entered. Its
			// icon offers the opposite mode.
			is_gv=!is_gv;
			if (is_gv) {
				iv_change_view.setImageResource(R.drawable.ic_minren_list);
				// On KITKAT and older the panels are swapped directly without the flip animation.
				if (is_low_version) {
					ll_gv.setVisibility(View.VISIBLE);
					ll_lv.setVisibility(View.GONE);
				}else {
					float centerX = layout.getWidth() / 2.0f;
					float centerY = layout.getHeight() / 2.0f;
					Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX,
							centerY, 400.0f, true);
					rotation.setDuration(300);
					rotation.setFillAfter(true);
					rotation.setInterpolator(new AccelerateInterpolator());
					// The listener does the actual panel swap when this half-rotation ends, so the
					// views change while the layout is turned away.
					rotation.setAnimationListener(new TurnToListView());
					layout.startAnimation(rotation);
				}
			}else {
				iv_change_view.setImageResource(R.drawable.ic_minren_gv);
				if (is_low_version) {
					ll_lv.setVisibility(View.VISIBLE);
					ll_gv.setVisibility(View.GONE);
				}else {
					float centerX = layout.getWidth() / 2.0f;
					float centerY = layout.getHeight() / 2.0f;
					Rotate3dAnimation rotation = new Rotate3dAnimation(360, 270,
							centerX, centerY, 400.0f, true);
					rotation.setDuration(300);
					rotation.setFillAfter(true);
					rotation.setInterpolator(new AccelerateInterpolator());
					rotation.setAnimationListener(new TurnToImageView());
					layout.startAnimation(rotation);
				}
			}
			break;
		}
	}
	/**
	 * Starts true, so popups built from a response stay hidden until the filter row has been
	 * tapped once.
	 */
	private boolean isfirst_pop=true;
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void initpop_categrary(){
		View view=LayoutInflater.from(this).inflate(R.layout.dialog_categrary, null);
		// Rebuilt on each call, replacing any earlier popup. The last parameter makes the popup
		// focusable.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touches outside the popup can dismiss it along with
		// setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		
		ListView lv_categrary=(ListView)view.findViewById(R.id.lv_categrary);
		adapter_categrary=new CategraryAdapter(this, list_tags);
		lv_categrary.setAdapter(adapter_categrary);
		lv_categrary.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a tag shows its name and runs a tag search with a blank keyword.
				popupWindow.dismiss();
				tv_filter_categrary_name.setText(list_tags.get(position));
				search(" ", list_tags.get(position));
			}
		});
		
		if (!isfirst_pop) {
			popupWindow.showAsDropDown(findViewById(R.id.rll_filter_categrary), 0, 0, Gravity.LEFT);
		}
		// Resets the arrow, which was turned up when the filter row was tapped.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				iv_categrary_arrow.setImageResource(R.drawable.ic_arrow_down);
			}
		});
	}
}
