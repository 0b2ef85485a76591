/*
 * Looks up nine required views in a PickVenueActivity's layout and stores each one in the matching
 * field of that activity, so the activity can use them directly. The one-argument constructor
 * searches from the window's decor view; the two-argument constructor searches from any given root
 * view. unbind() reverses the binding by setting every bound field back to null. It may run only
 * once per binding.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.venue.view.MoveLayout;
import briviza.view.venue.view.VenueView;

public class PickVenueActivity_ViewBinding implements Unbinder {
    private PickVenueActivity target;

    @UiThread
    public PickVenueActivity_ViewBinding(PickVenueActivity target) {
        // The decor view is the root of the whole window, so every id set through setContentView
        // is reachable. This constructor therefore has to run after the layout is set, or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickVenueActivity_ViewBinding(PickVenueActivity target, View source) {
        this.target = target;

        // Each lookup is required. If an id is absent or the view has another type, the call
        // throws, and the quoted field name identifies which binding failed.
        target.navigationBack = Utils.findRequiredViewAsType(source, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
        target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
        target.pickVenueRecycler = Utils.findRequiredViewAsType(source, R.id.pick_venue_recycler, "field 'pickVenueRecycler'", RecyclerView.class);
        target.pickVenueView = Utils.findRequiredViewAsType(source, R.id.pick_venue_view, "field 'pickVenueView'", VenueView.class);
        target.moveLayout = Utils.findRequiredViewAsType(source, R.id.moveLayout, "field 'moveLayout'", MoveLayout.class);
        target.pickVenueReadyOrder = Utils.findRequiredViewAsType(source, R.id.pick_venue_ready_order, "field 'pickVenueReadyOrder'", HorizontalScrollView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        target.pickVenueLlTips = Utils.findRequiredViewAsType(source, R.id.pick_venue_ll_tips, "field 'pickVenueLlTips'", LinearLayout.class);
        target.pickVenueOrderBtn = Utils.findRequiredViewAsType(source, R.id.pick_venue_order_btn, "field 'pickVenueOrderBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local before clearing the field lets the method null the
        // activity's views after this binding has let go of it.
        PickVenueActivity target = this.target;
        // A second unbind() finds the target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBack = null;
        target.navigationTitle = null;
        target.pickVenueRecycler = null;
        target.pickVenueView = null;
        target.moveLayout = null;
        target.pickVenueReadyOrder = null;
        target.imageView2 = null;
        target.pickVenueLlTips = null;
        target.pickVenueOrderBtn = null;
    }
}
