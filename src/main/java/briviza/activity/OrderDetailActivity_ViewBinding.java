/*
 * Binds the views of OrderDetailActivity by resource id and wires their clicks, so the activity
 * can use its view fields and one click method. The constructor looks up each id inside a root
 * view, casts it to the field's type and assigns it straight onto the activity's fields, which
 * must therefore be accessible from this package. Seven of the views also get a click listener,
 * and those views are kept in this object's own fields. unbind reverses both steps: it nulls every
 * activity field, then detaches each stored listener. It may run only once per binding.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null here is how a second unbind call
   * is detected.
   */
  private OrderDetailActivity target;

  /**
   * Each *View field keeps one of the seven clickable views, so unbind can still detach its
   * listener after the activity's fields have been nulled. Views that only display data are
   * reached through target alone and are not stored here.
   */
  private View navigationBackView;

  private View navigationRightImageView;

  private View orderDetailTvAddressView;

  private View orderDetailBtnCancelView;

  private View orderDetailBtnAgreeView;

  private View orderDetailBtnDisagreeView;

  private View orderDetailBtnCommentView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout. It only finds anything once the activity has set its content view.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any root view; each id below must exist somewhere inside it, or binding fails
   * part-way with earlier fields already assigned.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the found view just long enough to cast it, store
    // it and attach its listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description is built into that message. castView throws if the view is not of the class
    // given.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // All seven listeners forward to the same target.onViewClicked with the clicked view, so the
    // activity has to tell the buttons apart by view id. DebouncingOnClickListener drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation_right_image, "field 'navigationRightImage' and method 'onViewClicked'");
    target.navigationRightImage = Utils.castView(view, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    navigationRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderDetailTvName = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_name, "field 'orderDetailTvName'", TextView.class);
    target.orderDetailTvPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_price, "field 'orderDetailTvPrice'", TextView.class);
    target.orderDetailTvType = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_type, "field 'orderDetailTvType'", TextView.class);
    target.orderDetailTvDate = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_date, "field 'orderDetailTvDate'", TextView.class);
    target.orderDetailTvVenueInfo = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_venue_info, "field 'orderDetailTvVenueInfo'", TextView.class);
    target.orderDetailTvOrderTime = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_order_time, "field 'orderDetailTvOrderTime'", TextView.class);
    target.orderDetailTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_order_number, "field 'orderDetailTvOrderNumber'", TextView.class);
    // The address text is clickable as well as displayed, so it follows the same find, cast, store
    // and listen pattern as the buttons.
    view = Utils.findRequiredView(source, R.id.order_detail_tv_address, "field 'orderDetailTvAddress' and method 'onViewClicked'");
    target.orderDetailTvAddress = Utils.castView(view, R.id.order_detail_tv_address, "field 'orderDetailTvAddress'", TextView.class);
    orderDetailTvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderDetailIvQrCode = Utils.findRequiredViewAsType(source, R.id.order_detail_iv_qr_code, "field 'orderDetailIvQrCode'", ImageView.class);
    target.orderDetailTvCode = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_code, "field 'orderDetailTvCode'", TextView.class);
    target.orderDetailTvStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_status, "field 'orderDetailTvStatus'", TextView.class);
    target.orderDetailLlFinished = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_finished, "field 'orderDetailLlFinished'", LinearLayout.class);
    // The cancel, agree, disagree and comment controls are bound as TextView, not Button, so any
    // layout change must keep them TextView-compatible or castView throws.
    view = Utils.findRequiredView(source, R.id.order_detail_btn_cancel, "field 'orderDetailBtnCancel' and method 'onViewClicked'");
    target.orderDetailBtnCancel = Utils.castView(view, R.id.order_detail_btn_cancel, "field 'orderDetailBtnCancel'", TextView.class);
    orderDetailBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderDetailLlCancel = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_cancel, "field 'orderDetailLlCancel'", LinearLayout.class);
    target.orderDetailTvReason = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_reason, "field 'orderDetailTvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_detail_btn_agree, "field 'orderDetailBtnAgree' and method 'onViewClicked'");
    target.orderDetailBtnAgree = Utils.castView(view, R.id.order_detail_btn_agree, "field 'orderDetailBtnAgree'", TextView.class);
    orderDetailBtnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_btn_disagree, "field 'orderDetailBtnDisagree' and method 'onViewClicked'");
    target.orderDetailBtnDisagree = Utils.castView(view, R.id.order_detail_btn_disagree, "field 'orderDetailBtnDisagree'", TextView.class);
    orderDetailBtnDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderDetailLlAgree = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_agree, "field 'orderDetailLlAgree'", LinearLayout.class);
    target.orderDetailLlReason = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_reason, "field 'orderDetailLlReason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_detail_btn_comment, "field 'orderDetailBtnComment' and method 'onViewClicked'");
    target.orderDetailBtnComment = Utils.castView(view, R.id.order_detail_btn_comment, "field 'orderDetailBtnComment'", TextView.class);
    orderDetailBtnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call fails loudly instead of silently reaching null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer refers to the activity once unbind
    // returns.
    this.target = null;

    // Dropping the activity's references lets the views be released along with the layout. Any
    // later use of these fields in the activity will meet null.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.orderDetailTvName = null;
    target.orderDetailTvPrice = null;
    target.orderDetailTvType = null;
    target.orderDetailTvDate = null;
    target.orderDetailTvVenueInfo = null;
    target.orderDetailTvOrderTime = null;
    target.orderDetailTvOrderNumber = null;
    target.orderDetailTvAddress = null;
    target.orderDetailIvQrCode = null;
    target.orderDetailTvCode = null;
    target.orderDetailTvStatus = null;
    target.orderDetailLlFinished = null;
    target.orderDetailBtnCancel = null;
    target.orderDetailLlCancel = null;
    target.orderDetailTvReason = null;
    target.orderDetailBtnAgree = null;
    target.orderDetailBtnDisagree = null;
    target.orderDetailLlAgree = null;
    target.orderDetailLlReason = null;
    target.orderDetailBtnComment = null;

    // The stored views are non-null whenever the constructor completed, because findRequiredView
    // never returns null. Removing each listener also removes the anonymous listener's reference
    // to the activity.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationRightImageView.setOnClickListener(null);
    navigationRightImageView = null;
    orderDetailTvAddressView.setOnClickListener(null);
    orderDetailTvAddressView = null;
    orderDetailBtnCancelView.setOnClickListener(null);
    orderDetailBtnCancelView = null;
    orderDetailBtnAgreeView.setOnClickListener(null);
    orderDetailBtnAgreeView = null;
    orderDetailBtnDisagreeView.setOnClickListener(null);
    orderDetailBtnDisagreeView = null;
    orderDetailBtnCommentView.setOnClickListener(null);
    orderDetailBtnCommentView = null;
  }
}
