/*
 * Connects DetailWebActivity's annotated views and its back-button handler to a view tree, and
 * clears them again in unbind. Each id is looked up as required and cast to the field's type. Only
 * the back button gets a click listener, and it calls the no-argument onViewClicked.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class DetailWebActivity_ViewBinding implements Unbinder {
  private DetailWebActivity target;

  private View navigationBackView;

  @UiThread
  public DetailWebActivity_ViewBinding(DetailWebActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailWebActivity_ViewBinding(final DetailWebActivity target, View source) {
    this.target = target;

    View view;
    target.idWebLl = Utils.findRequiredViewAsType(source, R.id.id_web_ll, "field 'idWebLl'", LinearLayout.class);
    target.idWebFr = Utils.findRequiredViewAsType(source, R.id.id_web_fr, "field 'idWebFr'", FrameLayout.class);
    // Throws with a message naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // Clicks that follow too quickly after another are dropped by the debouncing listener before
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.idShowWeb = Utils.findRequiredViewAsType(source, R.id.id_show_web, "field 'idShowWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWebActivity target = this.target;
    // Binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idWebLl = null;
    target.idWebFr = null;
    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.idShowWeb = null;

    // Detaches the listener so the back view no longer holds the activity through the anonymous
    // class.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
