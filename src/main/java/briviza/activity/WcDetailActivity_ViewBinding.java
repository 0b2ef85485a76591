/*
 * Links WcDetailActivity's fields to views in its layout. The constructor looks up each id under
 * the source view, casts it to the field's type and assigns it. It also attaches a debounced click
 * listener on navigation_back that calls onViewClicked with the clicked view. unbind undoes this
 * by nulling the fields and the listener, and it works once only. The one-argument constructor,
 * which ButterKnife.bind(activity) reaches, searches the window's decor view, so setContentView
 * must run first.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class WcDetailActivity_ViewBinding implements Unbinder {
  private WcDetailActivity target;

  /**
   * Kept separately so unbind can still remove the listener after target.navigationBack has been
   * nulled.
   */
  private View navigationBackView;

  @UiThread
  public WcDetailActivity_ViewBinding(WcDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WcDetailActivity_ViewBinding(final WcDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // not found; castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each remaining id is looked up and cast in one step, and any missing id aborts the whole
    // binding.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.wcDetailName = Utils.findRequiredViewAsType(source, R.id.wc_detail_name, "field 'wcDetailName'", TextView.class);
    target.wcDetailPrice = Utils.findRequiredViewAsType(source, R.id.wc_detail_price, "field 'wcDetailPrice'", TextView.class);
    target.wcDetailPhone = Utils.findRequiredViewAsType(source, R.id.wc_detail_phone, "field 'wcDetailPhone'", TextView.class);
    target.wcDetailCover = Utils.findRequiredViewAsType(source, R.id.wc_detail_cover, "field 'wcDetailCover'", ImageView.class);
    target.wcDetailContent = Utils.findRequiredViewAsType(source, R.id.wc_detail_content, "field 'wcDetailContent'", WebView.class);
    target.wcDetail = Utils.findRequiredViewAsType(source, R.id.wc_detail, "field 'wcDetail'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WcDetailActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.wcDetailName = null;
    target.wcDetailPrice = null;
    target.wcDetailPhone = null;
    target.wcDetailCover = null;
    target.wcDetailContent = null;
    target.wcDetail = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
