/*
 * Connects the annotated fields of MyCommentActivity to views in a layout and sends clicks on six
 * of those views to its onClick. The constructors look up each id inside the given root view, fail
 * with an error naming the field when an id is missing, then cast the view and assign it. unbind
 * undoes this: it clears each field and removes each stored click listener so the views stop
 * referring to the activity. It may run only once for each binding.
 */
package org.misaza.bwg.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.quanotec.pulltorefresh.PullableListView;

public class MyCommentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private MyCommentActivity target;

  /**
   * Kept only so that unbind can remove the click listener from each of the six clickable views.
   */
  private View btnBackView;

  private View tvDeleteView;

  private View tvBtnMuseumView;

  private View tvBtnCultureView;

  private View tvCannalView;

  private View tvDeleteAllView;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    // Binds against the window's decor view, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error if the id is missing; castView then checks that
    // the view is an ImageButton before it is assigned.
    view = Utils.findRequiredView(source, R.id.btn_back_comment, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back_comment, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks until its own reset post runs, so a double
    // tap in one frame reaches onClick once. It passes on the clicked view, and onClick switches
    // on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_big_title, "field 'tvBigTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_museum, "field 'tvBtnMuseum' and method 'onClick'");
    target.tvBtnMuseum = Utils.castView(view, R.id.tv_btn_museum, "field 'tvBtnMuseum'", TextView.class);
    tvBtnMuseumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imgUnDataOut = Utils.findRequiredViewAsType(source, R.id.img_un_data_out, "field 'imgUnDataOut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_culture, "field 'tvBtnCulture' and method 'onClick'");
    target.tvBtnCulture = Utils.castView(view, R.id.tv_btn_culture, "field 'tvBtnCulture'", TextView.class);
    tvBtnCultureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imgTimeOut = Utils.findRequiredViewAsType(source, R.id.img_time_out, "field 'imgTimeOut'", ImageView.class);
    target.relTop = Utils.findRequiredViewAsType(source, R.id.rel_top, "field 'relTop'", LinearLayout.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.lvEvent = Utils.findRequiredViewAsType(source, R.id.lv_event, "field 'lvEvent'", PullableListView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshListLayout.class);
    target.linMain = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'linMain'", LinearLayout.class);
    target.linFaile = Utils.findRequiredViewAsType(source, R.id.lin_faile, "field 'linFaile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cannal, "field 'tvCannal' and method 'onClick'");
    target.tvCannal = Utils.castView(view, R.id.tv_cannal, "field 'tvCannal'", TextView.class);
    tvCannalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onClick'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    tvDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.relDelete = Utils.findRequiredViewAsType(source, R.id.rel_delete, "field 'relDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be garbage-collected once the binding is
    // released.
    target.btnBack = null;
    target.tvDelete = null;
    target.tvBigTitle = null;
    target.tvBtnMuseum = null;
    target.imgUnDataOut = null;
    target.tvBtnCulture = null;
    target.imgTimeOut = null;
    target.relTop = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.lvEvent = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.linMain = null;
    target.linFaile = null;
    target.tvCannal = null;
    target.tvDeleteAll = null;
    target.relDelete = null;

    // Each listener holds target, so it is removed from its view before the view reference is
    // dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvBtnMuseumView.setOnClickListener(null);
    tvBtnMuseumView = null;
    tvBtnCultureView.setOnClickListener(null);
    tvBtnCultureView = null;
    tvCannalView.setOnClickListener(null);
    tvCannalView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
