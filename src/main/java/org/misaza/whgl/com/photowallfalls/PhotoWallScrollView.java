package org.misaza.whgl.com.photowallfalls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import org.misaza.whgl.com.belnotro.util.SetContent;
import org.misaza.whgl.ui.MemorysDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The memory hall photo wall: the museum wall's layout over the memory hall's list ("path"), opening
 * a photo in the memory hall's pager.
 */
public class PhotoWallScrollView extends org.misaza.bwg.com.photowallfalls.PhotoWallScrollView {

    public PhotoWallScrollView(Context context) {
        super(context);
    }

    public PhotoWallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ArrayList<HashMap<String, Object>> memories() {
        return SetContent.getList_more_memorys();
    }

    @Override
    protected String picture() {
        return "path";
    }

    @Override
    protected Intent detail(int index) {
        return new Intent(getContext(), MemorysDetailActivity.class)
                .putExtra(MemorysDetailActivity.EXTRA_IMAGE_INDEX, index);
    }
}
