/*
 * Connects the five annotated view fields of PickVenueFragment to views in its inflated layout,
 * and clears them again. The constructor looks up each view by id with findRequiredViewAsType,
 * which fails if the view is absent or of another type. unbind nulls the fields and may run only
 * once per binding.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.venue.view.MoveLayout;
import briviza.view.venue.view.VenueView;

@SuppressWarnings("all")
public class PickVenueFragment_ViewBinding implements Unbinder {
    /**
     * The fragment is held until unbind sets this field to null, which marks the bindings as
     * cleared.
     */
    private briviza.fragment.PickVenueFragment target;

    @UiThread
    public PickVenueFragment_ViewBinding(briviza.fragment.PickVenueFragment target, View source) {
        this.target = target;

        // The quoted field description goes into the error message if the id is missing or the
        // view has another type.
        target.pickVenueView = Utils.findRequiredViewAsType(source, R.id.pick_venue_view, "field 'pickVenueView'", VenueView.class);
        target.moveLayout = Utils.findRequiredViewAsType(source, R.id.moveLayout, "field 'moveLayout'", MoveLayout.class);
        target.pickVenueReadyOrder = Utils.findRequiredViewAsType(source, R.id.pick_venue_ready_order, "field 'pickVenueReadyOrder'", HorizontalScrollView.class);
        target.pickVenueOrderBtn = Utils.findRequiredViewAsType(source, R.id.pick_venue_order_btn, "field 'pickVenueOrderBtn'", TextView.class);
        target.pickVenueLlTips = Utils.findRequiredViewAsType(source, R.id.pick_venue_ll_tips, "field 'pickVenueLlTips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        briviza.fragment.PickVenueFragment target = this.target;
        // A second call finds target already null and throws, so the bindings are cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the fragment before the view fields are nulled.
        this.target = null;

        target.pickVenueView = null;
        target.moveLayout = null;
        target.pickVenueReadyOrder = null;
        target.pickVenueOrderBtn = null;
        target.pickVenueLlTips = null;
    }
}
