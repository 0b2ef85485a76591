/*
 * Connects ArtAllWebActivity's annotated fields to views found by id under a root view, and wires
 * the back button's click to onViewClicked. The one-argument constructor uses the window's decor
 * view as that root, so it only finds views once setContentView has run. Each lookup throws if its
 * view is missing or has the wrong type. unbind reverses all of this.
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

public class ArtAllWebActivity_ViewBinding implements Unbinder {
  private ArtAllWebActivity target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View navigationBackView;

  @UiThread
  public ArtAllWebActivity_ViewBinding(ArtAllWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtAllWebActivity_ViewBinding(final ArtAllWebActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method so that an error about a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.idArtWebView = Utils.findRequiredViewAsType(source, R.id.id_art_webView, "field 'idArtWebView'", WebView.class);
    target.noDesc = Utils.findRequiredViewAsType(source, R.id.no_desc, "field 'noDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtAllWebActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.idArtWebView = null;
    target.noDesc = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
