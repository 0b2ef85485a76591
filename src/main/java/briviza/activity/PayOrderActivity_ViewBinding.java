/*
 * Looks up the pay-order screen's views inside a root view and stores them in the activity's
 * fields. It also sends clicks on the back button, the right navigation button and the commit row
 * to the activity's single onViewClicked. Every lookup is required, so a missing id or a view of
 * the wrong type throws during construction rather than leaving a null field. unbind undoes the
 * binding: it clears the fields and detaches the three click listeners, and it may run only once
 * per binding object.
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

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null marks the binding as already cleared.
   */
  private PayOrderActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View navigationBackView;
  private View navigationRightBtnView;
  private View orderConfirmRlBtnCommitView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Uses the window's decor view as the search root, so this constructor only works after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched and cast in two steps because it also gets a listener; the description
    // text names both uses and appears in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // All three click sources share onViewClicked, so the activity tells them apart by the clicked
    // view; the debouncing listener keeps rapid repeated taps from reaching it more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without listeners use the combined find-and-cast call and need no saved reference
    // here.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation_right_btn, "field 'navigationRightBtn' and method 'onViewClicked'");
    target.navigationRightBtn = Utils.castView(view, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    navigationRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
    PayOrderActivity target = this.target;
    // Clearing target before the field resets makes a second unbind call throw instead of acting
    // on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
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

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationRightBtnView.setOnClickListener(null);
    navigationRightBtnView = null;
    orderConfirmRlBtnCommitView.setOnClickListener(null);
    orderConfirmRlBtnCommitView = null;
  }
}
