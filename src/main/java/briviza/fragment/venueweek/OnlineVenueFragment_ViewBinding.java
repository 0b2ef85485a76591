/*
 * Connects the onlineVenueRecycler field of an OnlineVenueFragment to the view with id
 * online_venue_recycler, and clears that field in unbind.
 */
package briviza.fragment.venueweek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class OnlineVenueFragment_ViewBinding implements Unbinder {
  private OnlineVenueFragment target;

  @UiThread
  public OnlineVenueFragment_ViewBinding(OnlineVenueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a RecyclerView.
    target.onlineVenueRecycler = Utils.findRequiredViewAsType(source, R.id.online_venue_recycler, "field 'onlineVenueRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineVenueFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineVenueRecycler = null;
  }
}
