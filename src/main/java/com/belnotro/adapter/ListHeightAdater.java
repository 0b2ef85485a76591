/*
 * Expands a ListView to the full height of its rows by changing only how it measures.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for lists inside a scroll view.
 */
public class ListHeightAdater extends ListView {

    public ListHeightAdater(Context context) {
        super(context);
    }

    public ListHeightAdater(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListHeightAdater(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size inside the bits a measure spec leaves for size, and
        // AT_MOST with this cap makes ListView add up every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
