/*
 * Connects OrderConfirmActivity's annotated view fields to the views found by id under a root
 * view. It also routes clicks on the back button and the commit button to onViewClicked. The two
 * clicked views are kept so that unbind can detach their listeners after clearing every bound
 * field, and unbind may run only once.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  private View navigationBackView;

  private View orderConfirmRlBtnCommitView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Searches the activity window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is not in the layout. The view is then cast separately
    // because it also receives a click listener.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    // Kept only so that unbind can remove the listener.
    navigationBackView = view;
    // The debouncing listener passes only one of several rapid taps to onViewClicked, which keeps
    // a double tap on commit from sending two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Looks up the view and casts it to the given class in one call, failing if the view is
    // missing or of the wrong type.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.orderConfirmTvVenue = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_venue, "field 'orderConfirmTvVenue'", TextView.class);
    target.orderConfirmTvType = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_type, "field 'orderConfirmTvType'", TextView.class);
    target.orderConfirmTvTime = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_time, "field 'orderConfirmTvTime'", TextView.class);
    target.orderConfirmLlInfo = Utils.findRequiredViewAsType(source, R.id.order_confirm_ll_info, "field 'orderConfirmLlInfo'", TextView.class);
    target.orderConfirmEtOrderName = Utils.findRequiredViewAsType(source, R.id.order_confirm_et_order_name, "field 'orderConfirmEtOrderName'", EditText.class);
    target.orderConfirmEtOrderPhone = Utils.findRequiredViewAsType(source, R.id.order_confirm_et_order_phone, "field 'orderConfirmEtOrderPhone'", EditText.class);
    target.orderConfirmTvPayPrice = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_pay_price, "field 'orderConfirmTvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_confirm_rl_btn_commit, "field 'orderConfirmRlBtnCommit' and method 'onViewClicked'");
    target.orderConfirmRlBtnCommit = Utils.castView(view, R.id.order_confirm_rl_btn_commit, "field 'orderConfirmRlBtnCommit'", RelativeLayout.class);
    orderConfirmRlBtnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderConfirmTvTimeDown = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_time_down, "field 'orderConfirmTvTimeDown'", TextView.class);
    target.orderConfirmLlTimeDown = Utils.findRequiredViewAsType(source, R.id.order_confirm_ll_time_down, "field 'orderConfirmLlTimeDown'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.orderConfirmTvVenue = null;
    target.orderConfirmTvType = null;
    target.orderConfirmTvTime = null;
    target.orderConfirmLlInfo = null;
    target.orderConfirmEtOrderName = null;
    target.orderConfirmEtOrderPhone = null;
    target.orderConfirmTvPayPrice = null;
    target.orderConfirmRlBtnCommit = null;
    target.orderConfirmTvTimeDown = null;
    target.orderConfirmLlTimeDown = null;

    // Removing the listeners stops the views from keeping the target alive through the anonymous
    // click handlers.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    orderConfirmRlBtnCommitView.setOnClickListener(null);
    orderConfirmRlBtnCommitView = null;
  }
}
