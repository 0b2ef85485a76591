/*
 * Links WcListActivity's fields to its layout. The constructor finds each id under the source
 * view, casts it to the field's type and assigns it, and wires a debounced click on
 * navigation_back to the no-argument onViewClicked. unbind nulls every field, detaches the
 * listener and throws if called a second time. The one-argument constructor searches the activity
 * window's decor view, so the content view must already be set.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class WcListActivity_ViewBinding implements Unbinder {
  private WcListActivity target;

  /**
   * Kept so unbind can detach the listener after the field on the activity has been cleared.
   */
  private View navigationBackView;

  @UiThread
  public WcListActivity_ViewBinding(WcListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WcListActivity_ViewBinding(final WcListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if navigation_back is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on, since the activity's onViewClicked takes no
        // arguments.
        target.onViewClicked();
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WcListActivity target = this.target;
    // Clearing target on the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.swipeTarget = null;
    target.listRefresh = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
