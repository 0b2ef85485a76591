/*
 * Attaches the two views of a filter row to FilterAdapter.ViewHolder and detaches them again; the
 * constructor runs when the holder calls ButterKnife.bind, and unbind reverses it once.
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

public class FilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.ViewHolder target;

  @UiThread
  public FilterAdapter$ViewHolder_ViewBinding(FilterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.itemFilterTv = Utils.findRequiredViewAsType(source, R.id.item_filter_tv, "field 'itemFilterTv'", TextView.class);
    target.itemFilterLl = Utils.findRequiredViewAsType(source, R.id.item_filter_ll, "field 'itemFilterLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFilterTv = null;
    target.itemFilterLl = null;
  }
}
