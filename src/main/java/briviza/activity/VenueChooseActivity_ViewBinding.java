/*
 * Assigns VenueChooseActivity's navigation views, tab bar and pager from the layout, and clears
 * them again on unbind.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.NoScrollViewPager;

public class VenueChooseActivity_ViewBinding implements Unbinder {
  private VenueChooseActivity target;

  @UiThread
  public VenueChooseActivity_ViewBinding(VenueChooseActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueChooseActivity_ViewBinding(VenueChooseActivity target, View source) {
    this.target = target;

    // No click listener is attached here, since the activity sets up the back click itself in
    // initEvent.
    target.navigationBack = Utils.findRequiredViewAsType(source, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    // Fails when the view is missing or not of the requested type.
    target.tlVenue = Utils.findRequiredViewAsType(source, R.id.tl_venue, "field 'tlVenue'", TabLayout.class);
    target.vpVenue = Utils.findRequiredViewAsType(source, R.id.vp_venue, "field 'vpVenue'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueChooseActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.tlVenue = null;
    target.vpVenue = null;
  }
}
