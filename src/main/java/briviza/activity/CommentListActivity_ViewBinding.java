/*
 * Connects CommentListActivity's annotated fields and its click handler to the views of its
 * layout. The constructor finds each view by id under a root view, casts it to the field's type
 * and assigns it. For the five clickable views it also installs a listener that forwards to
 * onViewClicked and keeps the view in a field of its own. unbind reverses this: it nulls the
 * activity's view fields and detaches those five listeners, and it may run only once.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Each instance serves one target, which is kept only so unbind can clear it.
 */
public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * Clickable views are held separately so unbind can still reach them and remove their listeners
   * after the activity's fields are nulled.
   */
  private View navigationBackView;

  private View navigationRightBtnView;

  private View commentListLlFilterAllView;

  private View commentListLlFilterTypeView;

  private View commentListLlFilterStatusView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not the declared type. A layout mismatch therefore fails at bind time rather
    // than as a null field later.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap does not open two popups or start two fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in a single call.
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
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.commentListTvFilterAll = Utils.findRequiredViewAsType(source, R.id.comment_list_tv_filter_all, "field 'commentListTvFilterAll'", TextView.class);
    target.commentListIvFilterAllLine = Utils.findRequiredViewAsType(source, R.id.comment_list_iv_filter_all_line, "field 'commentListIvFilterAllLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment_list_ll_filter_all, "field 'commentListLlFilterAll' and method 'onViewClicked'");
    target.commentListLlFilterAll = Utils.castView(view, R.id.comment_list_ll_filter_all, "field 'commentListLlFilterAll'", LinearLayout.class);
    commentListLlFilterAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.commentListTvFilterType = Utils.findRequiredViewAsType(source, R.id.comment_list_tv_filter_type, "field 'commentListTvFilterType'", TextView.class);
    target.commentListIvFilterType = Utils.findRequiredViewAsType(source, R.id.comment_list_iv_filter_type, "field 'commentListIvFilterType'", ImageView.class);
    target.commentListIvFilterTypeLine = Utils.findRequiredViewAsType(source, R.id.comment_list_iv_filter_type_line, "field 'commentListIvFilterTypeLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment_list_ll_filter_type, "field 'commentListLlFilterType' and method 'onViewClicked'");
    target.commentListLlFilterType = Utils.castView(view, R.id.comment_list_ll_filter_type, "field 'commentListLlFilterType'", LinearLayout.class);
    commentListLlFilterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.commentListTvFilterStatus = Utils.findRequiredViewAsType(source, R.id.comment_list_tv_filter_status, "field 'commentListTvFilterStatus'", TextView.class);
    target.commentListIvFilterStatus = Utils.findRequiredViewAsType(source, R.id.comment_list_iv_filter_status, "field 'commentListIvFilterStatus'", ImageView.class);
    target.commentListIvFilterStatusLine = Utils.findRequiredViewAsType(source, R.id.comment_list_iv_filter_status_line, "field 'commentListIvFilterStatusLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment_list_ll_filter_status, "field 'commentListLlFilterStatus' and method 'onViewClicked'");
    target.commentListLlFilterStatus = Utils.castView(view, R.id.comment_list_ll_filter_status, "field 'commentListLlFilterStatus'", LinearLayout.class);
    commentListLlFilterStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // swipeTarget is the list, and listRefresh is the swipe container that drives refresh and
    // load-more.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeToLoadLayout.class);
    target.commentListFilterLl = Utils.findRequiredViewAsType(source, R.id.comment_list_filter_ll, "field 'commentListFilterLl'", LinearLayout.class);
    target.commentListDivideLine = Utils.findRequiredViewAsType(source, R.id.comment_list_divide_line, "field 'commentListDivideLine'", ImageView.class);
    // These 20 assignments match the 20 fields nulled in unbind. A field added to the activity
    // needs an entry in both places.
    target.linFaile = Utils.findRequiredViewAsType(source, R.id.lin_faile, "field 'linFaile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.commentListTvFilterAll = null;
    target.commentListIvFilterAllLine = null;
    target.commentListLlFilterAll = null;
    target.commentListTvFilterType = null;
    target.commentListIvFilterType = null;
    target.commentListIvFilterTypeLine = null;
    target.commentListLlFilterType = null;
    target.commentListTvFilterStatus = null;
    target.commentListIvFilterStatus = null;
    target.commentListIvFilterStatusLine = null;
    target.commentListLlFilterStatus = null;
    target.swipeTarget = null;
    target.listRefresh = null;
    target.commentListFilterLl = null;
    target.commentListDivideLine = null;
    target.linFaile = null;

    // Removing the listeners stops the views from calling back into the activity through the
    // forwarding listeners.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationRightBtnView.setOnClickListener(null);
    navigationRightBtnView = null;
    commentListLlFilterAllView.setOnClickListener(null);
    commentListLlFilterAllView = null;
    commentListLlFilterTypeView.setOnClickListener(null);
    commentListLlFilterTypeView = null;
    commentListLlFilterStatusView.setOnClickListener(null);
    commentListLlFilterStatusView = null;
  }
}
