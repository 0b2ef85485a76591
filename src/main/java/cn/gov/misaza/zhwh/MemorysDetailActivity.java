/*
 * Shows a swipeable full-screen gallery of memory photos, taken from one of two lists supplied by
 * SetContent depending on the type extra, and keeps the header and footer (avatar, name,
 * description, destination, time, like state and count) in step with the page on screen. onCreate
 * loads the list, builds one image URL per entry for ImagePagerAdapter, and fills the views for
 * the starting page. A page-change listener then refreshes the same fields and the current
 * memoryid whenever the user swipes. The like button toggles state locally, posts a like or unlike
 * request with this activity as callback, and writes the new values back into the list entry so
 * they survive swiping away and back.
 */
package cn.gov.misaza.zhwh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.belnotro.adapter.HackyViewPager;
import com.belnotro.util.CircularImage;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import com.belnotro.util.DensityUtils;
import com.belnotro.util.ImageDetailFragment;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * Implements YWDAPI.RequestCallback so the activity itself can be passed to setCallback on the
 * like and unlike requests.
 */
public class MemorysDetailActivity extends FragmentActivity implements YWDAPI.RequestCallback{
	
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_TYPE = "type";
	/**
	 * Bundle key under which onSaveInstanceState stores the visible page, read back in onCreate.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	
	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView tv_user_name,tv_desc,tv_dest_name,tv_like_count,tv_time;
	private ImageButton btn_like;
	private CircularImage im_avatar;
	private PhoneInfo phoneInfo;
	private Button btn_fenxiang;
	private LinearLayout lin_bottom;
	private int type;
	private int like_count;
	/**
	 * Each map is one memory, read here by the keys pic, memoryid, avatar, liked, user_name, desc,
	 * dest_name, like_count and created_on, with every value turned into a String through
	 * toString.
	 */
	private ArrayList<HashMap<String, Object>> list_more_memorys=new ArrayList<HashMap<String, Object>>();
	private String memoryid="";
	/**
	 * Holds the liked flag as the string "true" or any other value, matching how it is stored in
	 * the maps so it can be put back unchanged.
	 */
	private String liked="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_memorys_detail_my);
		phoneInfo=new PhoneInfo(MemorysDetailActivity.this);
		ImageButton btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		type=getIntent().getIntExtra(EXTRA_IMAGE_TYPE,0);
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// A saved position takes priority over the intent index, so a recreated activity reopens
		// on the page the user was viewing.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		ArrayList<String> urls=new ArrayList<String>();
		// Only type 1 selects the "more" list; any other value, including the default 0 when the
		// extra is absent, selects the "my" list.
		if (type==1) {
			list_more_memorys=SetContent.getList_more_memorys();
		}else {
			list_more_memorys=SetContent.getList_my_memorys();
		}
		for (int i = 0; i < list_more_memorys.size(); i++) {
			urls.add(list_more_memorys.get(i).get("pic").toString()+"@500w.jpg");
		}
		// pagerPosition has to be a valid index into list_more_memorys here, since every following
		// get(pagerPosition) relies on it.
		memoryid=list_more_memorys.get(pagerPosition).get("memoryid").toString();
		im_avatar=(CircularImage) findViewById(R.id.im_avatar);
		lin_bottom=(LinearLayout) findViewById(R.id.lin_bottom);
		btn_like=(ImageButton) findViewById(R.id.btn_like);
		btn_fenxiang=(Button) findViewById(R.id.btn_fenxiang);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_like_count=(TextView) findViewById(R.id.tv_like_count);
		tv_dest_name=(TextView) findViewById(R.id.tv_dest_name);
		tv_desc=(TextView) findViewById(R.id.tv_desc);
		tv_user_name=(TextView) findViewById(R.id.tv_user_name);
		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter=new ImagePagerAdapter(getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());

		// The starting page is filled in directly because the page-change listener is attached
		// later and only reacts to an actual change of page.
		YWDImage.Create(MemorysDetailActivity.this, list_more_memorys.get(pagerPosition).get("avatar").toString(), 50, 50, 1, 50, false).into(im_avatar);
		liked=list_more_memorys.get(pagerPosition).get("liked").toString();
		if (liked.equals("true")) {
			btn_like.setImageResource(R.drawable.icon_like);
		}else {
			btn_like.setImageResource(R.drawable.icon_unlike);
		}
		
