/*
 * Binds five views of OrderListActivity: the navigation bar's back area, title and right button,
 * the RecyclerView and its SwipeToLoadLayout. Each view is found by id under the source view and
 * cast to the type of the activity's field. No listeners are attached, so unbind only has to null
 * those fields; calling unbind a second time throws.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Looks up OrderListActivity's views by id; unbind clears them again.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so a layout that no longer matches fails as soon as the binding is constructed, not later as
    // a null field.
    target.navigationBack = Utils.findRequiredViewAsType(source, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.orderListRefresh = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'orderListRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.swipeTarget = null;
    target.orderListRefresh = null;
  }
}
