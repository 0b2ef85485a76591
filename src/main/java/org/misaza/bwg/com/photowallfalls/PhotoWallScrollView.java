/*
 * Builds a two-column photo wall. init creates one horizontal row of equal-weight vertical columns
 * inside the scroll view, and refresh clears them and deals each memory into whichever column is
 * currently shortest. Column heights are tracked in a parallel array rather than measured, so
 * placement works before layout. Each photo's height comes from its stored width and height, and
 * its click opens the detail screen with its position in the list. The list, the picture key and
 * the intent come from protected methods that a subclass can replace.
 */
package org.misaza.bwg.com.photowallfalls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belnotro.util.YWDImage;

import org.misaza.bwg.com.belnotro.util.SetContent;

import java.util.ArrayList;
import java.util.HashMap;

import cn.gov.misaza.zhwh.MemorysDetailActivity;

/**
 * The memory photo wall of a destination: the photos of SetContent's memory list ("pic", with
 * their "width" and "height") in two columns, each photo going to the shorter column at its own
 * aspect ratio. Tapping a photo opens it in the memory pager.
 */
public class PhotoWallScrollView extends ScrollView {
    private static final int COLUMNS = 2;

    private final LinearLayout[] columns = new LinearLayout[COLUMNS];
    /**
     * Running height of each column in pixels, margins included; refresh resets it to 0.
     */
    private final int[] columnHeights = new int[COLUMNS];

    public PhotoWallScrollView(Context context) {
        super(context);
        init(context);
    }

    public PhotoWallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // A width of 0 with weight 1 splits the row's width evenly between the columns.
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays the wall out again from the current memory list.
     */
    public void refresh() {
        ArrayList<HashMap<String, Object>> list = memories();
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Before layout the view's width is 0, so the screen width stands in.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080 at density 3 gives gap 9 and column width 540 - 18 = 522, leaving
        // room for the left and right margins.
        int columnWidth = width / COLUMNS - 2 * gap;
        for (int i = 0; i < COLUMNS; i++) {
            columns[i].removeAllViews();
            columnHeights[i] = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> item = list.get(i);
            int imageHeight = scaledHeight(item, columnWidth);
            int column = 0;
            // Picks the shortest column. A tie keeps the lower index, so the first photo goes to
            // the left column.
            for (int c = 1; c < COLUMNS; c++) {
                if (columnHeights[c] < columnHeights[column]) {
                    column = c;
                }
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            params.setMargins(gap, gap, gap, gap);
            columns[column].addView(imageView, params);
            // Adds the photo plus its top and bottom margins, so the next comparison matches what
            // was laid out.
            columnHeights[column] += imageHeight + 2 * gap;
            // A final copy of i for the listener to capture; the intent carries the photo's
            // position in the memory list.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(detail(index));
                }
            });
            Object pic = item.get(picture());
            // A memory without a picture keeps its empty slot at the computed height.
            if (pic != null) {
                YWDImage.Create(getContext(), pic.toString(), columnWidth, 0, 1, 50, false).into(imageView);
            }
        }
    }

    /** The memories the wall shows. */
    protected ArrayList<HashMap<String, Object>> memories() {
        return SetContent.getList_more_memorys();
    }

    /** The key of a memory's picture address. */
    protected String picture() {
        return "pic";
    }

    /** What opens the memory at the index. */
    protected Intent detail(int index) {
        return new Intent(getContext(), MemorysDetailActivity.class)
                .putExtra(MemorysDetailActivity.EXTRA_IMAGE_TYPE, 1)
                .putExtra(MemorysDetailActivity.EXTRA_IMAGE_INDEX, index);
    }

    private static int scaledHeight(HashMap<String, Object> item, int columnWidth) {
        try {
            float w = Float.parseFloat(String.valueOf(item.get("width")));
            float h = Float.parseFloat(String.valueOf(item.get("height")));
            if (w > 0 && h > 0) {
                // Example: width 400 and height 300 in a 522 column give 391.
                return (int) (columnWidth * h / w);
            }
        } catch (NumberFormatException e) {
            // A missing size becomes the text "null" and fails to parse, as does any non-numeric
            // value; zero or negative sizes fall through. Each case gives a square slot.
            return columnWidth;
        }
        return columnWidth;
    }
}
