/*
 * Shows a full-screen, swipeable pager of images, with one ImageDetailFragment per URL taken from
 * the launching intent. onCreate reads the URL array and the start index, then attaches an adapter
 * that reads the shared urls field. A page listener keeps the "n/total" indicator in step with the
 * pager. The last viewed page is written to saved state and restored on recreation. The urls field
 * is read before the adapter is attached because the adapter, the listener and the indicator all
 * index into it.
 */
package cn.gov.misaza.zhwh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.belnotro.adapter.HackyViewPager;
import com.belnotro.util.ImageDetailFragment;

/**
 * Full-screen pager over the images a web page asked to preview (YWDJSBridge.PreviewImage). It
 * takes the URLs as a String array in "image_urls" and opens at "image_index" (0 when absent);
 * the indicator shows the page number out of the count.
 */
public class WebImagePagerActivity extends FragmentActivity {
    /**
     * Bundle key for the page that was showing when state was saved; on recreation it overrides
     * the intent's index.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    private HackyViewPager mPager;
    private TextView indicator;
    private String[] urls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_image_pager);
        int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // Read before the adapter is created, because getCount and getItem both read this array.
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page numbers are shown one-based: position 2 with 5 URLs reads "3/5".
                indicator.setText((position + 1) + "/" + urls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A saved position wins over the intent's index, so after recreation the pager reopens on
        // the page last viewed instead of the one first requested.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // Written here as well so the indicator shows the starting page; for example, index 0 with
        // 4 URLs gives "1/4".
        indicator.setText((pagerPosition + 1) + "/" + urls.length);
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page goes under STATE_POSITION so that onCreate can restore it.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Builds one ImageDetailFragment per URL. As a state adapter it destroys fragments that are
     * scrolled away and later recreates them through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(urls[position]);
        }
    }
}
