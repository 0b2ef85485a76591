/*
 * Binds the three fields of a date-filter row holder to its weekday text, day text and underline
 * image, and nulls them on unbind. A second unbind throws because the first one clears the stored
 * holder.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class PickVenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickVenueAdapter.ViewHolder target;

  @UiThread
  public PickVenueAdapter$ViewHolder_ViewBinding(PickVenueAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view found has another type.
    target.itemDateWeeks = Utils.findRequiredViewAsType(source, R.id.item_date_weeks, "field 'itemDateWeeks'", TextView.class);
    target.itemDateDay = Utils.findRequiredViewAsType(source, R.id.item_date_day, "field 'itemDateDay'", TextView.class);
    target.itemDateLine = Utils.findRequiredViewAsType(source, R.id.item_date_line, "field 'itemDateLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickVenueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDateWeeks = null;
    target.itemDateDay = null;
    target.itemDateLine = null;
  }
}
