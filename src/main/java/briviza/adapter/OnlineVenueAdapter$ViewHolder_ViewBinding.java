/*
 * Attaches the week, date and order views of a booking-day row to OnlineVenueAdapter.ViewHolder
 * and clears them in unbind. The constructor runs when the holder calls ButterKnife.bind, and
 * unbind may be called once.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class OnlineVenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineVenueAdapter.ViewHolder target;

  @UiThread
  public OnlineVenueAdapter$ViewHolder_ViewBinding(OnlineVenueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw if an id is missing from the inflated layout or names a view of another type,
    // so all four views must exist there.
    target.onlineVenueTvWeek = Utils.findRequiredViewAsType(source, R.id.online_venue_tv_week, "field 'onlineVenueTvWeek'", TextView.class);
    target.onlineVenueTvDate = Utils.findRequiredViewAsType(source, R.id.online_venue_tv_date, "field 'onlineVenueTvDate'", TextView.class);
    target.onlineVenueTvOrder = Utils.findRequiredViewAsType(source, R.id.online_venue_tv_order, "field 'onlineVenueTvOrder'", TextView.class);
    target.onlineVenueLlOrder = Utils.findRequiredViewAsType(source, R.id.online_venue_ll_order, "field 'onlineVenueLlOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineVenueAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineVenueTvWeek = null;
    target.onlineVenueTvDate = null;
    target.onlineVenueTvOrder = null;
    target.onlineVenueLlOrder = null;
  }
}
