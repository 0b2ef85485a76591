/*
 * Fills BookResultActivity's view fields with views looked up by id under a source view, and
 * routes clicks on the back button, the title row and the address row to the activity's
 * onViewClicked, passing the clicked view. The constructor must run once the activity's layout is
 * in place, because every lookup is required and fails on a missing id or a wrong type. unbind
 * undoes this: it nulls every field it set, detaches the three click listeners and marks the
 * binding as cleared, so a second call throws.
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

public class BookResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private BookResultActivity target;

  /**
   * Kept only so unbind can remove the click listener from the navigation_back view.
   * idBookResultLlTitleView and idBookResultLlAddressView do the same for the title and address
   * rows.
   */
  private View navigationBackView;

  private View idBookResultLlTitleView;

  private View idBookResultLlAddressView;

  @UiThread
  public BookResultActivity_ViewBinding(BookResultActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookResultActivity_ViewBinding(final BookResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; castView then enforces RelativeLayout.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    // The listener is set on this exact view, so it is kept for unbind to detach.
    navigationBackView = view;
    // ButterKnife's debouncing listener swallows rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views call the same onViewClicked, so the activity has to tell them
        // apart by clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step and throws if the view is missing or
    // is not a TextView.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.idBookResultLlCheck = Utils.findRequiredViewAsType(source, R.id.id_book_result_ll_check, "field 'idBookResultLlCheck'", LinearLayout.class);
    target.idBookResultTvJoinTime = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_join_time, "field 'idBookResultTvJoinTime'", TextView.class);
    target.idBookResultLlAgree = Utils.findRequiredViewAsType(source, R.id.id_book_result_ll_agree, "field 'idBookResultLlAgree'", LinearLayout.class);
    target.idBookResultTvReason = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_reason, "field 'idBookResultTvReason'", TextView.class);
    target.idBookResultLlRefuse = Utils.findRequiredViewAsType(source, R.id.id_book_result_ll_refuse, "field 'idBookResultLlRefuse'", LinearLayout.class);
    target.idBookResultTvTitle = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_title, "field 'idBookResultTvTitle'", TextView.class);
    // The local `view` is reused for each clickable view, so each one must be saved to its own
    // field before the next reassignment or unbind could not reach its listener.
    view = Utils.findRequiredView(source, R.id.id_book_result_ll_title, "field 'idBookResultLlTitle' and method 'onViewClicked'");
    target.idBookResultLlTitle = Utils.castView(view, R.id.id_book_result_ll_title, "field 'idBookResultLlTitle'", LinearLayout.class);
    idBookResultLlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idBookResultTvDoingTime = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_doing_time, "field 'idBookResultTvDoingTime'", TextView.class);
    target.idBookResultTvAddress = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_address, "field 'idBookResultTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_book_result_ll_address, "field 'idBookResultLlAddress' and method 'onViewClicked'");
    target.idBookResultLlAddress = Utils.castView(view, R.id.id_book_result_ll_address, "field 'idBookResultLlAddress'", LinearLayout.class);
    idBookResultLlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idBookResultTvName = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_name, "field 'idBookResultTvName'", TextView.class);
    target.idBookResultTvNum = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_num, "field 'idBookResultTvNum'", TextView.class);
    target.idBookResultTvPhone = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_phone, "field 'idBookResultTvPhone'", TextView.class);
    target.idBookResultTvTimeBook = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_time_book, "field 'idBookResultTvTimeBook'", TextView.class);
    target.idBookResultTvRemark = Utils.findRequiredViewAsType(source, R.id.id_book_result_tv_remark, "field 'idBookResultTvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being nulled so the target's fields can still be
    // cleared below.
    BookResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.idBookResultLlCheck = null;
    target.idBookResultTvJoinTime = null;
    target.idBookResultLlAgree = null;
    target.idBookResultTvReason = null;
    target.idBookResultLlRefuse = null;
    target.idBookResultTvTitle = null;
    target.idBookResultLlTitle = null;
    target.idBookResultTvDoingTime = null;
    target.idBookResultTvAddress = null;
    target.idBookResultLlAddress = null;
    target.idBookResultTvName = null;
    target.idBookResultTvNum = null;
    target.idBookResultTvPhone = null;
    target.idBookResultTvTimeBook = null;
    target.idBookResultTvRemark = null;

    // Each anonymous listener captures the final target, so detaching it removes the last path
    // from these views back to the activity.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    idBookResultLlTitleView.setOnClickListener(null);
    idBookResultLlTitleView = null;
    idBookResultLlAddressView.setOnClickListener(null);
    idBookResultLlAddressView = null;
  }
}
