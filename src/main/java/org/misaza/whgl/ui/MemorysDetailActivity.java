/*
 * Shows a swipeable full-screen pager over the shared list from SetContent.getList_more_memorys().
 * Each map in that list supplies path, title, description, tags and stuffid. onCreate builds the
 * image URLs, opens at the index from the intent or from saved state, and fills the title, short
 * description and tag names. Page changes and handler message 1 refresh the same fields and
 * stuffid. Edit opens PicEditActivity with the current stuffid. When the app flags a change on
 * resume, the list is fetched again, and a successful parse in OnSuccess posts message 1. The
 * handler then re-reads the list and rebuilds the pager after a delete.
 */
package org.misaza.whgl.ui;

import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.adapter.HackyViewPager;
import com.belnotro.util.ImageDetailFragment;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.SetContent;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class MemorysDetailActivity extends FragmentActivity implements YWDAPI.RequestCallback {
    /**
     * Key under which onSaveInstanceState stores the current page, read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView tv_type;
    private TextView tv_desc;
    private TextView tv_pic_name;
    private TextView tv_edit;
    /**
     * Each map is read for the keys "path", "title", "description", "tags" (a JSON array string)
     * and "stuffid".
     */
    private ArrayList<HashMap<String, Object>> list_more_memorys = new ArrayList<HashMap<String, Object>>();
    private String stuffid = "";
    /**
     * Tag names joined by spaces, with a trailing space. An empty string means no tags, and the
     * tag view then shows its placeholder.
     */
    private String tagids_name = "";
    /**
     * The full description of the current item, while tv_desc may show a shortened form.
     */
    private String description = "";
    private RelativeLayout top;
    /**
     * True while tv_desc shows the full description.
     */
    private boolean check_desc = false;
    private ImageButton btn_back;
    private YWDApplication app;
    private PhoneInfo phoneInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_memorys_detail);
        app = (YWDApplication) getApplicationContext();
        phoneInfo = new PhoneInfo(MemorysDetailActivity.this);

        top = (RelativeLayout) findViewById(R.id.top);
        // Toggles between the shortened and the full description
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a 20-character description shows its first 15 characters plus
                // "...", a description of exactly 15 characters shows in full, and an empty one
                // shows the placeholder text.
                if (check_desc) {
                    if (description.length() > 15) {
                        tv_desc.setText(description.substring(0, 15) + "...");
                    } else if (description.length() <= 15 & description.length() > 0) {
                        tv_desc.setText(description);
                    } else {
                        tv_desc.setText("暂无描述");
                    }
                    check_desc = false;
                } else {
                    if (description.length() == 0) {
                        tv_desc.setText("暂无描述");
                    } else {
                        tv_desc.setText(description);
                    }
                    check_desc = true;
                }
            }
        });
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // A saved position overrides the intent index, so a recreated activity returns to the page
        // it last showed.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        list_more_memorys = SetContent.getList_more_memorys();
        for (int i = 0; i < list_more_memorys.size(); i++) {
            urls.add(list_more_memorys.get(i).get("path").toString() + "@500w.jpg");
        }
        // pagerPosition must be a valid index into the list, or get throws.
        stuffid = list_more_memorys.get(pagerPosition).get("stuffid").toString();
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_pic_name = (TextView) findViewById(R.id.tv_pic_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle setBundle = new Bundle();
                setBundle.putString("stuffid", stuffid);
                Intent intent = new Intent(MemorysDetailActivity.this, PicEditActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);

            }
        });
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // The adapter keeps the same urls list object, not a copy.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);

        getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        tv_pic_name.setText(list_more_memorys.get(pagerPosition).get("title").toString());
        description = list_more_memorys.get(pagerPosition).get("description").toString();
        if (description.length() > 15) {
            tv_desc.setText(description.substring(0, 15) + "...");
        } else if (description.length() <= 15 & description.length() > 0) {
            tv_desc.setText(description);
        } else {
            tv_desc.setText("暂无描述");
        }
        try {
            // For example, tags [{"name":"a"},{"name":"b"}] give "a b ". A JSONException ends the
            // loop and keeps the names gathered so far.
            JSONArray array = new JSONArray(list_more_memorys.get(pagerPosition).get("tags").toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.opt(i);
                tagids_name = tagids_name + obj.getString("name") + " ";
            }
        } catch (JSONException e) {
        }
        if (tagids_name.equals("")) {
            tv_type.setText("暂无标签");
        } else {
            tv_type.setText(tagids_name);
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // pagerPosition is what the handler reads to refresh the fields after a reload.
                pagerPosition = position;
                tv_pic_name.setText(list_more_memorys.get(position).get("title").toString());
                // Resetting first keeps the previous page's tags from being appended to this
                // page's tags.
                tagids_name = "";
                try {
                    JSONArray array = new JSONArray(list_more_memorys.get(position).get("tags").toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.opt(i);
                        tagids_name = tagids_name + obj.getString("name") + " ";
                    }
                } catch (JSONException e) {
                }
                if (tagids_name.equals("")) {
                    tv_type.setText("暂无标签");
                } else {
                    tv_type.setText(tagids_name);
                }
                description = list_more_memorys.get(position).get("description").toString();
                if (description.length() > 15) {
                    tv_desc.setText(description.substring(0, 15) + "...");
                } else if (description.length() <= 15 & description.length() > 0) {
                    tv_desc.setText(description);
                } else {
                    tv_desc.setText("暂无描述");
                }
                // The edit button sends this value, so it must follow the shown page.
                stuffid = list_more_memorys.get(position).get("stuffid").toString();

            }
        });
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the pager itself rather than pagerPosition.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Creates one ImageDetailFragment per URL. A null list counts as zero pages.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(fileList.get(position));
        }

    }

    /**
     * Image URLs in list order, so URL index i matches list item i and page i.
     */
    ArrayList<String> urls = new ArrayList<String>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the
     * activity's main thread, so handleMessage may update views. Only message 1 has a case.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    list_more_memorys = SetContent.getList_more_memorys();
                    // After a delete, urls and the adapter are rebuilt and the view steps back one
                    // place. For example, deleting the item at 3 shows item 2, and deleting the
                    // first shows the new first.
                    if (app.isWhgl_isDelete()) {
                        // The delete flag is cleared so that the rebuild runs once per delete.
                        app.setWhgl_isDelete(false);
                        app.setExit(true);
                        urls.clear();
                        for (int i = 0; i < list_more_memorys.size(); i++) {
                            urls.add(list_more_memorys.get(i).get("path").toString() + "@500w.jpg");
                        }
                        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
                        mPager.setAdapter(mAdapter);
                        pagerPosition = Math.max(pagerPosition - 1, 0);
                        mPager.setCurrentItem(pagerPosition);
                    }
                    // Runs for every message 1, deleted item or not, so the shown fields follow
                    // the re-read list.
                    tv_pic_name.setText(list_more_memorys.get(pagerPosition).get("title").toString());
                    tagids_name = "";
                    try {
                        JSONArray array = new JSONArray(list_more_memorys.get(pagerPosition).get("tags").toString());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.opt(i);
                            tagids_name = tagids_name + obj.getString("name") + " ";
                        }
                    } catch (JSONException e) {
                    }
                    if (tagids_name.equals("")) {
                        tv_type.setText("暂无标签");
                    } else {
                        tv_type.setText(tagids_name);
                    }
                    description = list_more_memorys.get(pagerPosition).get("description").toString();
                    if (description.length() > 15) {
                        tv_desc.setText(description.substring(0, 15) + "...");
                    } else if (description.length() <= 15 & description.length() > 0) {
                        tv_desc.setText(description);
                    } else {
                        tv_desc.setText("暂无描述");
                    }
                    stuffid = list_more_memorys.get(pagerPosition).get("stuffid").toString();

                    break;

            }
        }
    };

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only the "list_stuffs" request is handled. The handler gets message 1 when
        // JSONContents.getMemoryList returns true and message 2 otherwise.
        if (request.getTag() == "list_stuffs") {
            if (JSONContents.getMemoryList(json.toString()) == true) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(2));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app.isWhgl_picDetailChange()) {
            // Fetches with an empty tagid, from start 0 with a count of 1000.
            YWDAPI.Get("/api/whhm/hm/stuffs").setTag("list_stuffs").addParam("tagid", "").addParam("start", 0).addParam("count", 1000).setCallback(MemorysDetailActivity.this).execute();
        }
        // The flag is cleared whether or not a fetch was started, so one change triggers at most
        // one refetch.
        app.setWhgl_picDetailChange(false);
    }
}
