/*
 * Wires the nine widget fields of an order row holder to views found in the inflated row, and
 * clears them again on unbind. The constructor fills every field with a required, type-checked
 * lookup. Call unbind at most once per binding: the first call nulls the stored holder, so a
 * second call throws.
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

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OrderListAdapter.ViewHolder target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the source view lacks that id or the
    // view found has another type, so the layout and these fields must stay in step.
    target.itemOrderTvName = Utils.findRequiredViewAsType(source, R.id.item_order_tv_name, "field 'itemOrderTvName'", TextView.class);
    target.itemOrderTvPrice = Utils.findRequiredViewAsType(source, R.id.item_order_tv_price, "field 'itemOrderTvPrice'", TextView.class);
    target.itemOrderTvTime = Utils.findRequiredViewAsType(source, R.id.item_order_tv_time, "field 'itemOrderTvTime'", TextView.class);
    target.itemOrderTvOrderTime = Utils.findRequiredViewAsType(source, R.id.item_order_tv_order_time, "field 'itemOrderTvOrderTime'", TextView.class);
    target.itemOrderIvVenue = Utils.findRequiredViewAsType(source, R.id.item_order_iv_venue, "field 'itemOrderIvVenue'", ImageView.class);
    target.itemOrderIvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_iv_status, "field 'itemOrderIvStatus'", ImageView.class);
    target.itemOrderBtnDetail = Utils.findRequiredViewAsType(source, R.id.item_order_btn_detail, "field 'itemOrderBtnDetail'", TextView.class);
    target.itemOrderTvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_tv_status, "field 'itemOrderTvStatus'", TextView.class);
    target.itemOrderDotDetail = Utils.findRequiredViewAsType(source, R.id.item_order_dot_detail, "field 'itemOrderDotDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing the fields, so even a partly finished unbind
    // cannot be repeated.
    this.target = null;

    target.itemOrderTvName = null;
    target.itemOrderTvPrice = null;
    target.itemOrderTvTime = null;
    target.itemOrderTvOrderTime = null;
    target.itemOrderIvVenue = null;
    target.itemOrderIvStatus = null;
    target.itemOrderBtnDetail = null;
    target.itemOrderTvStatus = null;
    target.itemOrderDotDetail = null;
  }
}