		tv_user_name.setText(list_more_memorys.get(pagerPosition).get("user_name").toString());
		tv_desc.setText(list_more_memorys.get(pagerPosition).get("desc").toString());
		// An empty dest_name hides the whole bottom bar rather than showing a blank destination.
		if (list_more_memorys.get(pagerPosition).get("dest_name").toString().length()>0) {
			lin_bottom.setVisibility(View.VISIBLE);
			tv_dest_name.setText(list_more_memorys.get(pagerPosition).get("dest_name").toString());
		}else {
			lin_bottom.setVisibility(View.GONE);
		}
		// like_count is parsed from its string form; the click handler stores it back as a string,
		// so this parse works the same after a toggle.
		like_count=Integer.valueOf(list_more_memorys.get(pagerPosition).get("like_count").toString());
		tv_like_count.setText(""+like_count);
		tv_time.setText(DensityUtils.getStrTime(list_more_memorys.get(pagerPosition).get("created_on").toString()));
		
		btn_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		btn_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Updates the icon and count before sending the request, e.g. a liked memory
				// showing 5 drops to 4 and posts memory/unlike; the other branch raises 5 to 6 and
				// posts memory/like.
				if (liked.equals("true")) {
					liked="false";
					btn_like.setImageResource(R.drawable.icon_unlike);
					like_count=like_count-1;
					tv_like_count.setText(""+like_count);
					YWDAPI.Post("memory/unlike")
					.setTag("memory_unlike")
					.setBelong("bwg")
					.addParam("memoryid", memoryid)
					.addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
					.setCallback(MemorysDetailActivity.this)
					.execute();
				}else {
					btn_like.setImageResource(R.drawable.icon_like);
					like_count=like_count+1;
					tv_like_count.setText(""+like_count);
					liked="true";
					YWDAPI.Post("memory/like")
					.setTag("memory_like")
					.setBelong("bwg")
					.addParam("memoryid", memoryid)
					.addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
					.setCallback(MemorysDetailActivity.this)
					.execute();
				}
				// Writing liked and like_count back into the entry lets onPageSelected restore the
				// toggled values when the user returns to this page.
				list_more_memorys.get(pagerPosition).put("liked", liked);
				list_more_memorys.get(pagerPosition).put("like_count", ""+like_count);
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int pos) {
				// Tracking the new position keeps the like handler writing to, and posting for,
				// the memory that is now visible.
				pagerPosition=pos;
				getString(R.string.viewpager_indicator, pos + 1, mPager.getAdapter().getCount());
				tv_user_name.setText(list_more_memorys.get(pos).get("user_name").toString());
				// Re-reads the count from the entry, so a toggle made earlier on this page shows
				// up again.
				like_count=Integer.valueOf(list_more_memorys.get(pos).get("like_count").toString());
				tv_like_count.setText(""+like_count);
				tv_desc.setText(list_more_memorys.get(pos).get("desc").toString());
				tv_time.setText(DensityUtils.getStrTime(list_more_memorys.get(pos).get("created_on").toString()));
				YWDImage.Create(MemorysDetailActivity.this, list_more_memorys.get(pos).get("avatar").toString(), 50, 50, 1, 50, false).into(im_avatar);
				memoryid=list_more_memorys.get(pos).get("memoryid").toString();
				
				liked=list_more_memorys.get(pos).get("liked").toString();
				if (liked.equals("true")) {
					btn_like.setImageResource(R.drawable.icon_like);
				}else {
					btn_like.setImageResource(R.drawable.icon_unlike);
				}
				if (list_more_memorys.get(pos).get("dest_name").toString().length()>0) {
					lin_bottom.setVisibility(View.VISIBLE);
					tv_dest_name.setText(list_more_memorys.get(pos).get("dest_name").toString());
				}else {
					lin_bottom.setVisibility(View.GONE);
				}
			}
		});
		// Moves to the starting page only after adapter and listener are set up.
		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's own current item rather than pagerPosition, so the value matches what
		// is actually on screen.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Creates one ImageDetailFragment per URL on demand; FragmentStatePagerAdapter does not keep
	 * every page's fragment alive.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null URL list gives a pager with no pages instead of throwing.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList.get(position);
			return ImageDetailFragment.newInstance(url,MemorysDetailActivity.this);
		}
	}
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
	}
	/**
	 * Messages 1 and 2 show a short toast; 3 and 4 set the like icon and move the shown count by
	 * one, without changing liked or the stored list entry.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "数据错误!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				btn_like.setImageResource(R.drawable.icon_like);
				like_count=like_count+1;
				tv_like_count.setText(""+like_count);
				break;
			case 4:
				btn_like.setImageResource(R.drawable.icon_unlike);
				like_count=like_count-1;
				tv_like_count.setText(""+like_count);
				break;
			}

		}
	};
}
