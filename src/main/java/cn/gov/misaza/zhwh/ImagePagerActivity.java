/*
 * Shows a full-screen, swipeable pager of images built from a list of photo maps passed in the
 * Intent, with a header that shows the current item's count, name, title and description. The
 * pager seems endless because the adapter reports a very large count, every page position is
 * wrapped with modulo over the list size, and the pager starts near size*100. On each page change
 * it compares the new index, "belong" group and "now_count" with the previous item and may send
 * broadcasts with action "jason.broadcast.actions" and a "data" extra of 0 or 1. The application
 * object's group_back flag is shared state: onCreate sets it when starting on a non-zero index, it
 * stops those broadcasts for one selection, and every selection clears it.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotro.adapter.HackyViewPager;
import com.belnotro.adapter.ListBannerGroupAdapter;
import com.belnotro.util.ImageDetailFragment;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagePagerActivity extends FragmentActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_HEAD_LIST = "list_head_group";
    public static final String EXTRA_IS_HHEAD = "is_head";
    private TextView indicator;
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_description;
    /**
     * Replaced in onCreate by the Intent extra. Every map must hold "pic", "now_count", "count",
     * "top_name", "title", "description" and "belong", because each is read with toString() and no
     * null check.
     */
    private ArrayList<HashMap<String, Object>> list_photogroups = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_head_group = new ArrayList<HashMap<String, Object>>();
    /**
     * Set to false by updateAlpha once image_alpha reaches 0.8.
     */
    private boolean isrung = true;
    Handler mHandler;
    private YWDApplication app;
    private float image_alpha = 0f;
    /**
     * Index of the previously selected item, whose "belong" value is compared with the new item's
     * in onPageSelected.
     */
    private int last_index=0;
    /**
     * Read from EXTRA_IS_HHEAD in onCreate. A missing extra gives 0, which sends the startup
     * broadcast.
     */
    private int is_head=-1;
    private ListBannerGroupAdapter list_adapter;
    private PopupWindow popupwindow;
    private TextView tv_more;
    /**
     * Action of every broadcast this activity sends. Receivers read the int extra "data", which is
     * 0 or 1 here.
     */
    public static final String action = "jason.broadcast.actions";
    FrameLayout.LayoutParams linearParams_main;
    private int ScreenHeight;
    private int ScreenWidth;
    private RelativeLayout rel_menu;
    private RelativeLayout rel_main;
    RelativeLayout.LayoutParams linearParams_menu;
    RelativeLayout.LayoutParams linearParams_content;
    private RelativeLayout rel_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        app = (YWDApplication) getApplicationContext();
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        rel_content = (RelativeLayout) findViewById(R.id.rel_content);
        rel_menu = (RelativeLayout) findViewById(R.id.rel_menu);
        // Screen size in pixels sets the layout sizes below, so the main and content areas match
        // the screen exactly.
        ScreenHeight = ScreenUtils.getScreenHeight(this);
        ScreenWidth= ScreenUtils.getScreenWidth(this);
        // 主布局和内容布局铺满屏幕，菜单占屏幕宽度的80%
        linearParams_main =(FrameLayout.LayoutParams) rel_main.getLayoutParams();
        linearParams_main.height =ScreenHeight;
        linearParams_main.width =ScreenWidth ;
        rel_main.setLayoutParams(linearParams_main);

        linearParams_content =(RelativeLayout.LayoutParams) rel_content.getLayoutParams();
        linearParams_content.height =ScreenHeight;
        linearParams_content.width =ScreenWidth ;
        rel_content.setLayoutParams(linearParams_content);

        linearParams_menu =(RelativeLayout.LayoutParams) rel_menu.getLayoutParams();
        linearParams_menu.height =ScreenHeight;
        // The menu is 80% of the screen width, cut down to an int. For example, 1080 px gives 864
        // px.
        linearParams_menu.width =(int) (ScreenWidth*0.8) ;
        rel_menu.setLayoutParams(linearParams_menu);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extra the start index is 0, which also picks the first branch when the start
        // item is set.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        is_head = getIntent().getIntExtra(EXTRA_IS_HHEAD, 0);

        // A missing EXTRA_IS_HHEAD also counts as 0 here, so one "data" = 1 broadcast goes out
        // before any page is shown.
        if (is_head==0){
            Intent mintent_head = new Intent(ImagePagerActivity.action);

            mintent_head.putExtra("data",1);
            sendBroadcast(mintent_head);
        }

        // A non-zero start sets group_back, so the selection fired by setCurrentItem at the end of
        // onCreate sends no broadcasts. At that point last_index is still 0 and could point at a
        // different group. onPageSelected then clears the flag.
        if (pagerPosition==0){
            app.setGroup_back(false);
        }else {
            app.setGroup_back(true);
        }

        ArrayList<String> fileList = new ArrayList<String>();
        // The list must be non-empty. Its size is used as a modulo divisor, and get(pagerPosition)
        // reads the start item.
        list_photogroups = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        list_head_group = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra(EXTRA_HEAD_LIST);

        for (int i = 0; i < list_photogroups.size(); i++) {
            // Each URL gets the same fixed suffix. fileList keeps the order of list_photogroups,
            // so pager index i shows item i.
            fileList.add(list_photogroups.get(i).get("pic").toString() + "@500w_50q.jpg");
        }

        // The selected row follows the "belong" value of the shown item, parsed as an int.
        list_adapter = new ListBannerGroupAdapter(this, list_head_group);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only while the popup is showing. Setting the field to null makes the next
                // click skip this block, and tv_more is hidden and made fully transparent.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                    tv_more.setVisibility(View.GONE);
                    tv_more.setAlpha(0F);
                }
            }
        });
        tv_description=(TextView)findViewById(R.id.tv_description);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fileList);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // For example, now_count 3 and count 12 show "3/12".
        indicator.setText(list_photogroups.get(pagerPosition).get("now_count").toString() + "/" + list_photogroups.get(pagerPosition).get("count").toString());
        tv_name.setText(list_photogroups.get(pagerPosition).get("top_name").toString());
        tv_title.setText(list_photogroups.get(pagerPosition).get("title").toString());
        tv_description.setText(list_photogroups.get(pagerPosition).get("description").toString());
        list_adapter.setSelectIndex(Integer.valueOf(list_photogroups.get(pagerPosition).get("belong").toString()));
        list_adapter.notifyDataSetChanged();

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int pageposition) {
                // Maps a pager position back to a list index. With 5 items, page 503 gives 3.
                final int index = pageposition % list_photogroups.size();
                if (!app.isGroup_back()){
                    // The first chain reads the raw index step. Plus or minus 1 is a normal swipe.
                    // With 5 items, going from 0 back to 4 gives +4, which is a backward wrap and
                    // sends 0. Going from 4 to 0 gives -4, which is a forward wrap and sends 1.
                    if ((index-pagerPosition)==1){//图片大组的下一组
                        Intent mintent = new Intent(ImagePagerActivity.action);
                        mintent.putExtra("data",1);
                        sendBroadcast(mintent);
                    }else if ((index-pagerPosition)==-1){//图片大组的上一组
                        Intent mintent = new Intent(ImagePagerActivity.action);
                        mintent.putExtra("data",0);
                        sendBroadcast(mintent);
                    }else if ((index-pagerPosition)>1){//上一组
                        Intent mintent = new Intent(ImagePagerActivity.action);
                        mintent.putExtra("data",0);
                        sendBroadcast(mintent);
                    }else if ((index-pagerPosition)<-1){//下一组
                        Intent mintent = new Intent(ImagePagerActivity.action);
                        mintent.putExtra("data",1);
                        sendBroadcast(mintent);
                    }
                }

                // The adapter selection, indicator and text fields follow every selection, whether
                // or not broadcasts are sent.
                list_adapter.setSelectIndex(Integer.valueOf(list_photogroups.get(index).get("belong").toString()));
                list_adapter.notifyDataSetChanged();
                indicator.setText(list_photogroups.get(index).get("now_count").toString() + "/" + list_photogroups.get(index).get("count").toString());

                // pagerPosition still holds the previous index here, because it is only updated
                // after both broadcast checks.
                int now_count = Integer.valueOf(list_photogroups.get(index).get("now_count").toString());
                int last_count = Integer.valueOf(list_photogroups.get(pagerPosition).get("now_count").toString());
                if (!app.isGroup_back()) {
                    // The second chain compares groups and runs after the first, so one selection
                    // can send two broadcasts. A new group sends 0 when now_count rose and 1 when
                    // it fell. An equal count sends nothing.
                    if (!list_photogroups.get(index).get("belong").toString().equals(list_photogroups.get(last_index).get("belong").toString())) {
                        if ((now_count-last_count)>0){
                            Intent mintent = new Intent(ImagePagerActivity.action);
                            mintent.putExtra("data",0);
                            sendBroadcast(mintent);
                        }else if ((now_count-last_count)<0){
                            Intent mintent = new Intent(ImagePagerActivity.action);
                            mintent.putExtra("data",1);
                            sendBroadcast(mintent);
                        }
                    }else{//同一组
                        // Within one group, only a jump larger than 1 sends anything, such as
                        // now_count going from 5 to 1 when the group wraps. Steps of plus or minus
                        // 1 send nothing.
                        if ((now_count-last_count)<-1|((now_count-last_count)>1)){
                            if ((now_count-last_count)>0){
                                Intent mintent = new Intent(ImagePagerActivity.action);
                                mintent.putExtra("data",0);
                                sendBroadcast(mintent);
                            }else if ((now_count-last_count)<0){
                                Intent mintent = new Intent(ImagePagerActivity.action);
                                mintent.putExtra("data",1);
                                sendBroadcast(mintent);
                            }
                        }
                    }
                }
                // These updates make this item the "previous" one for the next selection. Clearing
                // group_back means only the first selection after onCreate can be skipped.
                pagerPosition = index;
                app.setGroup_back(false);
                last_index = index;
                tv_title.setText(list_photogroups.get(index).get("title").toString());
                tv_name.setText(list_photogroups.get(index).get("top_name").toString());
                tv_description.setText(list_photogroups.get(index).get("description").toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Set the current position
        if (savedInstanceState != null) {
            // The saved value is a raw pager position, so it is wrapped again. With 5 items, 503
            // gives 3.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION) % list_photogroups.size();
        }
        // 从循环页面的中间开始
        if (pagerPosition==0){
            // Starting at size*100 leaves 100 rounds of items to swipe back through. With 5 items
            // and index 2, the pager starts at 502, which the modulo maps back to index 2.
            mPager.setCurrentItem(list_photogroups.size()*100);
        }else {
            mPager.setCurrentItem(list_photogroups.size()*100+pagerPosition);
        }
    }

    /**
     * Each call adds 0.01 to image_alpha until it is at least 0.8, which takes about 80 calls from
     * 0. After that it clears isrung instead. Either way it posts one empty message to mHandler.
     */
    public void updateAlpha() {
        if (image_alpha >= 0.8) {
            isrung = false;
        } else{
            image_alpha += 0.01F;
        }
        mHandler.sendMessage(mHandler.obtainMessage());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the raw pager item, not the list index. onCreate reduces it with modulo.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, the same as the back button.
        finish();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The URLs built in onCreate, one for each list item, in list order.
         */
        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A count of at least 9999 makes the pager seem endless. The start item is set near
            // size*100 (see onCreate), so the count grows to size*200 for larger lists to keep
            // room on both sides of that start.
            return Math.max(9999, fileList.size() * 200);
        }

        @Override
        public Fragment getItem(int position) {
            // Wraps the large pager position onto the URL list. Each page gets its own fragment
            // for its URL.
            String url = fileList.get(((position) % (fileList.size())));
            return ImageDetailFragment.newInstance(url);
        }
    }
}
