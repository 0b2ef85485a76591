/*
 * Looks up the fragment's four bound views in the inflated layout and assigns them to its fields,
 * failing if any of them is missing. unbind clears the same fields.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class ArtDetailFragment_ViewBinding implements Unbinder {
  private ArtDetailFragment target;

  @UiThread
  public ArtDetailFragment_ViewBinding(ArtDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.llTest = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'llTest'", LinearLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeToLoadLayout.class);
    target.linFaile = Utils.findRequiredViewAsType(source, R.id.lin_faile, "field 'linFaile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtDetailFragment target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fragment's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTest = null;
    target.swipeTarget = null;
    target.listRefresh = null;
    target.linFaile = null;
  }
}
