/*
 * Connects a NetBookActivity to its views. It looks up the navigation bar views and the WebView by
 * id, stores them in the activity's fields, and wires the back area to the activity's
 * onViewClicked. unbind clears those fields and removes the click listener, after which the
 * binding cannot be used again.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class NetBookActivity_ViewBinding implements Unbinder {
  private NetBookActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View navigationBackView;

  @UiThread
  public NetBookActivity_ViewBinding(NetBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetBookActivity_ViewBinding(final NetBookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // ButterKnife's debouncing listener ignores a tap that comes right after another, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.bookWeb = Utils.findRequiredViewAsType(source, R.id.book_web, "field 'bookWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetBookActivity target = this.target;
    // A second unbind throws, because the first call already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.bookWeb = null;

    // Removing the listener drops its reference to the activity, along with the cleared view
    // fields.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
