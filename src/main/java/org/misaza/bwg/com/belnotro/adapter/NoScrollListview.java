/*
 * A ListView subclass with no behavior of its own; its only constructor passes the context and XML
 * attributes straight to ListView.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
