/*
 * Binds FilmListActivity's views as ButterKnife expects. Each id is found under the source view,
 * cast, and written to the activity's field. Only the back view gets a debounced click listener,
 * which calls the no-argument onViewClicked. unbind nulls all six fields and that listener, and
 * throws if it is called twice.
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

public class FilmListActivity_ViewBinding implements Unbinder {
  private FilmListActivity target;

  /**
   * Held only so unbind can clear the listener it set.
   */
  private View navigationBackView;

  @UiThread
  public FilmListActivity_ViewBinding(FilmListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmListActivity_ViewBinding(final FilmListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description, which names both the field and the method the
    // view serves.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is discarded because the target method takes no parameter.
        target.onViewClicked();
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    // The layout's view must be a SwipeToLoadLayout, or the lookup throws IllegalStateException at
    // bind time.
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.swipeTarget = null;
    target.listRefresh = null;

    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
